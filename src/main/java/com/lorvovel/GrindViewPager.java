/*
 * Gates both of ViewPager's touch entry points on one flag; page changes made in code are not
 * affected.
 */
package com.lorvovel;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; tabs still select pages.
 */
public class GrindViewPager extends ViewPager {

	private boolean pagingEnabled = true;

	public GrindViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean enabled) {
		pagingEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return pagingEnabled && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false here leaves touches to the page's children, and the short-circuit skips
		// ViewPager's own drag handling entirely.
		return pagingEnabled && super.onInterceptTouchEvent(event);
	}
}
