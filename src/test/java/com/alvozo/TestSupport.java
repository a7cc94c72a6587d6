/*
 * Shared helpers for the screen tests, all static. startServer starts the stub on the port named
 * in the app's own serviceUrl resource. newUser creates an account through GrindApi and leaves its
 * id in the preferences, so it must run after startServer. waitFor idles the main looper until a
 * condition holds. nextActivity builds whichever activity another one started last.
 */
package com.alvozo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.common.Shared;
import com.data.User;
import com.http.GrindApi;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.GrindServer;

/**
 * What the screen tests share: the local server on the serviceUrl port, a signed-in user made
 * through the app's own GrindApi, waiting for AsyncTasks, and opening the screen an activity started.
 */
public final class TestSupport {

	private TestSupport() {
	}

	static GrindServer startServer() {
		String url = RuntimeEnvironment.getApplication().getString(R.string.serviceUrl);
		// Only the port is taken from the URL; for example, a URL ending in ":8080/" gives 8080.
		return GrindServer.start(Uri.parse(url).getPort());
	}

	/** Registers, records the trial and signs in as sign-up and sign-in do; user_id goes to the UserInfo preferences. */
	static User newUser(String email, String password) {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).create().get();
		GrindApi api = new GrindApi(activity);
		User user = new User();
		user.setName(email.substring(0, email.indexOf('@')));
		user.setEmail(email);
		user.setPassowrd(password);
		User registered = api.RegisterMe(user);
		// The failure message carries the server's error when a reply arrived.
		assertTrue("register: " + (registered == null ? null : registered.getError()), registered != null && registered.isStatus());
		// The trial request body is built by hand as JSON with the new id.
		String trial = api.updateSubscription("{\"user_id\":\"" + registered.getId() + "\",\"device\":\"ANDROID\"}");
		assertTrue("trial: " + trial, trial != null && trial.contains("true"));
		User login = new User();
		login.setEmail(email);
		login.setPassowrd(password);
		User signedIn = api.signIn(login);
		assertNotNull("sign in", signedIn);
		assertTrue("sign in: " + signedIn.getError(), signedIn.isStatus());
		// Screens read user_id from the UserInfo preferences, so it is saved there.
		Shared.getInstance().saveToPreferences("user_id", "" + signedIn.getUser_id(), "UserInfo", activity);
		return signedIn;
	}

	/** Runs the main looper while background AsyncTasks finish, until the condition holds (about 10 s at most). */
	static void waitFor(BooleanSupplier condition) {
		// 500 rounds with a 20 ms sleep each make about 10 s, not counting the time spent idling.
		for (int i = 0; i < 500; i++) {
			// Idling before each check lets posted AsyncTask results reach the main thread.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Restores the interrupt flag; the loop carries on waiting.
				Thread.currentThread().interrupt();
			}
		}
		fail("condition not met within 10 s");
	}

	/** Builds, creates, starts and resumes the activity that from started last, with its intent. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T nextActivity(Activity from) {
		// getNextStartedActivity consumes the intent, so each started activity can be built only
		// once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity was started", intent);
		try {
			// The class is loaded from the intent's component name; the unchecked cast trusts the
			// caller's T.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
