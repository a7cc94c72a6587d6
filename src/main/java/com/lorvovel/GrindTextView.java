/*
 * A TextView subclass adding nothing; inflation from XML goes through its Context and AttributeSet
 * constructor.
 */
package com.lorvovel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's TextView, placed in layouts by its full class name.
 */
public class GrindTextView extends TextView {

	public GrindTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
