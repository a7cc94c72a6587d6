/*
 * Reports growth in the row count: the count is recorded when an adapter is set, and after each
 * data change a larger count sends the last row's index to the listener.
 */
package com.lorvovel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixdaro.OnChildAddedListener;

public class GrindListView extends ListView {

	private OnChildAddedListener onChildAddedListener;
	private int old_count = 0;

	public GrindListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnChildAddedListener(OnChildAddedListener listener) {
		this.onChildAddedListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Resets the baseline so a new adapter's rows aren't reported as added.
		old_count = getCount();
	}

	/**
	 * Tells the listener the index of the last row when the adapter's rows grew.
	 */
	@Override
	protected void handleDataChanged() {
		super.handleDataChanged();
		if (onChildAddedListener != null && getCount() > old_count) {
			onChildAddedListener.OnChildAdded(getCount() - 1);
		}
		old_count = getCount();
	}
}
