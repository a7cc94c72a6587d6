/*
 * Exercises the course and round screens end to end against the stub server, each test with a
 * freshly started server and a newly registered user. Helpers build CoursesActivity with the user
 * extra, wait for a list to reach an exact row count, tap items of the hole screen's horizontal
 * bars, and step between holes by waiting for the hole label to change; finishFromMenu ends a
 * round through the side menu and its confirm dialog. Progress dialogs stand for requests, so
 * counting them shows how often a page was fetched. Some tests lock the server object to keep a
 * request pending while they look at the screen.
 */
package com.alvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.data.Course;
import com.data.Track;
import com.data.User;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import it.sephiroth.android.library.widget.HListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.GrindServer;

/**
 * Courses and rounds, from Home's Play button on: the course list, a new course, a round hole by
 * hole, the score cards and the played rounds, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	private GrindServer server;
	/**
	 * Registered before each test; its id and its tracks go with every screen started here.
	 */
	private User user;

	@Before
	public void setUp() {
		server = TestSupport.startServer();
		user = TestSupport.newUser("golfer@mail.example", "secret1");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** CoursesActivity as Home's Play button starts it, with the user under User.BUNDLE_KEY. */
	private CoursesActivity courses() {
		// The screen is fully set up but its first page may not have arrived, so callers still
		// wait with list().
		return coursesScreen().get();
	}

	private ActivityController<CoursesActivity> coursesScreen() {
		// An explicit component plus the user extra; coursesScreen returns the controller so a
		// test can drive the lifecycle further, as the closing test does.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursesActivity.class);
		intent.putExtra(User.BUNDLE_KEY, user);
		return Robolectric.buildActivity(CoursesActivity.class, intent).setup();
	}

	/** The "Please wait" dialogs shown so far, one a request. */
	private static List<Dialog> requests() {
		// Counts every progress dialog ever shown, open or closed, so a change in size is the
		// number of new requests.
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).collect(Collectors.toList());
	}

	private static ListView list(Activity activity, int id, int rows) {
		ListView list = (ListView) activity.findViewById(id);
		// Waiting for an exact count means a list still on an earlier page, with fewer rows, does
		// not end the wait.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		// Laying out after the data arrives is what gives the ListView its child views for
		// getChildAt.
		layout();
		return list;
	}

	/** Lets the screen lay out and its animations run. */
	private static void layout() {
		// Advances the main looper by 100 ms of simulated time, running layout passes and whatever
		// is posted within that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String row(ListView list, int position, int id) {
		// getChildAt counts laid-out rows, not adapter positions; the tests read rows of lists
		// that start at the top, where the two agree.
		return text(list.getChildAt(position), id);
	}

	/** Answers the latest dialog's button, as the user does. */
	private static void answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails at once if no dialog is showing, rather than clicking a closed one.
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		// Idling runs what the button posts, so the next started activity or dialog is in place
		// when this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a course in the list and returns the round's first hole. */
	private static PlayActivity startRound(CoursesActivity courses, int position) {
		// The first page of 10 courses must be in the list before a row can be tapped.
		ListView list = list(courses, R.id.list_of_recent_courses, 10);
		list.getChildAt(position).performClick();
		PlayActivity play = TestSupport.nextActivity(courses);
		// The label reading HOLE 1 marks the course as loaded and the first hole drawn.
		TestSupport.waitFor(() -> text(play, R.id.hole_label).equals("HOLE 1"));
		layout();
		return play;
	}

	/** Taps an item of one of the hole's bars (score, distance, club, first putt, putts). */
	private static void tap(PlayActivity play, int bar, int position) {
		((HListView) play.findViewById(bar)).getChildAt(position).performClick();
	}

	/** Next saves the hole on the server and shows the following one. */
	private static void next(PlayActivity play, int hole) {
		play.findViewById(R.id.imageNextBtn).performClick();
		// Waiting for the expected hole's label, not a fixed time, lets the screen finish its step
		// before the test acts again.
		TestSupport.waitFor(() -> text(play, R.id.hole_label).equals("HOLE " + hole));
		layout();
	}

	/**
	 * Finishes the round from the side menu, which goes Home. AsyncTasks run one after another, so
	 * the next screen's requests reach the server after the round has ended.
	 */
	private static void finishFromMenu(PlayActivity play) {
		play.findViewById(R.id.imgBtnMenu).performClick();
		play.findViewById(R.id.layoutFinish).performClick();
		// The positive button confirms finishing; Home is then the next screen started.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(HomeActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
	}

	/** Plays the first holes of the first course (each on defaults) and finishes from the menu. */
	private void playRound(int holes) {
		PlayActivity play = startRound(courses(), 0);
		// Holes start at 2 because startRound already shows hole 1; with holes = 1 the loop is
		// skipped and the round ends on hole 1.
		for (int hole = 2; hole <= holes; hole++) {
			next(play, hole);
		}
		finishFromMenu(play);
	}

	@Test
	public void coursesComeAPageAtATime() {
		CoursesActivity courses = courses();
		ListView list = list(courses, R.id.list_of_recent_courses, 10);
		assertEquals("Cedar Ridge Golf Club", row(list, 0, R.id.tvCourseName));

		// Scrolling to the end of the first page fetches the second, below it
		list.smoothScrollToPosition(9);
		// Two seconds of looper time let the smooth scroll reach row 9, which asks for the next
		// page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The second page adds 2 courses to the 10, so position 11 is the last one.
		list(courses, R.id.list_of_recent_courses, 12);
		assertEquals("Harbor View Nine", ((Course) list.getItemAtPosition(11)).getCourseName());
	}

	@Test
	public void aPageIsAskedForOnceAtATimeAndAgainAfterAFailure() {
		CoursesActivity courses = courses();
		ListView list = list(courses, R.id.list_of_recent_courses, 10);
		// The baseline count of requests, taken once the first page is in.
		int before = requests().size();
		// With the server down the second page fails
		server.stop();
		list.smoothScrollToPosition(9);
		layout();
		// Exactly one new progress dialog: reaching the end asked for page 2 once.
		assertEquals(before + 1, requests().size());
		// The failed request's dialog closing shows that request has finished.
		TestSupport.waitFor(() -> !requests().get(before).isShowing());

		// Once it is back, that page is asked for again, and only once while the list moves on
		server = TestSupport.startServer();
		// While the lock is held the retry stays unanswered, so any further request during the
		// scrolls would add a dialog; before + 2 is the failed request plus a single retry.
		synchronized (server) {
			list.smoothScrollBy(-40, 100);
			layout();
			list.smoothScrollBy(40, 100);
			layout();
			assertEquals(before + 2, requests().size());
		}
		// Once the lock is released the retry is answered and the two courses of page 2 arrive.
		list(courses, R.id.list_of_recent_courses, 12);
	}

	@Test
	public void closingTheCoursesScreenWhileItLoadsLeavesNoDialogOpen() {
		// The server answers no one while the test holds it
		synchronized (server) {
			ActivityController<CoursesActivity> screen = coursesScreen();
			// Dialog 0 is the first page's request, still open because the server has not
			// answered.
			assertTrue(requests().get(0).isShowing());
			screen.pause().stop().destroy();
		}
		// Every dialog ever shown is checked, so none may stay open after the screen is destroyed
		// mid-request.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void aNewCourseNeedsEveryParAndYardage() {
		CoursesActivity courses = courses();
		((EditText) courses.findViewById(R.id.etEnterName)).setText("Birch Hill");
		for (int i = 1; i <= 18; i++) {
			// Hole 12 gets no par; holes 5, 10 and 15 are par 3 and the rest par 4, while yardages
			// run from 301 to 318.
			if (i != 12) {
				type(courses, "hole" + i, i % 5 == 0 ? "3" : "4");
			}
			type(courses, "yard" + i, "" + (300 + i));
		}

		// 17 pars and 18 yardages: refused
		courses.findViewById(R.id.btnSubmitIn).performClick();
		// The form holds 17 pars, neither 9 nor 18, so nothing is sent.
		assertEquals("Holes should be 9 or 18", ShadowToast.getTextOfLatestToast());

		// A par other than 3, 4 or 5 is cleared at once
		type(courses, "hole12", "7");
		// The field is emptied as soon as the invalid text is set.
		assertEquals("", ((EditText) field(courses, "hole12")).getText().toString());

		// With hole 12 a par 5 all 18 pars are filled and the course is sent.
		type(courses, "hole12", "5");
		courses.findViewById(R.id.btnSubmitIn).performClick();
		TestSupport.waitFor(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			return dialog != null && dialog.isShowing() && "Course Setup".equals(shadowOf(dialog).getTitle().toString());
		});
		assertEquals("Course setup successfully.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// The user's own course now heads the list
		CoursesActivity again = courses();
		// A new screen fetches the list again, where the course just made is row 0.
		assertEquals("Birch Hill", row(list(again, R.id.list_of_recent_courses, 10), 0, R.id.tvCourseName));
	}

	@Test
	public void aNewCourseThatCannotBeSentSaysSo() {
		CoursesActivity courses = courses();
		((EditText) courses.findViewById(R.id.etEnterName)).setText("Birch Hill");
		for (int i = 1; i <= 18; i++) {
			type(courses, "hole" + i, "4");
			type(courses, "yard" + i, "" + (300 + i));
		}
		// Waits until the screen's own loading requests are done, so stopping the server fails
		// only the submission.
		TestSupport.waitFor(() -> requests().stream().noneMatch(Dialog::isShowing));
		server.stop();
		courses.findViewById(R.id.btnSubmitIn).performClick();
		// EntryTest.awaitAlert skips progress dialogs, so it returns the failure message, not the
		// wait dialog.
		assertEquals(courses.getString(R.string.dataSubmittedFailed), shadowOf(EntryTest.awaitAlert()).getMessage().toString());
	}

	private static View field(Activity activity, String name) {
		// Ids are looked up by name because the 18 par and yardage fields follow the names hole1
		// to hole18 and yard1 to yard18.
		return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}

	private static void type(Activity activity, String name, String text) {
		((EditText) field(activity, name)).setText(text);
	}

	@Test
	public void aRoundIsPlayedHoleByHoleAndFinishedToTheListOfPlayedRounds() {
		// The user does not track putts: that part of the hole is covered
		for (Track track : user.getUsers_track()) {
			// Only track 8 is turned off; the assertions below show that, as a result, the putts
			// part is covered and the putts bar disabled.
			track.setIs_selected(track.getTrack_id() != 8);
		}
		PlayActivity play = startRound(courses(), 0);
		// Hole 1 of the first course is a 350-yard par 4.
		assertEquals("350 yd", text(play, R.id.hole_yards));
		assertEquals("4", text(play, R.id.parvalue));
		assertEquals(View.VISIBLE, play.findViewById(R.id.put_div_Over).getVisibility());
		assertFalse(play.findViewById(R.id.putts).isEnabled());
		assertEquals(View.GONE, play.findViewById(R.id.club_used_DIV_Over).getVisibility());
		// About a second after the hole shows, the club bar scrolls to its default, 7 (7i)
		HListView club = (HListView) play.findViewById(R.id.club_used);
		// Seven item widths is where item 7 starts; the looper is advanced inside the wait so the
		// delayed scroll gets to run.
		TestSupport.waitFor(() -> {
			layout();
			return club.getScrollX() == 7 * club.getChildAt(0).getWidth();
		});

		tap(play, R.id.horizontalScrollView1, 4); // a score of 5
		tap(play, R.id.club_used, 0); // the Driver, club 0
		// Missing the fairway opens its follow-up section.
		play.findViewById(R.id.fairway_no_btn).performClick();
		assertEquals(View.VISIBLE, play.findViewById(R.id.fairway_hit_if_yes_div).getVisibility());
		next(play, 2);
		// Previous saves hole 2 too and goes back; the cached hole 1 keeps its 5 and its Driver
		play.findViewById(R.id.imagePreBtn).performClick();
		TestSupport.waitFor(() -> text(play, R.id.hole_label).equals("HOLE 1"));
		View driver = ((HListView) play.findViewById(R.id.club_used)).getChildAt(0).findViewById(R.id.scrolling_item_background);
		// The selected drawable on the Driver's background is how the bar marks the chosen club.
		assertEquals(R.drawable.draw_transparent_box_play_selected, shadowOf(driver.getBackground()).getCreatedFromResId());
		next(play, 2);
		// Hole 3 is a par 3: no fairway to hit
		next(play, 3);
		// The fairway part is covered on a par 3.
		assertEquals(View.VISIBLE, play.findViewById(R.id.fairway_hit_div_Over).getVisibility());
		tap(play, R.id.horizontalScrollView1, 2); // a score of 3
		finishFromMenu(play);

		CoursesActivity courses = courses();
		ListView played = list(courses, R.id.list_of_recent_played, 1);
		assertEquals("Cedar Ridge Golf Club", row(played, 0, R.id.tvCoachName));
		// Three of the course's 18 holes were played.
		assertEquals("Total Holes: 18    Total Played: 3", row(played, 0, R.id.tvAcademy));
		// 5 on hole 1, 4 on hole 2 and 3 on hole 3 give the total of 12.
		assertEquals("Total Score: 12    Status: Completed", row(played, 0, R.id.tvAddress));
	}

	@Test
	public void aPenaltyAfterAHitCountsFromOne() {
		PlayActivity play = startRound(courses(), 0);
		// Fairway, then green: a miss with two penalties, a hit that clears them, a new miss and plus
		int[][] parts = {{R.id.fairway_no_btn, R.id.fairway_yes_btn, R.id.fairway_plus_btn, R.id.pent_value},
				{R.id.green_no_btn, R.id.green_yes_btn, R.id.plus_green_btn, R.id.pent_green_value}};
		for (int[] part : parts) {
			// The expected 1 shows that the plus after the second miss counts from zero, not from
			// the 2 reached before the hit.
			for (int button : new int[] {part[0], part[2], part[2], part[1], part[0], part[2]}) {
				play.findViewById(button).performClick();
			}
			assertEquals("1", text(play, part[3]));
		}
	}

	@Test
	public void aRoundOpenedOnTheCachedCourseGoesOnToTheNextHole() {
		// The first screen is left on hole 1, so that is where the cached play stands.
		startRound(courses(), 0);
		// Opened with the user alone, the screen shows the cached course where play stands
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class);
		intent.putExtra(User.BUNDLE_KEY, user);
		PlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
		// The label is right at once, without waiting for a request, because the course comes from
		// the cache.
		assertEquals("HOLE 1", text(play, R.id.hole_label));
		layout();
		// Next works on the reopened screen, so the cached course has all it needs to go on.
		next(play, 2);
	}

	@Test
	public void aHoleThatIsNotSavedIsReported() {
		PlayActivity play = startRound(courses(), 0);
		// With the server stopped the save of hole 1 fails; next() still sees HOLE 2, so the
		// screen moves on and reports the failure afterwards.
		server.stop();
		next(play, 2);
		TestSupport.waitFor(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			return dialog != null && dialog.isShowing() && "Error".equals(shadowOf(dialog).getTitle().toString());
		});
		assertEquals("Please try again.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void withNoUserTheRoundGoesToSignIn() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class);
		// A course id without a user: the screen goes to sign-in instead of loading.
		intent.putExtra("course_id", "1");
		PlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
		assertEquals(SignInActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
		// Nothing is loaded for nobody
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theLastHoleShowsFinishWhichEndsTheRound() {
		PlayActivity play = startRound(courses(), 0);
		// Seventeen presses of Next bring the round to hole 18.
		for (int hole = 2; hole <= 18; hole++) {
			next(play, hole);
		}
		// Finish stays hidden until Next is pressed on hole 18; then the label stays at 18 and
		// Finish appears.
		assertEquals(View.INVISIBLE, play.findViewById(R.id.finish_round).getVisibility());
		play.findViewById(R.id.imageNextBtn).performClick();
		TestSupport.waitFor(() -> play.findViewById(R.id.finish_round).getVisibility() == View.VISIBLE);
		assertEquals("HOLE 18", text(play, R.id.hole_label));

		play.findViewById(R.id.finish_round).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(HomeActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
		// A new courses screen shows the round as ended after Finish.
		ListView played = list(courses(), R.id.list_of_recent_played, 1);
		assertEquals("Total Holes: 18    Total Played: 18", row(played, 0, R.id.tvAcademy));
		// 18 holes played on defaults add up to 72.
		assertEquals("Total Score: 72    Status: Completed", row(played, 0, R.id.tvAddress));
	}

	@Test
	public void theScoreCardsShowTheFrontAndBackNineWithTheirTotals() {
		PlayActivity play = startRound(courses(), 0);
		tap(play, R.id.horizontalScrollView1, 5); // a 6 on hole 1
		for (int hole = 2; hole <= 10; hole++) {
			next(play, hole);
		}
		play.findViewById(R.id.fairway_yes_btn).performClick(); // hole 10, par 4
		next(play, 11);

		play.findViewById(R.id.scorebaord).performClick();
		ScoreFrontActivity front = TestSupport.nextActivity(play);
		HListView card = (HListView) front.findViewById(R.id.horizontalScrollView1);
		layout();
		// A card holds nine holes, and its ninth item also carries the totals.
		assertEquals(9, card.getChildCount());
		assertEquals("1", text(card.getChildAt(0), R.id.holes_no_score_value));
		assertEquals("4", text(card.getChildAt(0), R.id.hole_par_score_value));
		assertEquals("6", text(card.getChildAt(0), R.id.name_score_value));
		assertEquals("2", text(card.getChildAt(0), R.id.putts_score_value));
		// Only the last item shows the totals block.
		assertEquals(View.GONE, card.getChildAt(0).findViewById(R.id.main_total_right).getVisibility());
		View totals = card.getChildAt(8);
		assertEquals(View.VISIBLE, totals.findViewById(R.id.main_total_right).getVisibility());
		assertEquals("36", text(totals, R.id.hole_par_total_value));
		// 38 is 2 over the front nine's par of 36, the 2 coming from the 6 on hole 1's par 4.
		assertEquals("38", text(totals, R.id.name_total_value));
		// 18 putts is 2 on each of the nine holes, as hole 1's 2 shows.
		assertEquals("18", text(totals, R.id.putts_in_total_value_end));
		assertEquals("9", text(totals, R.id.fairwayhit_total_value_out));
		// 18 putts over 9 holes gives 2.0 a hole.
		assertEquals("2.0", text(front, R.id.textputts_values));

		// Its back-nine button opens the card of holes 10 to 18; only 10 was played
		front.findViewById(R.id.backScoreBtn).performClick();
		// The front card closes itself when it opens the back card.
		assertTrue(front.isFinishing());
		ScoreBackActivity back = TestSupport.nextActivity(front);
		assertEquals(ScoreBackActivity.class, back.getClass());
		HListView backCard = (HListView) back.findViewById(R.id.horizontalScrollView1);
		layout();
		assertEquals(9, backCard.getChildCount());
		assertEquals("10", text(backCard.getChildAt(0), R.id.holes_no_score_value));
		assertEquals("4", text(backCard.getChildAt(0), R.id.name_score_value));
		assertEquals("Y", text(backCard.getChildAt(0), R.id.fairwayhit_score_value));
		// Holes not yet reached show a dash for score and par.
		assertEquals("-", text(backCard.getChildAt(1), R.id.name_score_value));
		assertEquals("-", text(backCard.getChildAt(1), R.id.hole_par_score_value));
		View backTotals = backCard.getChildAt(8);
		assertEquals("4", text(backTotals, R.id.name_total_value));
		assertEquals("1", text(backTotals, R.id.fairwayhit_total_value));
		assertEquals("1", text(backTotals, R.id.fairwayhit_total_value_out));
		// One fairway of the back nine's seven par 4s and 5s; two putts over nine holes; no missed
		// green to get up and down from
		assertEquals("" + 1f / 7, text(back, R.id.text_fwh));
		// No green in regulation and no up-and-down on the back nine give 0.0 for both.
		assertEquals("0.0", text(back, R.id.text_gir));
		assertEquals("" + 2f / 9, text(back, R.id.textputts_values));
		assertEquals("0.0", text(back, R.id.text_up_down));
	}

	@Test
	public void aScoreCardIsSharedOnFacebook() {
		PlayActivity play = startRound(courses(), 0);
		play.findViewById(R.id.scorebaord).performClick();
		ScoreFrontActivity front = TestSupport.nextActivity(play);
		front.findViewById(R.id.facebook_share).performClick();
		// The share is checked only by its toast.
		TestSupport.waitFor(() -> "Score Shared facebook".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aHoleOfAPlayedRoundIsEdited() {
		// A finished two-hole round on the first course.
		playRound(2);
		// A round left on its third hole must not move where the edit starts
		PlayActivity unfinished = startRound(courses(), 1);
		next(unfinished, 2);
		next(unfinished, 3);
		// finish() only closes the screen; that round stays listed, above the finished one.
		unfinished.finish();

		CoursesActivity courses = courses();
		ListView played = list(courses, R.id.list_of_recent_played, 2);
		// The finished round is row 1, under the newer one on the second course.
		assertEquals("Cedar Ridge Golf Club", row(played, 1, R.id.tvCoachName));
		played.getChildAt(1).findViewById(R.id.btnEdit).performClick();
		PlayActivity edit = TestSupport.nextActivity(courses);
		TestSupport.waitFor(() -> text(edit, R.id.hole_label).equals("HOLE 1"));
		layout();
		assertEquals("350 yd", text(edit, R.id.hole_yards));
		// The edit starts again on hole 1 with the saved yardage, showing it reloaded the first
		// course.
		tap(edit, R.id.horizontalScrollView1, 2); // a 3 instead of the 4 played
		next(edit, 2);

		ListView after = list(courses(), R.id.list_of_recent_played, 2);
		assertEquals("Cedar Ridge Golf Club", row(after, 1, R.id.tvCoachName));
		// 7 is the edited 3 on hole 1 plus the 4 on hole 2.
		assertEquals("Total Score: 7    Status: Completed", row(after, 1, R.id.tvAddress));
	}

	@Test
	public void anEditedRoundKeepsItsClubAndEndsOnItsLastHole() {
		PlayActivity play = startRound(courses(), 0);
		tap(play, R.id.club_used, 0); // the Driver
		next(play, 2);
		finishFromMenu(play);
		CoursesActivity courses = courses();
		// The Edit button of the only played row opens the round again.
		list(courses, R.id.list_of_recent_played, 1).getChildAt(0).findViewById(R.id.btnEdit).performClick();
		PlayActivity edit = TestSupport.nextActivity(courses);
		TestSupport.waitFor(() -> text(edit, R.id.hole_label).equals("HOLE 1"));
		layout();
		// Back on hole 1, the saved Driver is still the club, not the preset 7i
		next(edit, 2);
		edit.findViewById(R.id.imagePreBtn).performClick();
		TestSupport.waitFor(() -> text(edit, R.id.hole_label).equals("HOLE 1"));
		View driver = ((HListView) edit.findViewById(R.id.club_used)).getChildAt(0).findViewById(R.id.scrolling_item_background);
		assertEquals(R.drawable.draw_transparent_box_play_selected, shadowOf(driver.getBackground()).getCreatedFromResId());
		// Holes 3 to 18 were never played; Next on the last shows Finish
		for (int hole = 2; hole <= 18; hole++) {
			// Holes 3 to 18 come from the course; Next still works through to the last one.
			next(edit, hole);
		}
		edit.findViewById(R.id.imageNextBtn).performClick();
		// Finish appears on hole 18 of an edited round just as in a new one.
		TestSupport.waitFor(() -> edit.findViewById(R.id.finish_round).getVisibility() == View.VISIBLE);
		assertEquals("HOLE 18", text(edit, R.id.hole_label));
	}

	@Test
	public void aPlayedRoundIsDeleted() {
		playRound(1);
		// Two rounds, of one and two holes; the newer heads the list, so row 0 shows two holes
		// played.
		playRound(2);
		CoursesActivity courses = courses();
		ListView played = list(courses, R.id.list_of_recent_played, 2);
		assertEquals("Total Holes: 18    Total Played: 2", row(played, 0, R.id.tvAcademy));

		played.getChildAt(0).findViewById(R.id.btnDelete).performClick();
		// The negative button cancels the delete, so both rounds stay.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, played.getAdapter().getCount());

		played.getChildAt(0).findViewById(R.id.btnDelete).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		TestSupport.waitFor(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			// The confirmation is a custom dialog, told apart by its btnOk, not an AlertDialog.
			return dialog.isShowing() && dialog.findViewById(R.id.btnOk) != null;
		});
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("The round has been deleted.", text(done.getWindow().getDecorView(), R.id.tvMessage));
		done.findViewById(R.id.btnOk).performClick();
		// Once OK is pressed the adapter drops the deleted row.
		assertEquals(1, played.getAdapter().getCount());

		ListView left = list(courses(), R.id.list_of_recent_played, 1);
		// A fresh screen from the server shows only the one-hole round left.
		assertEquals("Total Holes: 18    Total Played: 1", row(left, 0, R.id.tvAcademy));
	}
}
