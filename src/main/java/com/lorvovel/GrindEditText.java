/*
 * A plain EditText subclass; layout inflation needs its constructor taking Context and
 * AttributeSet.
 */
package com.lorvovel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's EditText, placed in layouts by its full class name.
 */
public class GrindEditText extends EditText {

	public GrindEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
