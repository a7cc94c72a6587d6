/*
 * Callback that reports a single enabled-or-disabled state as a boolean.
 */
package com.ixdaro;

public interface OnEnableListener {
	void onEnable(boolean enable);
}
