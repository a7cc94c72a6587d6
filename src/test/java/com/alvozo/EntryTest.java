/*
 * Drives the entry screens through Robolectric against a stub server that is started before and
 * stopped after every test. The splash leads to sign-in, sign-up hands a new user back to sign-in,
 * and sign-in either moves on to the welcome page or shows a dialog. Small static helpers type
 * into fields, press buttons, and wait for the next started activity or for a message dialog;
 * PlayTest reuses awaitAlert. Accounts exist only when a test creates them, through the sign-up
 * screen or TestSupport.newUser.
 */
package com.alvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.data.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.GrindServer;

/**
 * Sign-up and sign-in, started the way the app starts them, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {

	private GrindServer server;

	@Before
	public void setUp() {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Sign-in as the splash and the screens without a user start it: no extras. */
	static SignInActivity signInScreen() {
		// setup() runs create, start and resume, so the returned screen is visible and its fields
		// can be found by id.
		return Robolectric.buildActivity(SignInActivity.class).setup().get();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void signIn(SignInActivity signIn, String email, String password) {
		type(signIn, R.id.etEmail, email);
		type(signIn, R.id.etPassword, password);
		signIn.findViewById(R.id.btnSignIn).performClick();
		// Idling the main looper runs the work the click posted, so a validation toast is already
		// shown when this returns; an answer from the server may still come later, which is why
		// callers then wait with awaitNext or awaitAlert.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the screen starts another and returns that intent. */
	static Intent awaitNext(Activity from) {
		// peekNextStartedActivity, unlike getNextStartedActivity, does not take the intent off the
		// shadow's queue, so it is still there for the caller's next step.
		TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).peekNextStartedActivity();
	}

	/** Waits for a message dialog (not a progress dialog) to show and returns it. */
	static AlertDialog awaitAlert() {
		TestSupport.waitFor(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// ProgressDialog extends AlertDialog, so without the instanceof check the wait would
			// end on the request's own "Please wait" dialog rather than on the answer.
			return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog);
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void startSignUpWithTheTrialThenSignInToWelcome() {
		// The launcher: after its 3 s the splash finishes and opens sign-in
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash starts sign-in only after its delay, so the test polls for the intent instead
		// of reading it straight after setup.
		awaitNext(splash);
		// isFinishing shows the splash closed itself, so Back cannot return to it.
		assertTrue(splash.isFinishing());
		SignInActivity signIn = TestSupport.nextActivity(splash);
		signIn.findViewById(R.id.tvSignUp).performClick();
		SignUpActivity signUp = TestSupport.nextActivity(signIn);

		type(signUp, R.id.etEmail, "new.player@mail.example");
		type(signUp, R.id.etPassword, "secret1");
		// Email and password are filled but the name is not, so the form is refused with the
		// empty-fields toast and no screen is started.
		signUp.findViewById(R.id.btnSignUp).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(signUp.getString(R.string.signup_fields_empty), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(signUp).peekNextStartedActivity());

		// With the name typed the form is complete; on success sign-up closes and starts sign-in
		// again.
		type(signUp, R.id.etName, "New Player");
		signUp.findViewById(R.id.btnSignUp).performClick();
		Intent back = awaitNext(signUp);
		assertTrue(signUp.isFinishing());
		assertEquals(SignInActivity.class.getName(), back.getComponent().getClassName());

		// Handed the new user, sign-in goes straight on to the welcome page
		SignInActivity withUser = TestSupport.nextActivity(signUp);
		// The reopened sign-in goes on by itself, with no typing, so the test only waits for its
		// next intent.
		Intent next = awaitNext(withUser);
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		// The user travels as a Serializable extra under User.BUNDLE_KEY, the same key the other
		// tests use to start screens.
		User user = (User) next.getSerializableExtra(User.BUNDLE_KEY);
		assertEquals("new.player@mail.example", user.getEmail());
		// The id is stored as a string in the private "UserInfo" preferences; prefixing "" gives
		// the numeric id in that same string form.
		assertEquals("" + user.getUser_id(),
				withUser.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("user_id", null));

		// The welcome page shows its asset; Start opens profile setup
		WelcomeActivity welcome = TestSupport.nextActivity(withUser);
		WebView page = (WebView) welcome.findViewById(R.id.webView);
		// Loading the bundled asset page is the welcome screen's only content.
		assertEquals("file:///android_asset/welcome.html", shadowOf(page).getLastLoadedUrl());
		welcome.findViewById(R.id.btnStart).performClick();
		// getNextStartedActivity is read right after the click with no wait, so Start opens
		// profile setup straight away.
		assertEquals(ProfileSetupActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signInChecksTheFormAndThePasswordThenOpensWelcome() {
		// The account is created first, so only the password decides the third attempt below.
		TestSupport.newUser("player@mail.example", "right-pass");
		SignInActivity signIn = signInScreen();

		// An empty password gives the same empty-fields toast as sign-up; a malformed email gives
		// the valid-email toast.
		signIn(signIn, "player@mail.example", "");
		assertEquals(signIn.getString(R.string.signup_fields_empty), ShadowToast.getTextOfLatestToast());
		signIn(signIn, "not-an-email", "right-pass");
		assertEquals(signIn.getString(R.string.signin_fields_valid_email), ShadowToast.getTextOfLatestToast());

		// A wrong password is refused by the server: the dialog is titled with the error string
		// and carries some message, the screen stays open and nothing is started.
		signIn(signIn, "player@mail.example", "wrong-pass");
		AlertDialog refused = awaitAlert();
		assertEquals(signIn.getString(R.string.error), shadowOf(refused).getTitle().toString());
		assertFalse(shadowOf(refused).getMessage().toString().isEmpty());
		// Dismissing the refusal lets the same screen try again.
		refused.dismiss();
		assertFalse(signIn.isFinishing());
		assertNull(shadowOf(signIn).peekNextStartedActivity());

		signIn(signIn, "player@mail.example", "right-pass");
		Intent next = awaitNext(signIn);
		assertTrue(signIn.isFinishing());
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void signInRefusesAnExpiredTrial() {
		TestSupport.newUser("late@mail.example", "pass1234");
		// Moving the server clock eight days forward puts the account's trial behind it, so a
		// correct password still gets the expired-subscription message.
		server.shiftClockDays(8);
		SignInActivity signIn = signInScreen();

		signIn(signIn, "late@mail.example", "pass1234");
		AlertDialog expired = awaitAlert();
		assertEquals(signIn.getString(R.string.msgSubscriptionExpired), shadowOf(expired).getMessage().toString());
		assertFalse(signIn.isFinishing());
		assertNull(shadowOf(signIn).peekNextStartedActivity());
	}
}
