package com.lorvovel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class GrindScrollView extends ScrollView {

	private View view;

	public GrindScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Touches that start inside the restricted view are never intercepted, so that view keeps the
	 * gesture. All other touches go through normal ScrollView handling.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (view != null) {
			if (inRegion(ev.getRawX(), ev.getRawY(), view)) {
				return false;
			} else {
				return super.onInterceptTouchEvent(ev);
			}
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	/**
	 * getRawX/getRawY and getLocationOnScreen both use screen coordinates, so they compare
	 * directly. The edges are exclusive, so a touch exactly on the border counts as outside.
	 */
	private boolean inRegion(float x, float y, View view) {

		int[] mCoordBuffer = new int[] { 0, 0 };
		/*
		 * Get absolute coordiantes so we can compare our coordinates
		 */
		view.getLocationOnScreen(mCoordBuffer);

		/*
		 * view.getLeft() and view.getTop() are offsets relative to parents.
		 * These may all be 0 if you don't use any parent layouts during layout.
		 */
		return (mCoordBuffer[0] + view.getWidth() > x
				&& mCoordBuffer[1] + view.getHeight() > y && mCoordBuffer[0] < x && mCoordBuffer[1] < y);
	}

	/**
	 * Passing null removes the restriction.
	 */
	public void setViewToRestrictScroll(View view) {
		this.view = view;
	}
}
