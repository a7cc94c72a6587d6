package com.lorvovel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.ixdaro.OnChildAddedListener;

public class GrindListView extends ListView {

	private OnChildAddedListener onChildAddedListener;

	/**
	 * Only the XML inflation constructor exists, so this view must be created from a layout.
	 */
	public GrindListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces any earlier listener; passing null clears it.
	 */
	public void setOnChildAddedListener(OnChildAddedListener listener) {
		this.onChildAddedListener = listener;
	}
}
