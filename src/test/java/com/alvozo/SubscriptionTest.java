package com.alvozo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.data.User;
import com.http.GrindApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.GrindServer;

/**
 * The 7-day trial that sign-in rests on, checked through GrindApi.checkSubscription.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

	private GrindServer server;

	@Before
	public void setUp() {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void trialExpiresAfterSevenDaysAndCannotBeRestarted() {
		User user = TestSupport.newUser("trial@example.com", "secret");
		GrindApi api = new GrindApi(Robolectric.buildActivity(BaseActivity.class).create().get());

		assertFalse(api.checkSubscription(user).isExpired());
		server.shiftClockDays(6);
		assertFalse(api.checkSubscription(user).isExpired());
		server.shiftClockDays(2);
		assertTrue(api.checkSubscription(user).isExpired());

		// A second trial request does not start the trial again.
		api.updateSubscription("{\"user_id\":\"" + user.getUser_id() + "\",\"device\":\"ANDROID\"}");
		assertTrue(api.checkSubscription(user).isExpired());
	}
}
