/*
 * Builds one TextView tab per adapter page in a horizontal container inside the scroll view, and
 * keeps the tab colours and the scroll position in step with the pager. setViewPager must run
 * after the pager has its adapter, and again whenever the page count changes, because tabs are
 * made only there. Page changes reach the strip through pageListener, which recolours the tabs,
 * scrolls the chosen one into view and then passes the event on to delegatePageListener.
 */
package com.lorvovel;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's getPageTitle. A tab tap
 * selects its page. The strip takes the pager's one page-change slot and hands every callback on
 * to the listener given to setOnPageChangeListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private static final int SELECTED_COLOR = 0xFF2E7D32;
	private static final int TAB_COLOR = 0xFFE0E0E0;

	private final LinearLayout tabsContainer;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		// fillViewport makes the container at least as wide as the strip, so the weighted tabs
		// share the full width.
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * May be called before or after setViewPager, because pageListener reads this field on every
	 * callback; null stops the forwarding.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(pageListener);
		tabsContainer.removeAllViews();
		// 12 dp in pixels, e.g. 24 px at density 2.0.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding, padding, padding);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 gives every tab an equal share, e.g. a quarter each with four
			// pages.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		// Colours the tabs for the page already showing, since no page-selected callback comes for
		// it.
		updateTabs(pager.getCurrentItem());
	}

	private void updateTabs(int selected) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// setSelected also lets state-based drawables or text colours react to the chosen tab.
			tab.setSelected(i == selected);
			tab.setBackgroundColor(i == selected ? SELECTED_COLOR : TAB_COLOR);
			tab.setTextColor(i == selected ? Color.WHITE : Color.BLACK);
		}
	}

	private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			updateTabs(position);
			View tab = tabsContainer.getChildAt(position);
			if (tab != null) {
				// Scrolls so that the chosen tab's left edge sits at the start of the strip, or as
				// close as the scroll range allows.
				smoothScrollTo(tab.getLeft(), 0);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}
	};
}
