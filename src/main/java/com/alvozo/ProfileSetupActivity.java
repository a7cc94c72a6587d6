/*
 * Edits a profile on a separate User object, built from the signed-in user, across a five-page
 * tabbed pager whose pages are the personal, track, goals, practice time and invite a coach
 * fragments. Each fragment hands its view holder back through one of the set*Holder methods. When
 * the pager's scroll state changes, the page last reported by onPageScrolled has its widget values
 * copied into currentEditUser by the matching setUser*Object method. When the screen is opened
 * from the welcome screen, the drawer is locked closed and the menu button is hidden.
 */
package com.alvozo;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.common.Shared;
import com.jalratro.TrackAdapter;
import com.lorvovel.GrindViewPager;
import com.lorvovel.PagerSlidingTabStrip;
import com.data.User;
import com.elvorix.GoalsFragment;
import com.elvorix.InviteCoachFragment;
import com.elvorix.PersonalFragment;
import com.elvorix.PracticeTimeFragment;
import com.elvorix.TrackFragment;

public class ProfileSetupActivity extends BaseActivity {
	public static final String ACTIVITY_NAME = "ProfileSetupActivity";

	private Drawable oldBackground = null;
	private int currentColor = 0xFF666666;

	SectionsPagerAdapter mSectionsPagerAdapter;

	public DrawerLayout drawer_layout;

	public ImageButton imgBtnMenu;

	/**
	 * Starts at 1001, which matches none of the saved page indexes 0 to 3, so a scroll-state
	 * change before any onPageScrolled call copies nothing.
	 */
	private int selected_position = 1001;

	/**
	 * Each holder stays null until its fragment registers it, and every setUser*Object method
	 * checks its holder before reading widgets.
	 */
	PersonalFragment.ViewHolder pholder;
	TrackFragment.ViewHolder tholder;
	TrackAdapter trackAdapter;

	GoalsFragment.ViewHolder gholder;
	PracticeTimeFragment.ViewHolder prholder;
	InviteCoachFragment.ViewHolder invholder;

	/**
	 * Receives all edits instead of bCurrentUser, and stays null when there is no signed-in user.
	 */
	public User currentEditUser = null;

