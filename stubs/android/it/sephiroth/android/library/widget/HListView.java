// Stand-in for it.sephiroth's HListView (a library no registry serves): a small horizontal list. Every
// row of its ListAdapter is a child, side by side at its own width, so getChildAt(i) is row i; rows
// are rebuilt on the next layout after the adapter's data changes. A tap on a row, while the list is
// enabled, goes to the OnItemClickListener; a drag scrolls the list.
package it.sephiroth.android.library.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private int[] rowTypes = new int[0];
	private boolean dataChanged;
	private int contentWidth;
	private float lastX;
	private boolean dragging;
	private final int touchSlop;
	private ValueAnimator scroller;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	private final View.OnClickListener rowClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View row) {
			int position = indexOfChild(row);
			if (isEnabled() && position >= 0) {
				performItemClick(row, position, adapter.getItemId(position));
			}
		}
	};

	public HListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		removeAllViewsInLayout();
		scrollTo(0, 0);
		fillRows();
		requestLayout();
	}

	/**
	 * Rows touch each other: there is no divider.
	 */
	public int getDividerWidth() {
		return 0;
	}

	public void smoothScrollBy(int distance, int duration) {
		if (scroller != null) {
			scroller.cancel();
		}
		scroller = ValueAnimator.ofInt(getScrollX(), clampScroll(getScrollX() + distance));
		scroller.setDuration(duration);
		scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo((Integer) animation.getAnimatedValue(), 0);
			}
		});
		scroller.start();
	}

	/**
	 * One child per row; a row is handed back to the adapter for reuse while its view type stays.
	 */
	private void fillRows() {
		int count = adapter == null ? 0 : adapter.getCount();
		int[] types = new int[count];
		for (int i = 0; i < count; i++) {
			types[i] = adapter.getItemViewType(i);
			View old = i < getChildCount() && i < rowTypes.length && rowTypes[i] == types[i] ? getChildAt(i) : null;
			View row = adapter.getView(i, old, this);
			if (row != old) {
				if (i < getChildCount()) {
					removeViewsInLayout(i, 1);
				}
				LayoutParams params = row.getLayoutParams();
				addViewInLayout(row, i, params != null ? params : generateDefaultLayoutParams(), true);
			}
			// Any click listener the adapter set on a row view is replaced here, while the real
			// list finds the tapped row from the touch and leaves the rows' own listeners alone.
			row.setOnClickListener(rowClickListener);
		}
		if (getChildCount() > count) {
			removeViewsInLayout(count, getChildCount() - count);
		}
		rowTypes = types;
		dataChanged = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (dataChanged) {
			fillRows();
		}
		int width = 0;
		int height = 0;
		int anyWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			measureChild(row, anyWidth, heightMeasureSpec);
			width += row.getMeasuredWidth();
			height = Math.max(height, row.getMeasuredHeight());
		}
		width += getPaddingLeft() + getPaddingRight();
		height += getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			row.layout(x, getPaddingTop(), x + row.getMeasuredWidth(), getPaddingTop() + row.getMeasuredHeight());
			x += row.getMeasuredWidth();
		}
		contentWidth = x + getPaddingRight();
		scrollTo(clampScroll(getScrollX()), 0);
	}

	private int clampScroll(int x) {
		return Math.max(0, Math.min(x, contentWidth - getWidth()));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return drag(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		drag(ev);
		return true;
	}

	/**
	 * Past the touch slop a horizontal move becomes a drag: the list takes the gesture from the row
	 * under the finger (so that row is not tapped) and scrolls with it.
	 */
	private boolean drag(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = lastX - ev.getX();
			if (!dragging && Math.abs(dx) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				scrollTo(clampScroll(getScrollX() + (int) dx), 0);
				lastX = ev.getX();
			}
			break;
		// On release or cancel the scroll just stops, while the real list flings on at the
		// finger's speed.
		default:
			dragging = false;
			break;
		}
		return dragging;
	}
}
