/*
 * Swallows move events at dispatch time while the flag is off, so the list never sees drag motion
 * but still gets down and up events.
 */
package com.lorvovel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * Scrolling is on until setScrollEnabled(false); then drags are ignored, taps still work.
 */
public class GrindExpandableListView extends ExpandableListView {
	private int old_count = 0;
	private boolean mbIsScrollEnabled = true;
	private int mPosition;

	public GrindExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollEnabled(boolean isScroll) {
		mbIsScrollEnabled = isScroll;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true marks the move as consumed, so children receive no move events either.
		if (!mbIsScrollEnabled && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
