package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.HorizentalData;
import com.data.Track;
import com.data.User;
import com.google.gson.Gson;
import com.lorvovel.GrindEditText;
import com.lorvovel.GrindMonthPicker;
import com.lorvovel.GrindViewPager;
import com.lorvovel.PagerSlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedClassesTest {

	private final AttributeSet attrs = Robolectric.buildAttributeSet().build();

	/** User sorts its tracks with "Check All" first; verifyAllCheck ticks it only when all others are. */
	@Test
	public void checkAllFollowsTheOtherTracks() {
		User user = new Gson().fromJson("{\"tracks\":[{\"checked\":true,\"track_id\":\"2\"},"
				+ "{\"checked\":true,\"track_id\":\"1\"}]}", User.class);
		List<Track> tracks = user.getUsers_track();
		assertEquals(0, tracks.get(0).getTrack_id());
		assertEquals(1, tracks.get(1).getTrack_id());
		assertEquals(2, tracks.get(2).getTrack_id());

		AppCommon.getInstance().verifyAllCheck(tracks, RuntimeEnvironment.getApplication());
		assertTrue(tracks.get(0).isIs_selected());
		tracks.get(2).setIs_selected(false);
		AppCommon.getInstance().verifyAllCheck(tracks, RuntimeEnvironment.getApplication());
		assertFalse(tracks.get(0).isIs_selected());
		AppCommon.getInstance().verifyAllCheck(null, RuntimeEnvironment.getApplication());
	}

	/** As GoalsFragment filters the goal field: typing that leaves 0..99 is kept, the rest refused. */
	@Test
	public void goalFieldKeepsItsLimits() {
		GrindEditText goal = new GrindEditText(RuntimeEnvironment.getApplication(), attrs);
		goal.setFilters(new InputFilter[] { new InputFilterMinMax(0, 99) });
		goal.getText().append("7");
		goal.getText().insert(0, "8");
		assertEquals("87", goal.getText().toString());
		goal.getText().append("0");
		goal.getText().insert(1, "5");
		goal.getText().append("-");
		assertEquals("87", goal.getText().toString());
		goal.getText().delete(0, 2);
		assertEquals("", goal.getText().toString());
	}

	@Test
	public void tabStripSelectsPagesAndHandsOnPageCallbacks() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GrindViewPager pager = new GrindViewPager(activity, attrs);
		pager.setId(View.generateViewId());
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "Page " + position;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView view = new TextView(container.getContext());
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		PagerSlidingTabStrip tabs = new PagerSlidingTabStrip(activity, attrs);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(tabs, new LinearLayout.LayoutParams(-1, -2));
		root.addView(pager, new LinearLayout.LayoutParams(-1, 400));
		activity.setContentView(root);
		final List<String> calls = new ArrayList<String>();
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				calls.add("scrolled");
			}

			@Override
			public void onPageSelected(int position) {
				calls.add("selected " + position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				calls.add("state");
			}
		});
		tabs.setViewPager(pager);
		shadowOf(Looper.getMainLooper()).idle();

		ViewGroup tabRow = (ViewGroup) tabs.getChildAt(0);
		assertEquals("Page 2", ((TextView) tabRow.getChildAt(2)).getText().toString());
		tabRow.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals(2, pager.getCurrentItem());
		assertTrue(calls.toString(), calls.contains("selected 2"));
		assertTrue(calls.toString(), calls.contains("scrolled"));
		assertTrue(calls.toString(), calls.contains("state"));
	}

	/** PlayActivity stores each bar item's id and scrolls the distance and club bars by it. */
	@Test
	public void playBarsHoldTheValuesPlayActivityUses() {
		assertBar(Constants.ScoreData, null, 4, false);
		assertBar(Constants.DistanceData, "distance", 14, true);
		assertBar(Constants.ClubUsedData, "club_used", 7, true);
		assertBar(Constants.FirstPutData, "first_putt", 3, false);
		assertBar(Constants.PuttsData, "putts", 2, false);
		for (HorizentalData data : Constants.ScoreData) {
			assertTrue(data.getId() > 0);
		}
	}

	private void assertBar(HorizentalData[] bar, String type, int preset, boolean idIsIndex) {
		boolean hasPreset = false;
		for (int i = 0; i < bar.length; i++) {
			if (type != null) {
				assertEquals(type, bar[i].getmType());
			}
			if (idIsIndex) {
				assertEquals(i, bar[i].getId());
			}
			hasPreset |= bar[i].getId() == preset;
		}
		assertTrue(hasPreset);
	}

	/** PersonalFragment stores getMonth() as text and later gives it back to init. */
	@Test
	public void monthPickerGivesBackTheMonthItWasSetTo() {
		GrindMonthPicker picker = new GrindMonthPicker(RuntimeEnvironment.getApplication(), attrs);
		for (int month = 1; month <= 12; month++) {
			picker.init(2014, month, 1, null);
			assertEquals(month, picker.getMonth());
		}
		picker.init(2014, 1, 1, null);
		assertEquals("Jan", picker.getDisplayedValues()[picker.getValue() - picker.getMinValue()]);
	}
}
