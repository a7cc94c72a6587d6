/*
 * Runs profile setup against the stub server: sign in, then Welcome, then each of the five tabs of
 * ProfileSetupActivity, submitting where a tab has a submit button. A second sign-in reads back
 * what the server stored, checking every tab's values together. The setup field holds the screen
 * under test so that showTab and row can reach its views. The other tests cover an invite the
 * server no longer answers, tab fragments destroyed before their activity is created, and closing
 * the screen while a coach search waits. Each test starts its own server and stops it afterwards.
 */
package com.alvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.data.Track;
import com.data.User;
import com.lorvovel.GrindMonthPicker;
import com.lorvovel.GrindViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.GrindServer;

/**
 * Profile setup from the welcome page, tab by tab, each tab reaching the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileSetupTest {

	/**
	 * Started before and stopped after every test; some tests stop it or hold its monitor during
	 * the test.
	 */
	private GrindServer server;
	/**
	 * Set by each test before showTab or row is called, since both read from it.
	 */
	private ProfileSetupActivity setup;

	@Before
	public void setUp() {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Taps a tab and runs the pager's scroll to its end (no frames are drawn here to run it). */
	private void showTab(int position) {
		// The tab layout's first child holds one view per tab.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) setup.findViewById(R.id.tabs)).getChildAt(0);
		tabs.getChildAt(position).performClick();
		GrindViewPager pager = (GrindViewPager) setup.findViewById(R.id.pager);
		TestSupport.waitFor(() -> {
			// computeScroll advances the pager's scroller; the target is position × (width +
			// margin), so tab 2 on a 480-pixel pager with no margin needs 960.
			pager.computeScroll();
			return pager.getScrollX() == position * (pager.getWidth() + pager.getPageMargin());
		});
	}

	/**
	 * Builds a new row view from the adapter, so clicks reach the listeners bound for that
	 * position.
	 */
	private View row(int listId, int position) {
		ListView list = (ListView) setup.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Clicks the box on a fresh row view, which the adapter wires to the track at that position.
	 */
	private void tapTrack(int position) {
		((CheckBox) row(R.id.listViewTrack, position).findViewById(R.id.chkSelect)).performClick();
	}

	@Test
	public void profileSetupTabByTabThenSignInGoesHome() {
		// Both location permissions are granted so the Personal tab can read the device's
		// location.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		TestSupport.newUser("pro@mail.example", "pass1234");
		// EntryTest's helpers open the sign-in screen and submit the credentials.
		SignInActivity signIn = EntryTest.signInScreen();
		EntryTest.signIn(signIn, "pro@mail.example", "pass1234");
		EntryTest.awaitNext(signIn);
		WelcomeActivity welcome = TestSupport.nextActivity(signIn);
		// A new user's first sign-in lands on Welcome, and Start opens profile setup.
		welcome.findViewById(R.id.btnStart).performClick();
		setup = TestSupport.nextActivity(welcome);

		// Personal: the map marks the device's location; name and off-season months
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(51.5);
		here.setLongitude(-0.25);
		here.setTime(System.currentTimeMillis());
		// The simulated fix is delivered to the location listeners once the looper idles.
		shadowOf((LocationManager) setup.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) setup.findViewById(R.id.etEnterName)).setText("Pro Player");
		((ToggleButton) setup.findViewById(R.id.toggleBtnOffSeason)).setChecked(true);
		((GrindMonthPicker) setup.findViewById(R.id.fromMonth)).setValue(11);
		((GrindMonthPicker) setup.findViewById(R.id.toMonth)).setValue(2);

		// Tracks: clear all with "Check All", then pick Fairways Hit and Green In Regulation
		showTab(1);
		// Row 0 is the "Check All" entry, not a track.
		CheckBox all = (CheckBox) row(R.id.listViewTrack, 0).findViewById(R.id.chkSelect);
		assertEquals(setup.getString(R.string.check_all),
				((TextView) row(R.id.listViewTrack, 0).findViewById(R.id.tvTrackName)).getText().toString());
		all.performClick();
		// A single click may leave everything checked, depending on the starting state, so a
		// second tap then clears it.
		if (all.isChecked()) {
			tapTrack(0);
		}
		tapTrack(1);
		// Row positions 1 and 5 match the track ids 1 and 5 checked at the end.
		tapTrack(5);

		// Goals: submit shows the server's recommendation
		showTab(2);
		((EditText) setup.findViewById(R.id.tvCurrentSelectedValue)).setText("92");
		((EditText) setup.findViewById(R.id.tvGoalSelectValue)).setText("84");
		// Submitting Goals sends the scores and shows the server's reply.
		setup.findViewById(R.id.btnSubmit).performClick();
		AlertDialog saved = EntryTest.awaitAlert();
		assertEquals(setup.getString(R.string.msgDataSubmitted), shadowOf(saved).getMessage().toString());
		saved.dismiss();
		// The recommendations must show day and hour ranges, whatever numbers the server returns.
		assertTrue(((TextView) setup.findViewById(R.id.tvRecommendation1)).getText().toString()
				.matches("\\d+ - \\d+ days"));
		assertTrue(((TextView) setup.findViewById(R.id.tvRecommendation2)).getText().toString()
				.matches("\\d+ - \\d+ hours"));

		// Practice time: leaving Goals keeps its months; submit stores days and hours
		showTab(3);
		// currentEditUser is read directly; leaving Goals must already have written this value
		// into it.
		assertEquals("12", setup.currentEditUser.getTime_to_complete());
		((NumberPicker) setup.findViewById(R.id.numberPickerDayWeek)).setValue(4);
		((NumberPicker) setup.findViewById(R.id.numberPickerHoursDay)).setValue(2);
		setup.findViewById(R.id.btnSubmitProfileSetup).performClick();
		saved = EntryTest.awaitAlert();
		assertEquals(setup.getString(R.string.msgDataSubmitted), shadowOf(saved).getMessage().toString());
		saved.dismiss();

		// Invite a coach found by the search
		showTab(4);
		((EditText) setup.findViewById(R.id.tvSearch)).setText("Lakeside");
		setup.findViewById(R.id.imbSearch).performClick();
		ListView coaches = (ListView) setup.findViewById(R.id.listViewCoaches);
		// The search for "Lakeside" must return exactly one coach.
		TestSupport.waitFor(() -> coaches.getAdapter() != null && coaches.getAdapter().getCount() == 1);
		View coach = row(R.id.listViewCoaches, 0);
		assertEquals("Alex Green", ((TextView) coach.findViewById(R.id.tvCoachName)).getText().toString());
		coach.findViewById(R.id.btnInvite).performClick();
		AlertDialog invited = EntryTest.awaitAlert();
		// The invite alert uses its own message view, which must name the coach.
		assertTrue(((TextView) invited.findViewById(R.id.tvMessage)).getText().toString().contains("Alex Green"));
		invited.findViewById(R.id.btnOk).performClick();

		// Finish goes home with the user
		setup.findViewById(R.id.btnFinish).performClick();
		// Finish starts Home and closes setup.
		Intent home = shadowOf(setup).getNextStartedActivity();
		assertTrue(setup.isFinishing());
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// CLEAR_TOP is tested as a bit, since other flags may be set alongside it.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// Signing in again goes home with the profile the server stored
		signIn = EntryTest.signInScreen();
		EntryTest.signIn(signIn, "pro@mail.example", "pass1234");
		// With the profile now complete, sign-in goes to Home instead of Welcome.
		Intent next = EntryTest.awaitNext(signIn);
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		User stored = (User) next.getSerializableExtra(User.BUNDLE_KEY);
		assertEquals("Pro Player", stored.getName());
		// Only the latitude is checked, as the string form of the simulated 51.5.
		assertEquals("51.5", stored.getLocation_latitude());
		assertEquals("1", stored.isOffseason());
		assertEquals("11", stored.getOff_season_start());
		assertEquals("2", stored.getOff_seasonend());
		assertEquals("92", stored.getCurrent_scoring_average());
		assertEquals("84", stored.getGoals_scoring_average());
		assertEquals("12", stored.getTime_to_complete());
		assertEquals("4", stored.getPractise_days());
		assertEquals("2", stored.getPractise_hrs());
		for (Track track : stored.getUsers_track()) {
			// Only tracks with positive ids are checked; among them, exactly ids 1 and 5 must be
			// selected, with the track name labelling a failure.
			if (track.getTrack_id() > 0) {
				assertEquals(track.getTrack_name(), track.getTrack_id() == 1 || track.getTrack_id() == 5,
						track.isIs_selected());
			}
		}
	}

	@Test
	public void anInviteTheServerDoesNotAnswerEndsItsWait() {
		User user = TestSupport.newUser("pro@mail.example", "pass1234");
		// The screen is built directly with a user, skipping sign-in and Welcome.
		setup = Robolectric.buildActivity(ProfileSetupActivity.class, new Intent().putExtra(User.BUNDLE_KEY, user))
				.setup().get();
		showTab(4);
		((EditText) setup.findViewById(R.id.tvSearch)).setText("Lakeside");
		setup.findViewById(R.id.imbSearch).performClick();
		ListView coaches = (ListView) setup.findViewById(R.id.listViewCoaches);
		TestSupport.waitFor(() -> coaches.getAdapter() != null && coaches.getAdapter().getCount() == 1);
		// The search has already been answered, so only the invite request meets a stopped server.
		server.stop();
		row(R.id.listViewCoaches, 0).findViewById(R.id.btnInvite).performClick();
		// The invite's waiting dialog must close even though no reply arrives.
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void tabsRemovedBeforeTheScreenStartsAreDestroyed() {
		// With no user the screen sends to sign-in; the pager's adapter makes each tab and
		// removes it again before it has reached onActivityCreated
		setup = Robolectric.buildActivity(ProfileSetupActivity.class).create().get();
		for (int position = 0; position < 5; position++) {
			// Reproduces the pager adapter's update cycle by hand: create a tab, commit, destroy
			// it, commit.
			setup.mSectionsPagerAdapter.startUpdate(setup.mViewPager);
			Object tab = setup.mSectionsPagerAdapter.instantiateItem(setup.mViewPager, position);
			setup.mSectionsPagerAdapter.finishUpdate(setup.mViewPager);
			setup.mSectionsPagerAdapter.destroyItem(setup.mViewPager, position, tab);
			setup.mSectionsPagerAdapter.finishUpdate(setup.mViewPager);
			// A destroyed tab must be detached, so it must no longer return an activity.
			assertNull(((Fragment) tab).getActivity());
		}
	}

	@Test
	public void closingSetupWhileACoachSearchRunsLeavesNoDialogOpen() {
		User user = TestSupport.newUser("pro@mail.example", "pass1234");
		ActivityController<ProfileSetupActivity> screen = Robolectric.buildActivity(ProfileSetupActivity.class,
				new Intent().putExtra(User.BUNDLE_KEY, user)).setup();
		setup = screen.get();
		((EditText) setup.findViewById(R.id.tvSearch)).setText("Lakeside");
		// The server answers no one while the test holds it
		synchronized (server) {
			setup.findViewById(R.id.imbSearch).performClick();
			// A progress dialog is showing while the search waits on the held server.
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			// Destroying the screen while the request is pending must close that dialog.
			screen.pause().stop().destroy();
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
