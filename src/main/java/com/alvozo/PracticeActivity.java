/*
 * Sets up the practice screen in onCreate. It hides the layoutPractice view in the drawer, lets
 * the menu button open the drawer and the back text finish the screen, and joins a three-page
 * pager to its tab strip. The adapter is set before setViewPager, which reads its titles. Nothing
 * here reloads when the screen resumes.
 */
package com.alvozo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.common.Shared;
import com.elvorix.CoachFragment;
import com.elvorix.GrindPlanFragment;
import com.elvorix.MyPlanFragment;
import com.lorvovel.GrindTextView;
import com.lorvovel.GrindViewPager;
import com.lorvovel.PagerSlidingTabStrip;

/**
 * Practice hub: the student's own plans, the Grind plan and the coach's plans as tabs.
 */
public class PracticeActivity extends BaseActivity {
	public static final String ACTIVITY_NAME = "PracticeActivity";

	public DrawerLayout drawer_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice);

		// The same sign-in redirect as on the home screen, taken when BaseActivity has no user.
		if (bCurrentUser == null) {
			Shared.getInstance().callAndMakeTopIntent("SignInActivity", bContext);
		}

		drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
		RelativeLayout layoutPractice = (RelativeLayout) drawer_layout.findViewById(R.id.layoutPractice);
		if (layoutPractice != null)
			layoutPractice.setVisibility(View.GONE);

		ImageButton imgBtnMenu = (ImageButton) findViewById(R.id.imgBtnMenu);
		imgBtnMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer_layout.openDrawer(Gravity.LEFT);
			}
		});
		GrindTextView tvBack = (GrindTextView) findViewById(R.id.tvBack);
		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing returns to whichever screen started this one.
				finish();
			}
		});

		GrindViewPager mViewPager = (GrindViewPager) findViewById(R.id.pager);
		// Each page looks its views up through the activity once, so all three stay alive.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabs.setViewPager(mViewPager);
	}

	/**
	 * One page per TITLES entry: three pages, and the tabs are titled in that order.
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		private final String[] TITLES = {
				getString(R.string.my_plans),
				getString(R.string.grind_plan),
				getString(R.string.coach_plans), };

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Any position other than 0 or 1 gives the coach page; with getCount() at 3, that is
			// only position 2.
			switch (position) {
			case 0:
				return MyPlanFragment.newInstance("MyPlanFragment", "Instance 1");
			case 1:
				return GrindPlanFragment.newInstance("GrindPlanFragment", "Instance 1");
			default:
				return CoachFragment.newInstance("CoachFragment", "Instance 1");
			}
		}
	}
}
