/*
 * Drives the practice screens end to end under Robolectric against a local stub server, using the
 * same taps a user makes. Each test starts the server and registers a user with three two-hour
 * practice days before any screen opens. The helpers build on each other: openHub goes from Home's
 * practice row to PracticeActivity and waits for all three tab pages. openCreatePractice adds the
 * plan-creation screen on top of that. awaitSetup and setArea run the per-area setup and carry its
 * result back to the caller by hand. Assertions check both what the screens show and what the
 * server stored, read back through GrindApi.
 */
package com.alvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.data.MyPlan;
import com.data.Practice;
import com.data.User;
import com.http.GrindApi;
import com.quasanix.PracticeSubmit;

import java.time.Duration;
import java.time.LocalTime;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import stubserver.GrindServer;

/**
 * The practice screens from the practice menu: the hub, a dated plan, an area's setup, the Grind
 * plan and a timed session, each reaching the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

	/**
	 * Started before and stopped after every test; some tests stop it early or hold its monitor so
	 * that requests stay unanswered.
	 */
	private GrindServer server;
	/**
	 * The signed-in user that every screen receives in its intent extras; one test later changes
	 * its practice days.
	 */
	private User user;
	/**
	 * The app's own client, used here to seed and read server data directly without going through
	 * any screen.
	 */
	private GrindApi api;
	/**
	 * Kept so that a test can cycle Home's lifecycle after a session and check that Home reloads.
	 */
	private ActivityController<HomeActivity> homeScreen;

	@Before
	public void setUp() {
		// The server must be up before newUser, which registers and signs in through it.
		server = TestSupport.startServer();
		user = TestSupport.newUser("grinder@mail.example", "pass1234");
		// Three practice days of two hours, stored as the practice-time tab stores them
		user.setPractise_days("3");
		user.setPractise_hrs("2");
		// GrindApi needs a context, and a bare, created BaseActivity supplies one.
		api = new GrindApi(Robolectric.buildActivity(BaseActivity.class).create().get());
		// The reply is only checked for "true". The grind-plan tests depend on these days and
		// hours being stored before the hub loads.
		assertTrue(api.ProfileSetupPracticeTimeSubmit(user).contains("true"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Home, then the Practice row of its practice menu. */
	private PracticeActivity openHub() {
		// The user goes in as a Serializable under User.BUNDLE_KEY, the key the screens read it
		// from.
		Bundle extras = new Bundle();
		extras.putSerializable(User.BUNDLE_KEY, user);
		// setup() runs create, start and resume, so Home is live and accepts clicks.
		homeScreen = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtras(extras)).setup();
		HomeActivity home = homeScreen.get();
		// Robolectric records the intent Home starts instead of launching it, and nextActivity
		// builds the screen from that intent.
		home.findViewById(R.id.layoutPractice).performClick();
		PracticeActivity hub = TestSupport.nextActivity(home);
		// All three pages loaded (a list, or its no-records text), so no call of theirs is still running
		TestSupport.waitFor(() -> loaded(hub, R.id.listViewMyPlans, R.id.tvNoRecordsMyPlan)
				&& loaded(hub, R.id.listViewGrindPlans, R.id.tvNoRecordsGrind)
				&& loaded(hub, R.id.listViewCoachPlans, R.id.tvNoRecordsCoachPlan));
		return hub;
	}

	/**
	 * A page counts as loaded once its list has an adapter or its no-records text is visible;
	 * either way, its load has posted a result.
	 */
	private static boolean loaded(Activity activity, int listId, int noRecordsId) {
		return ((ListView) activity.findViewById(listId)).getAdapter() != null
				|| activity.findViewById(noRecordsId).getVisibility() == View.VISIBLE;
	}

	/**
	 * Builds a fresh row view from the adapter, so clicks reach the listeners the adapter binds
	 * whether or not the list has laid that row out.
	 */
	private static View row(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Waits for the next alert, compares its message with the string resource, and returns the
	 * alert so the caller can dismiss it or press a button.
	 */
	private static AlertDialog alertSaying(Activity activity, int message) {
		AlertDialog alert = EntryTest.awaitAlert();
		assertEquals(activity.getString(message), shadowOf(alert).getMessage().toString());
		return alert;
	}

	/** The hub's Add Plan, with the practice areas loaded. */
	private CreatePracticeActivity openCreatePractice() {
		PracticeActivity hub = openHub();
		hub.findViewById(R.id.btnAddPlan).performClick();
		CreatePracticeActivity create = TestSupport.nextActivity(hub);
		// The unselected list gets an adapter only once the practice areas have arrived from the
		// server.
		TestSupport.waitFor(() -> ((ListView) create.findViewById(R.id.listViewUnSelected)).getAdapter() != null);
		return create;
	}

	/** Ticks the first area still unselected; it moves to the selected list. */
	private static void tickFirstArea(CreatePracticeActivity create) {
		// Always row 0, so calling it twice ticks the first two areas: each ticked area leaves
		// position 0 for the next one.
		row(create, R.id.listViewUnSelected, 0).findViewById(R.id.chkSelect).performClick();
	}

	/** PracticeSetupActivity started by the caller, with its challenges loaded. */
	private static PracticeSetupActivity awaitSetup(Activity caller) {
		// The setup screen is ready once its challenge groups have an adapter.
		PracticeSetupActivity setup = TestSupport.nextActivity(caller);
		TestSupport.waitFor(() -> ((ExpandableListView) setup.findViewById(R.id.listViewSetChallenges))
				.getExpandableListAdapter() != null);
		return setup;
	}

	/** Sets the duration, ticks a challenge, saves, and hands the result back to the caller. */
	private static void setArea(PracticeSetupActivity setup, Activity caller, int hours, int mins, int challenge) {
		((NumberPicker) setup.findViewById(R.id.numberPickerHours)).setValue(hours);
		((NumberPicker) setup.findViewById(R.id.numberPickerMins)).setValue(mins);
		// The value of challenge is a group position in this list, not a challenge id.
		ExpandableListView list = (ExpandableListView) setup.findViewById(R.id.listViewSetChallenges);
		CheckBox box = (CheckBox) list.getExpandableListAdapter().getGroupView(challenge, false, null, list)
				.findViewById(R.id.chkSelect);
		// A click toggles the box, so it is clicked only when unticked; a challenge chosen on an
		// earlier visit stays chosen.
		if (!box.isChecked()) {
			box.performClick();
		}
		setup.findViewById(R.id.tvSave).performClick();
		// Save must finish the setup screen; otherwise there is no result to pass back.
		assertTrue(setup.isFinishing());
		// Robolectric does not route results between activities, so the setup's result code and
		// intent are handed to the caller's onActivityResult here.
		shadowOf(caller).receiveResult(setup.getIntent(), shadowOf(setup).getResultCode(),
				shadowOf(setup).getResultIntent());
	}

	@Test
	public void practiceRowOfTheMenuOpensTheHubWithItsThreeTabs() {
		PracticeActivity hub = openHub();
		// The tab layout's first child holds one view per tab.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) hub.findViewById(R.id.tabs)).getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		// The middle of the three tabs must be the Grind plan.
		assertEquals(hub.getString(R.string.grind_plan), ((TextView) tabs.getChildAt(1)).getText().toString());
		// The hub's own view with the practice-row id is expected to be hidden.
		assertEquals(View.GONE, hub.findViewById(R.id.layoutPractice).getVisibility());
		// Each page loaded from the server: no own or coach plans yet, the Grind plan's first day
		assertEquals(View.VISIBLE, hub.findViewById(R.id.tvNoRecordsMyPlan).getVisibility());
		assertEquals(View.VISIBLE, hub.findViewById(R.id.tvNoRecordsCoachPlan).getVisibility());
		// The Grind plan page opens on its first day.
		assertEquals("Day1", ((TextView) hub.findViewById(R.id.tvDay)).getText().toString());
		hub.findViewById(R.id.tvBack).performClick();
		assertTrue(hub.isFinishing());
	}

	@Test
	public void datedPlanWithTwoAreasIsSavedAndNoAreaIsRefused() {
		CreatePracticeActivity create = openCreatePractice();
		// Saving with no area ticked must be refused.
		create.findViewById(R.id.btnSave).performClick();
		alertSaying(create, R.string.msgSelectPractice).dismiss();

		create.findViewById(R.id.btnSetDate).performClick();
		// The date picker comes as an alert with its own layout.
		AlertDialog dateDialog = (AlertDialog) EntryTest.awaitAlert();
		// Joda months run 1 to 12 while DatePicker months run 0 to 11, so one is subtracted: March
		// is 3 in Joda and 2 in the picker.
		DateTime tomorrow = new DateTime().plusDays(1);
		((DatePicker) dateDialog.findViewById(R.id.datePicker)).updateDate(tomorrow.getYear(),
				tomorrow.getMonthOfYear() - 1, tomorrow.getDayOfMonth());
		dateDialog.findViewById(R.id.btnSet).performClick();
		// The date label must show the picked day as yyyy-MM-dd.
		String day = tomorrow.toString("yyyy-MM-dd");
		assertEquals(day, ((TextView) create.findViewById(R.id.tvPracticeDate)).getText().toString());

		// Each tick is handed on to the selected list at once
		tickFirstArea(create);
		// The second call ticks the second area, which has moved up to row 0.
		tickFirstArea(create);
		assertEquals(2, ((ListView) create.findViewById(R.id.listViewSelected)).getCount());

		create.findViewById(R.id.btnSave).performClick();
		// This confirmation alert appears after a save; its positive button closes the screen.
		alertSaying(create, R.string.msgSavePracticePlan).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the posted work so that the finish happens before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(create.isFinishing());
		List<MyPlan> plans = api.getMyPlans(user);
		assertEquals(1, plans.size());
		// The server is expected to hold the day with 23:59:00 appended.
		assertEquals(day + " 23:59:00", plans.get(0).getPractice_date());
		// The plan's name joins the ticked areas' names with a comma, in tick order.
		assertEquals("Putting, Chipping", plans.get(0).getPlane_name());
	}

	@Test
	public void areaSetupReturnsDurationAndChallengeToThePlan() {
		CreatePracticeActivity create = openCreatePractice();
		tickFirstArea(create);

		// The longest duration the hours picker offers is past the user's 2 hours: refused on save
		row(create, R.id.listViewSelected, 0).findViewById(R.id.layoutMain).performClick();
		PracticeSetupActivity setup = awaitSetup(create);
		NumberPicker hours = (NumberPicker) setup.findViewById(R.id.numberPickerHours);
		// The picker's maximum hours with zero minutes on challenge group 0 is more than the
		// user's daily 2 hours.
		setArea(setup, create, hours.getMaxValue(), 0, 0);
		create.findViewById(R.id.btnSave).performClick();
		// The refusal comes only at save time on the create screen, not in the setup screen.
		alertSaying(create, R.string.msgTotalPracticeTimeInvalid).dismiss();

		row(create, R.id.listViewSelected, 0).findViewById(R.id.layoutMain).performClick();
		// A second visit replaces the first choice: 45 minutes and challenge group 1.
		setArea(awaitSetup(create), create, 0, 45, 1);
		View selected = row(create, R.id.listViewSelected, 0);
		// The selected row shows the duration as HH:mm:ss.
		assertEquals("00:45:00", ((TextView) selected.findViewById(R.id.tvTimeValue)).getText().toString());
		assertEquals("Circle of Six", ((TextView) selected.findViewById(R.id.tvChallengesValue)).getText().toString());

		create.findViewById(R.id.btnSave).performClick();
		// The alert is awaited but not answered, and the plan is read at once, so the save must
		// already have reached the server before the alert shows.
		alertSaying(create, R.string.msgSavePracticePlan);
		// The first plan's first area, the only one ticked.
		Practice saved = api.getMyPlans(user).get(0).getPractice_areas().get(0);
		assertEquals("00:45:00", saved.getPracticeTime());
		assertEquals("Circle of Six", saved.getChallenge());
	}

	@Test
	public void areaSetupWhoseChallengesFailedToLoadAsksForAChallenge() {
		CreatePracticeActivity create = openCreatePractice();
		tickFirstArea(create);
		// With the server stopped after the areas have loaded, the setup screen's challenge
		// request fails.
		server.stop();
		row(create, R.id.listViewSelected, 0).findViewById(R.id.layoutMain).performClick();
		PracticeSetupActivity setup = TestSupport.nextActivity(create);
		// The failure alert is dismissed, leaving the setup screen with no challenges listed.
		EntryTest.awaitAlert().dismiss();
		((NumberPicker) setup.findViewById(R.id.numberPickerHours)).setValue(1);
		setup.findViewById(R.id.tvSave).performClick();
		alertSaying(setup, R.string.msgSelectChallenge);
		// The refusal keeps the screen open.
		assertFalse(setup.isFinishing());
	}

	@Test
	public void grindPlanIsPagedTrimmedAndAdopted() {
		PracticeActivity hub = openHub();
		ListView list = (ListView) hub.findViewById(R.id.listViewGrindPlans);
		// rows counts what day 1 shows, while all counts the whole plan's areas as the server
		// holds them.
		int rows = list.getAdapter().getCount();
		// Read from the server before any removal, so the final check can expect exactly two fewer
		// areas.
		int all = api.getGrindPlans(user).getPractice_areas().size();

		// Two hours a day allow two removals; each spreads its time over the rows left, to the second
		row(hub, R.id.listViewGrindPlans, 1).findViewById(R.id.imgBtnCancel).performClick();
		// Row 1 again, because the first removal shifted the rest of the list up.
		row(hub, R.id.listViewGrindPlans, 1).findViewById(R.id.imgBtnCancel).performClick();
		assertEquals(rows - 2, list.getAdapter().getCount());
		// Sums the remaining rows' times in seconds; for example, "00:40:00" adds 2400, and the
		// total must stay at 7200, the user's 2 hours.
		int seconds = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			seconds += LocalTime.parse(((Practice) list.getAdapter().getItem(i)).getPracticeTime()).toSecondOfDay();
		}
		assertEquals(2 * 3600, seconds);
		// Next and Left page between days, and only the day label is checked.
		hub.findViewById(R.id.btnNext).performClick();
		assertEquals("Day2", ((TextView) hub.findViewById(R.id.tvDay)).getText().toString());
		hub.findViewById(R.id.btnLeft).performClick();
		assertEquals("Day1", ((TextView) hub.findViewById(R.id.tvDay)).getText().toString());

		// Save adopts the trimmed plan and starts the practicing screen once the server answers.
		hub.findViewById(R.id.btnSave).performClick();
		EntryTest.awaitNext(hub);
		PracticingActivity practicing = TestSupport.nextActivity(hub);
		// The practicing screen shows one group per remaining area.
		assertEquals(rows - 2, ((ExpandableListView) practicing.findViewById(R.id.listViewPracticing))
				.getExpandableListAdapter().getGroupCount());
		// The removals are stored on the server, not only shown.
		assertEquals(all - 2, api.getGrindPlans(user).getPractice_areas().size());
	}

	@Test
	public void practicingNeedsAPlanAndASignedInUser() {
		// No plan: an empty list, left with Back
		Bundle extras = new Bundle();
		extras.putSerializable(User.BUNDLE_KEY, user);
		// No MyPlan extra, so there is no plan to practise.
		PracticingActivity empty = Robolectric.buildActivity(PracticingActivity.class,
				new Intent().putExtras(extras)).setup().get();
		empty.findViewById(R.id.tvBack).performClick();
		assertTrue(empty.isFinishing());

		// A plan but no user: sign-in
		MyPlan plan = new MyPlan();
		// A plan built from all of the user's areas, sent without a user extra.
		plan.setPractice_areas(api.getAllPlan(user));
		Bundle planOnly = new Bundle();
		planOnly.putSerializable(MyPlan.BUNDLE_KEY, plan);
		PracticingActivity signedOut = Robolectric.buildActivity(PracticingActivity.class,
				new Intent().putExtras(planOnly)).setup().get();
		// The screen must start sign-in instead.
		assertEquals(SignInActivity.class.getName(),
				shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPauseEndedByStopIsNotCountedOnTheNextStart() throws InterruptedException {
		PracticeActivity hub = openHub();
		// The hub's Save opens the practicing screen with the Grind plan.
		hub.findViewById(R.id.btnSave).performClick();
		EntryTest.awaitNext(hub);
		ExpandableListView list = (ExpandableListView) TestSupport.<PracticingActivity>nextActivity(hub)
				.findViewById(R.id.listViewPracticing);
		// Child 0 of group 0 holds the first area's timer controls; the same view is clicked
		// throughout.
		View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
		child.findViewById(R.id.imgBtnPlay).performClick();
		// Advances the looper clock by 5 seconds while the timer runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		child.findViewById(R.id.imgBtnPlay).performClick(); // pause, timed by the wall clock
		// Real time must pass for that clock to accrue more than a second of pause.
		Thread.sleep(1100);
		child.findViewById(R.id.imgBtnStop).performClick();
		// Restarting after Stop must begin with no pause time carried over.
		child.findViewById(R.id.imgBtnPlay).performClick();
		assertEquals("00:00:00", ((Practice) list.getExpandableListAdapter().getGroup(0)).getPause_time());
	}

	@Test
	public void closingTheHubWhileItsPlansLoadLeavesNoDialogOpen() {
		Bundle extras = new Bundle();
		extras.putSerializable(User.BUNDLE_KEY, user);
		// The server answers no one while the test holds it
		synchronized (server) {
			Robolectric.buildActivity(PracticeActivity.class, new Intent().putExtras(extras)).setup()
					.pause().stop().destroy();
		}
		// Every dialog shown so far must be closed, including any load-progress dialog.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void grindPlanReloadedWithFewerDaysOpensAtItsLastDay() {
		PracticeActivity hub = openHub();
		// Two Nexts reach the last of three practice days.
		hub.findViewById(R.id.btnNext).performClick();
		hub.findViewById(R.id.btnNext).performClick();
		TextView day = (TextView) hub.findViewById(R.id.tvDay);
		assertEquals("Day3", day.getText().toString());

		// Two practice days from now on; back on the hub the plan reloads with two days
		user.setPractise_days("2");
		assertTrue(api.ProfileSetupPracticeTimeSubmit(user).contains("true"));
		// Pausing and resuming through instrumentation makes the hub reload the plan without
		// rebuilding the activity.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(hub);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(hub);
		// The label must fall back to the new last day instead of staying on a day that no longer
		// exists.
		TestSupport.waitFor(() -> "Day2".equals(day.getText().toString()));
	}

	@Test
	public void sessionRunToCompletionIsSavedToThePracticeLog() {
		// Today's own plan: two areas of one minute each
		List<Practice> areas = api.getAllPlan(user).subList(0, 2);
		for (Practice area : areas) {
			area.setPracticeTime("00:01:00");
		}
		PracticeSubmit plan = new PracticeSubmit();
		// The ids are sent as strings; concatenating with "" converts the numeric user id.
		plan.setUser_id("" + user.getUser_id());
		plan.setCreated_by_id("" + user.getUser_id());
		plan.setIs_assigned("1");
		plan.setPlanned_by("student");
		// The same date format the dated-plan test reads back, with today's date.
		plan.setPractice_date(new DateTime().toString("yyyy-MM-dd") + " 23:59:00");
		plan.setPractice_areas(areas);
		// A non-null reply is taken as a successful save.
		assertNotNull(api.savePlan(plan));

		PracticeActivity hub = openHub();
		// Row 0 of My Plans is the plan seeded above; tapping it opens the practicing screen.
		row(hub, R.id.listViewMyPlans, 0).findViewById(R.id.layoutRow).performClick();
		PracticingActivity practicing = TestSupport.nextActivity(hub);
		ExpandableListView list = (ExpandableListView) practicing.findViewById(R.id.listViewPracticing);

		// The first area is edited to two minutes, then run to the end with its challenge done
		list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.btnEdit).performClick();
		// 0 hours and 2 minutes, on challenge group 0.
		setArea(awaitSetup(practicing), practicing, 0, 2, 0);
		// Fetched again so the view reflects the edited duration.
		View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
		assertEquals("Duration = 00:02:00", ((TextView) child.findViewById(R.id.tvPracticeTime)).getText().toString());
		// Ticks the challenge as done before the timer starts.
		child.findViewById(R.id.chkSelectWhichChallenge).performClick();
		child.findViewById(R.id.imgBtnPlay).performClick();
		// 121 seconds of looper clock: one second past the 2-minute duration, so the timer reaches
		// its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
		Practice first = (Practice) list.getExpandableListAdapter().getGroup(0);
		assertTrue(first.isCompleted());
		// The second area was never started, so it stays incomplete.
		assertFalse(((Practice) list.getExpandableListAdapter().getGroup(1)).isCompleted());

		practicing.findViewById(R.id.tvBack).performClick();
		// Back asks for confirmation; the positive button submits the session and closes the
		// screen.
		EntryTest.awaitAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(practicing::isFinishing);

		// Back on Home, its practice log shows the session
		homeScreen.pause().stop().restart().resume();
		ListView log = (ListView) homeScreen.get().findViewById(R.id.listViewPracticeLog);
		// One log entry per area of the session.
		TestSupport.waitFor(() -> log.getAdapter() != null && log.getAdapter().getCount() == 2);
		View done = row(homeScreen.get(), R.id.listViewPracticeLog, 0);
		assertEquals(first.getPracticeName(), ((TextView) done.findViewById(R.id.tvPracticeName)).getText().toString());
		// The expected texts for the completed area.
		assertEquals("0.02 Mins", ((TextView) done.findViewById(R.id.tvHours)).getText().toString());
		assertEquals("0%", ((TextView) done.findViewById(R.id.tvPercentage)).getText().toString());
		// The expected percentage for the untouched second area.
		assertEquals("-100%", ((TextView) row(homeScreen.get(), R.id.listViewPracticeLog, 1)
				.findViewById(R.id.tvPercentage)).getText().toString());
	}
}
