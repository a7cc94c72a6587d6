/*
 * Tests the home screen and the screens it opens, each test with a freshly started stub server and
 * a newly registered user. That user is passed in as SignInActivity passes it, and home() waits
 * until the screen's first request has finished before any click. The tests check which intents
 * Home starts: the courses list from Play, the video screen from links in three bundled HTML
 * pages, view intents for two link rows, and the menu's three screens. The statistics test first
 * sends a three-hole round straight through GrindApi, then opens statistics from Home and reads
 * the putting figure.
 */
package com.alvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.VideoView;

import com.common.Constants;
import com.common.Shared;
import com.data.Course;
import com.data.Hole;
import com.data.Statistics;
import com.data.User;
import com.http.GrindApi;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.GrindServer;

/**
 * Home and what it opens: courses, the mental-game pages' videos, the ZEM golf links, the menu and
 * the statistics, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private GrindServer server;
	/**
	 * Registered anew before each test; every screen built here gets it under User.BUNDLE_KEY.
	 */
	private User user;

	@Before
	public void setUp() {
		server = TestSupport.startServer();
		user = TestSupport.newUser("home@example.com", "secret1");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Intent withUser() {
		// The intent names no component because Robolectric.buildActivity supplies the activity
		// class.
		Bundle b = new Bundle();
		b.putSerializable(User.BUNDLE_KEY, user);
		return new Intent().putExtras(b);
	}

	/** Home as SignInActivity starts it, once its practice log request is done. */
	private HomeActivity home() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, withUser()).setup().get();
		// The latest dialog is the request's progress dialog; waiting for it to close keeps later
		// clicks from overlapping that request.
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return home;
	}

	@Test
	public void homeAfterSignInOpensCoursesFromPlay() {
		HomeActivity home = home();
		// layoutHome is hidden once Home has settled.
		assertEquals(View.GONE, home.findViewById(R.id.layoutHome).getVisibility());

		home.findViewById(R.id.btnPlay).performClick();
		CoursesActivity courses = TestSupport.nextActivity(home);
		// bCurrentUser is read from the new screen to show the user was handed on.
		assertEquals(user.getUser_id(), courses.bCurrentUser.getUser_id());
	}

	@Test
	public void mentalGamePageLinksOpenTheVideo() throws Exception {
		HomeActivity home = home();
		// Each row pairs an asset page with its WebView id; the id is kept as a string so both fit
		// one String array, and is parsed back below.
		String[][] pages = { { "preparation.html", "" + R.id.webViewPreparation },
				{ "action.html", "" + R.id.webViewAction },
				{ "response_to_results.html", "" + R.id.webViewResponseToResults } };
		for (String[] page : pages) {
			WebView webView = home.findViewById(Integer.parseInt(page[1]));
			assertEquals("file:///android_asset/" + page[0], shadowOf(webView).getLastLoadedUrl());

			String link = firstLink(page[0]);
			// The link is passed to the WebViewClient as a tap would pass it; true means the
			// client took the link itself, here by starting VideoActivity instead of loading it in
			// the page.
			assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
			VideoActivity video = TestSupport.nextActivity(home);
			assertEquals(link, video.videoPath);
			VideoView videoView = video.findViewById(R.id.videoView);
			// The same link reaches the VideoView, so the video plays from the address written in
			// the page.
			assertEquals(link, shadowOf(videoView).getVideoURIString());
		}
	}

	private static String firstLink(String asset) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
			// Takes the first href in the raw HTML; the assertion fails the test when a page has
			// no link instead of returning null.
			Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			assertTrue(asset + " has a link", m.find());
			return m.group(1);
		}
	}

	@Test
	public void zemGolfRowsOpenTheirLinks() {
		HomeActivity home = home();
		home.findViewById(R.id.layoutAudio).performClick();
		Intent audio = shadowOf(home).getNextStartedActivity();
		// The link rows start plain ACTION_VIEW intents with the URLs from string resources, not
		// screens of the app.
		assertEquals(Intent.ACTION_VIEW, audio.getAction());
		assertEquals(home.getString(R.string.url_audio_videos), audio.getDataString());
		home.findViewById(R.id.tvSkype).performClick();
		assertEquals(home.getString(R.string.url_socials), shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void menuRowsStartTheirScreens() {
		HomeActivity home = home();
		int[] rows = { R.id.layoutPractice, R.id.layoutViewStatistics, R.id.layoutProfileSetup };
		String[] screens = { "PracticeActivity", "StatisticsActivity", "ProfileSetupActivity" };
		// The side menu is opened once; each row's intent is taken off the queue with
		// getNextStartedActivity, so each loop pass sees only its own.
		home.findViewById(R.id.imgBtnMenu).performClick();
		for (int i = 0; i < rows.length; i++) {
			home.findViewById(rows[i]).performClick();
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals("com.alvozo." + screens[i], next.getComponent().getClassName());
			// Every menu screen gets the same user extra.
			assertEquals(user.getUser_id(), ((User) next.getSerializableExtra(User.BUNDLE_KEY)).getUser_id());
		}
	}

	@Test
	public void statisticsShowAPlayedRound() {
		// Only create() runs: the activity serves as a Context for GrindApi and preferences, not
		// as a screen.
		BaseActivity context = Robolectric.buildActivity(BaseActivity.class, withUser()).create().get();
		GrindApi api = new GrindApi(context);
		// Three holes of a round on the first course, saved and ended as PlayActivity does
		Course course = api.getCourseList(1).getCourses().get(0);
		course = api.getCourseDetail(course.getCourseId());
		// The course's JSON goes into preferences before any score is sent, the same order a round
		// follows.
		Shared.getInstance().saveToPreferences("course_detail", course.toJson(), "CourseDetail", context);
		// Every hole below carries this one game id, so the three submissions make up a single
		// round.
		Constants.setUnique_play_id("home-test-round");
		int[] putts = { 2, 1, 3 };
		for (int i = 0; i < putts.length; i++) {
			Hole hole = course.getHoles().get(i);
			hole.setUser_id(user.getUser_id());
			hole.setGame_id(Constants.getUnique_play_id());
			hole.setIs_played_hole(true);
			hole.setScore(4);
			hole.setPutts(putts[i]);
			// The playing position is set to the hole's index, 0, 1 then 2, before each
			// submission.
			Constants.CurrentPlayingPositin = i;
			assertNotNull(api.SubmitScoreObject(hole.toJson()));
		}
		assertNotNull(api.SubmitEndPlay());

		HomeActivity home = home();
		home.findViewById(R.id.layoutViewStatistics).performClick();
		StatisticsActivity statistics = TestSupport.nextActivity(home);
		ExpandableListView list = statistics.findViewById(R.id.listViewStatistics);
		TestSupport.waitFor(() -> list.getExpandableListAdapter() != null);
		// The statistics list has eleven groups.
		assertEquals(11, list.getExpandableListAdapter().getGroupCount());

		// Group 7 is the putting average; the putts sent were 2 + 1 + 3 = 6 in one round, hence
		// "6.0 over 1 rounds" at the end.
		int putting = 7;
		Statistics group = (Statistics) list.getExpandableListAdapter().getGroup(putting);
		assertEquals("Total putts per round Average", group.getStatisticsName());
		// Clicking the group position expands it and also marks its Statistics entry selected.
		list.performItemClick(null, putting, 0);
		assertTrue(list.isGroupExpanded(putting) && group.isSelected());
		// The child is built straight from the adapter, since an expanded child need not be laid
		// out yet in the test.
		View child = list.getExpandableListAdapter().getChildView(putting, 0, true, null, list);
		WebView webView = child.findViewById(R.id.webView);
		assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Putts per round: 6.0 over 1 rounds"));
	}
}
