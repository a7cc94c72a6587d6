package com.lorvovel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Scroll state is only stored here; mbIsScrollEnabled starts false until setScrollEnabled is
 * called.
 */
public class GrindExpandableListView extends ExpandableListView {
	private int old_count = 0;
	private boolean mbIsScrollEnabled;
	private int mPosition;

	/**
	 * Only the XML inflation constructor exists, so this view must be created from a layout.
	 */
	public GrindExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollEnabled(boolean isScroll) {
		mbIsScrollEnabled = isScroll;
	}
}
