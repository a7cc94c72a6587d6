/*
 * An HListView subclass adding nothing of its own; its constructor lets layouts inflate it from
 * XML.
 */
package com.lorvovel;

import android.content.Context;
import android.util.AttributeSet;

import it.sephiroth.android.library.widget.HListView;

/**
 * A list whose rows stand side by side (the scorecard's values).
 */
public class HorizontalListView extends HListView {

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
