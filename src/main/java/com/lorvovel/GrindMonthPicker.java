/*
 * A NumberPicker fixed to the range 1 to 12 that shows month abbreviations in place of the
 * numbers.
 */
package com.lorvovel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A picker of the month alone, January = 1 to December = 12.
 */
public class GrindMonthPicker extends NumberPicker {

	private static final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep",
			"Oct", "Nov", "Dec" };

	public GrindMonthPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMinValue(1);
		setMaxValue(12);
		// MONTHS must keep exactly twelve entries, one for each value from 1 to 12, e.g. value 3
		// shows "Mar".
		setDisplayedValues(MONTHS);
	}

	/**
	 * Shows the given month (1 to 12); year and day are not shown.
	 */
	public void init(int year, int month, int day, OnValueChangeListener listener) {
		setValue(month);
		setOnValueChangedListener(listener);
	}

	public int getMonth() {
		return getValue();
	}
}