	private PagerSlidingTabStrip tabs;
	GrindViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_setup);

		// Assign Current User to New Object
		if (bCurrentUser != null) {
			currentEditUser = new User(bCurrentUser);
			// Marks the working copy as not submitted.
			currentEditUser.setSubmitted(false);
		} else {
			Shared.getInstance().callAndMakeTopIntent("SignInActivity",
					bContext);
		}

		drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);

		RelativeLayout layoutProfileSetup = (RelativeLayout) drawer_layout
				.findViewById(R.id.layoutProfileSetup);
		// The layout may be absent from this screen, hence the null check before hiding it.
		if (layoutProfileSetup != null)
			layoutProfileSetup.setVisibility(View.GONE);
		imgBtnMenu = (ImageButton) bContext.findViewById(R.id.imgBtnMenu);

		imgBtnMenu.setOnClickListener(imgBtnMenuOnClickListener);
		if (isFromWelcomeScreen) {
			drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			imgBtnMenu.setVisibility(View.INVISIBLE);
		}

		mSectionsPagerAdapter = new SectionsPagerAdapter(
				getSupportFragmentManager());
		mViewPager = (GrindViewPager) findViewById(R.id.pager);
		// A limit of 5 on each side keeps all five pages alive, so fragments and their registered
		// holders are not torn down while swiping between distant tabs.
		mViewPager.setOffscreenPageLimit(5);
		mViewPager.setPagingEnabled(true);

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		// Converts 4dp to pixels for the current screen; at a density of 2.0 this gives 8 pixels.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		mViewPager.setPageMargin(pageMargin);

		mViewPager.setAdapter(mSectionsPagerAdapter);
		// Registered on the tab strip, which is bound to the pager afterwards by setViewPager.
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
				Log.e("Page Swipped", "TRUE" + selected_position);
				// ViewPager reports dragging, settling and idle as separate state changes, so one
				// swipe can save the same page several times; each save overwrites the same
				// fields.
				setActivityDestroyed(false);
				// Store the values of the page being left into the edited user
				if (selected_position == 0) {
					setUserPersonalObject();
				} else if (selected_position == 1) {
					setUserTrackObject();
				} else if (selected_position == 2) {
					setUserGoalsObject();
				} else if (selected_position == 3) {
					setUserTrackTimeObject();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// During a scroll this is the index of the leftmost visible page, so when dragging
				// starts it still holds the page being left.
				selected_position = position;
			}

			@Override
			public void onPageSelected(int position) {

			}
		});
		tabs.setViewPager(mViewPager);

	}

	public void setPersonalHolder(PersonalFragment.ViewHolder passholder) {
		pholder = passholder;
	}

	public void setTrackHolder(TrackFragment.ViewHolder passtholder,
			TrackAdapter trackPassAdapter) {
		tholder = passtholder;
		trackAdapter = trackPassAdapter;
	}

	public void setGoalsHolder(GoalsFragment.ViewHolder passgholder) {
		gholder = passgholder;

	}

	/**
	 * Writes the same field as setPracticeTimeHolder.
	 */
	public void setPracticeHolder(PracticeTimeFragment.ViewHolder passtrholder) {
		prholder = passtrholder;
	}

	public void setPracticeTimeHolder(
			PracticeTimeFragment.ViewHolder passptrholder) {
		prholder = passptrholder;
	}

	public void setInviteCoachFragmentHolder(
			InviteCoachFragment.ViewHolder passpinvholder) {
		invholder = passpinvholder;
	}

	public void setUserPersonalObject() {
		Log.e("setUserPersonalObject to Object:", "TRYE");
		if (pholder != null) {

			currentEditUser.setName(pholder.etEnterName.getText().toString());
			currentEditUser.setEmail(pholder.etEnterEmail.getText().toString());

			// Coordinates become text by string concatenation, so a latitude of 12.5 is stored as
			// "12.5"; with no location both are set to zero strings.
			if (pholder.currentLocation != null) {
				String latitude = pholder.currentLocation.latitude + "";
				currentEditUser.setLocation_latitude("" + latitude);
				String longitude = pholder.currentLocation.longitude + "";
				currentEditUser.setLocation_longitude(longitude);
			} else {
				currentEditUser.setLocation_latitude("00.000000000");
				currentEditUser.setLocation_longitude("00.000000000");
			}

			// Off-season months come from the two month widgets; when the toggle is off, all three
			// off-season fields are stored as "0".
			if (pholder.toggleBtnOffSeason.isChecked()) {
				currentEditUser.setOffseason("1");
				currentEditUser.setOff_season_start(pholder.fromMonth.getMonth()
						+ "");
				currentEditUser.setOff_seasonend("" + pholder.toMonth.getMonth());
			} else {
				currentEditUser.setOffseason("0");
				currentEditUser.setOff_season_start("0");
				currentEditUser.setOff_seasonend("0");
			}
			Log.e("Assigned to Object:", currentEditUser.toJson());
		} else {

			Log.e("Assigned to Object:", "HOLDER NULL");
		}
	}

	public void setUserTrackObject() {
		if (tholder != null) {

			// Stores the selected tracks when there is at least one; when none are selected or the
			// list is null, every item from the adapter is stored instead.
			if (trackAdapter.getSelected() != null
					&& trackAdapter.getSelected().size() > 0) {

				currentEditUser.setUsers_track(trackAdapter.getSelected());

			} else {
				currentEditUser.setUsers_track(trackAdapter.getAll());

			}

			Log.e("Assigned to Object @ Track:", currentEditUser.toJson());
		}
	}

	public void setUserGoalsObject() {
		if (gholder != null) {

			currentEditUser
					.setCurrent_scoring_average(gholder.tvCurrentSelectedValue
							.getText().toString());
			currentEditUser.setGoals_scoring_average(gholder.tvGoalSelectValue
					.getText().toString());
			// Picks the label at value minus one, which assumes the picker's values start at 1: a
			// value of 1 reads displayedValues[0].
			currentEditUser.setTime_to_complete(gholder.numberPickerMonths.getDisplayedValues()[gholder.numberPickerMonths.getValue() - 1]);

			// Here the data flows the other way: stored practice hours and days are pushed into
			// the practice pickers. A non-numeric hours value throws inside the shared try, so the
			// days value is then skipped too.
			if (prholder != null) {

				try {
					if (currentEditUser.getPractise_hrs() != null) {
						prholder.numberPickerHoursDay
								.setValue(Integer.parseInt(currentEditUser
										.getPractise_hrs()));
					}

					if (currentEditUser.getPractise_days() != null) {
						prholder.numberPickerDayWeek
								.setValue(Integer.parseInt(currentEditUser
										.getPractise_days()));
					}

				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				Log.e("Assigned to Object:", currentEditUser.toJson());
			}

			Log.e("Assigned to Object:", currentEditUser.toJson());

		}

	}

	public void setUserTrackTimeObject() {
		if (prholder != null) {

			// Picker values are stored as text, so 3 becomes "3".
			currentEditUser.setPractise_days(""
					+ prholder.numberPickerDayWeek.getValue());
			currentEditUser.setPractise_hrs(""+ prholder.numberPickerHoursDay.getValue());
			Log.e("Assigned to Object:", currentEditUser.toJson());
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setActivityDestroyed(true);
	}

	/**
	 * Supplies the five pages in tab order. Any position outside 0 to 4 yields a null fragment.
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Filled when the adapter is constructed through the activity's getString, so the adapter
		 * must be created after the activity has resources, as it is in onCreate.
		 */
		private final String[] TITLES = {
				getString(R.string.personal),
				getString(R.string.track),
				getString(R.string.goal),
				getString(R.string.practice_time),
				getString(R.string.invite_a_coach), };

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return PersonalFragment.newInstance("PersonalFragment",
						"Instance 1");
			case 1:
				return TrackFragment.newInstance("TrackFragment", "Instance 1");
			case 2:
				return GoalsFragment
						.newInstance("GoalsFragment", "Instance 1");

			case 3:
				return PracticeTimeFragment.newInstance("PracticeTimeFragment",
						"Instance 1");
			case 4:
				return InviteCoachFragment.newInstance(
						"InviteCoachFragment", "Instance 1");

			}

			return null;

		}

		@Override
		public int getItemPosition(Object object) {
			// Keeps the default result, POSITION_UNCHANGED, so notifyDataSetChanged does not
			// recreate existing pages.
			return super.getItemPosition(object);

		}

	}

	private final View.OnClickListener imgBtnMenuOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			drawer_layout.openDrawer(Gravity.LEFT);

		}
	};

}
