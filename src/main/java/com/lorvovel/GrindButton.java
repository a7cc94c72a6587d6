/*
 * Layout inflation calls the two-argument constructor; without it, inflating this button from XML
 * fails.
 */
package com.lorvovel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's Button, placed in layouts by its full class name.
 */
public class GrindButton extends Button {

	public GrindButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
