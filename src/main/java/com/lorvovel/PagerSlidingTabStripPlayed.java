/*
 * Adds nothing to PagerSlidingTabStrip; its constructor only passes the context and attributes up.
 */
package com.lorvovel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the courses screen; it works as PagerSlidingTabStrip.
 */
public class PagerSlidingTabStripPlayed extends PagerSlidingTabStrip {

	public PagerSlidingTabStripPlayed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
