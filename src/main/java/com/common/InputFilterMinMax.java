/*
 * An InputFilter that judges the whole text an edit would produce, not just the typed characters.
 */
package com.common;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Refuses any typed or pasted text that would leave the field's number outside [min, max].
 */
public class InputFilterMinMax implements InputFilter {

	private int min, max;

	public InputFilterMinMax(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// E.g. min 1, max 12 and a field holding "1": typing "2" makes "12", and null keeps the
		// edit; typing "3" makes "13", and "" drops it; text that is not an integer is dropped
		// too.
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		try {
			int input = Integer.parseInt(result);
			if (input >= min && input <= max) {
				return null;
			}
		} catch (NumberFormatException nfe) {
		}
		return "";
	}
}
