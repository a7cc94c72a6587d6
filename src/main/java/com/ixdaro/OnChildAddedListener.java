/*
 * Callback given the last row index when a list's rows grow.
 */
package com.ixdaro;

public interface OnChildAddedListener {
	void OnChildAdded(int index);
}
