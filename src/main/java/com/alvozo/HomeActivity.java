/*
 * Builds the home screen once in onCreate and refreshes the practice log on every onResume.
 * onCreate hides the layoutHome view inside the drawer, wires the menu and Play buttons, and joins
 * a four-page pager to its tab strip. onResume starts a getPracticeLogs task, which calls GrindApi
 * on a worker thread and then fills listViewPracticeLog, so onCreate must have looked that list up
 * first. bCurrentUser and bContext come from BaseActivity and are shared by the listeners and the
 * task.
 */
package com.alvozo;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.common.Shared;
import com.data.PracticeLog;
import com.data.User;
import com.elvorix.ActionFragment;
import com.elvorix.PreparationFragment;
import com.elvorix.ResponseToResultsFragment;
import com.elvorix.ZemGolfFragment;
import com.http.GrindApi;
import com.jalratro.PracticeLogAdapter;
import com.lorvovel.GrindButton;
import com.lorvovel.GrindViewPager;
import com.lorvovel.PagerSlidingTabStrip;

import java.util.List;

/**
 * The hub after sign-in: Play opens the courses, the tabs show the mental-game pages, the list
 * shows the practice log and the drawer holds the practice menu.
 */
public class HomeActivity extends BaseActivity {
	public static final String ACTIVITY_NAME = "HomeActivity";

	SectionsPagerAdapter mSectionsPagerAdapter;
	GrindViewPager mViewPager;
	private PagerSlidingTabStrip tabs;

	public DrawerLayout drawer_layout;
	public ImageButton imgBtnMenu;
	GrindButton btnPlay;
	ListView listViewPracticeLog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		// Opens sign-in as the top screen when BaseActivity holds no current user.
		if (bCurrentUser == null) {
			Shared.getInstance().callAndMakeTopIntent("SignInActivity", bContext);
		}

		drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
		RelativeLayout layoutHome = (RelativeLayout) drawer_layout
				.findViewById(R.id.layoutHome);
		// The layout may not contain layoutHome; the null check lets the screen build without it.
		if (layoutHome != null)
			layoutHome.setVisibility(View.GONE);
		imgBtnMenu = (ImageButton) findViewById(R.id.imgBtnMenu);
		imgBtnMenu.setOnClickListener(imgBtnMenuOnClickListener);

		btnPlay = (GrindButton) findViewById(R.id.btnPlay);
		btnPlay.setOnClickListener(btnPlayOnClickListener);

		mSectionsPagerAdapter = new SectionsPagerAdapter(
				getSupportFragmentManager());
		mViewPager = (GrindViewPager) findViewById(R.id.pager);
		// Each page looks its views up through this activity once, so all four stay alive.
		mViewPager.setOffscreenPageLimit(3);
		// Swiping is on here; with setPagingEnabled(false) only tab taps would change pages.
		mViewPager.setPagingEnabled(true);
		// 4 dp converted to pixels for this display, e.g. 8 px at density 2.0, so the gap between
		// pages looks the same on every screen.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		mViewPager.setPageMargin(pageMargin);
		mViewPager.setAdapter(mSectionsPagerAdapter);

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		// setViewPager reads the adapter's count and titles, so the adapter has to be set on the
		// pager before the strip is attached.
		tabs.setViewPager(mViewPager);

		// Only looked up here; getPracticeLogs sets its adapter once the log arrives.
		listViewPracticeLog = (ListView) findViewById(R.id.listViewPracticeLog);
	}

	/** The log is loaded each time Home shows, so a session saved meanwhile is in it. */
	@Override
	protected void onResume() {
		super.onResume();
		// A new task every time, because an AsyncTask instance can run only once; the current user
		// is the single parameter, read back as params[0].
		new getPracticeLogs().execute(bCurrentUser);
	}

	/**
	 * Both the page count and the tab titles come from TITLES, so getItem needs a case for every
	 * index below TITLES.length.
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Filled through the activity's getString when the adapter is constructed, so the adapter
		 * can only be built once the activity has its resources, as in onCreate.
		 */
		private final String[] TITLES = {
				getString(R.string.preparation),
				getString(R.string.action),
				getString(R.string.response_to_results),
				getString(R.string.zem_golf), };

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// position runs from 0 to getCount() - 1, here 0 to 3.
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Makes a new fragment on each call; the cases must follow the order of TITLES, e.g.
			// position 2 gives the page titled response_to_results.
			switch (position) {
			case 0:
				return PreparationFragment.newInstance("PreparationFragment",
						"Instance 1");
			case 1:
				return ActionFragment.newInstance("ActionFragment", "Instance 1");
			case 2:
				return ResponseToResultsFragment.newInstance(
						"ResponseToResultsFragment", "Instance 1");
			case 3:
				return ZemGolfFragment.newInstance("ZemGolfFragment",
						"Instance 1");
			}
			return null;
		}
	}

	private final View.OnClickListener imgBtnMenuOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Gravity.LEFT has to match the gravity of the drawer panel in the layout, or
			// DrawerLayout finds no drawer to open.
			drawer_layout.openDrawer(Gravity.LEFT);
		}
	};

	private final View.OnClickListener btnPlayOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// CoursesActivity gets the current user through this Bundle under User.BUNDLE_KEY, so
			// User has to stay Serializable.
			Bundle bundle = new Bundle();
			bundle.putSerializable(User.BUNDLE_KEY, bCurrentUser);
			Shared.getInstance().callIntent("CoursesActivity", bContext, bundle);
		}
	};

	/**
	 * Loads the user's practice log and shows it in the list.
	 */
	class getPracticeLogs extends AsyncTask<User, String, List<PracticeLog>> {
		/**
		 * Shown in onPreExecute and dismissed in onPostExecute, both on the UI thread.
		 */
		ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(bContext,
					bContext.getString(R.string.pleaseWait),
					bContext.getString(R.string.loading));
		}

		@Override
		protected List<PracticeLog> doInBackground(User... params) {
			// Runs on a worker thread, so it touches no views; the list is only set in
			// onPostExecute.
			GrindApi grindApi = new GrindApi(bContext);
			return grindApi.getPracticeLogs(params[0]);
		}

		@Override
		protected void onPostExecute(List<PracticeLog> practiceLogs) {
			super.onPostExecute(practiceLogs);
			progressDialog.dismiss();
			// A null result leaves the list as it was, so a failed reload keeps the last log on
			// screen.
			if (practiceLogs != null) {
				listViewPracticeLog.setAdapter(new PracticeLogAdapter(bContext,
						practiceLogs));
			}
		}
	}
}
