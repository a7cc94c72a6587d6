/*
 * Starts Crashlytics, makes sure a GCM registration id is available for push messages, and hands
 * over to SignInActivity. If Play Services is available, a cached id is read from private
 * preferences; if it is missing, was saved under a different app versionCode, or is past its
 * stored expiry, RegisterOperation registers again in the background. It then saves the id, the
 * versionCode and an expiry seven days ahead. The id is published through AppCommon.GCM_REG_ID,
 * where SignUpActivity reads it. The call to open SignInActivity is made whatever the Play
 * Services result.
 */
package com.alvozo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.common.AppCommon;
import com.common.Constants;
import com.common.Shared;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.concurrent.atomic.AtomicInteger;

public class SplashActivity extends BaseActivity {

	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	private static final String ACTIVITY_NAME = "SplashActivity";
	public static final String EXTRA_MESSAGE = "message";
	private static final String PROPERTY_ON_SERVER_EXPIRATION_TIME = "onServerExpirationTimeMs";
	/**
	 * GCM sender ID (the project number from the API Console).
	 */
	String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Tag used on log messages.
	 */
	private static final String TAG = "GCM_Registration";

	GoogleCloudMessaging gcm;
	AtomicInteger msgId = new AtomicInteger();

	TextView mDisplay;

	private Activity _context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Crashlytics.start(this);
		setContentView(R.layout.activity_splash);

		_context = this;

		if (checkPlayServices()) {
			gcm = GoogleCloudMessaging.getInstance(this);
			// An empty string means no usable cached id, so a new registration is started.
			AppCommon.getInstance().GCM_REG_ID = getRegistrationId(_context);

			if (AppCommon.getInstance().GCM_REG_ID.length() == 0) {
				registerBackground();
			} else {
				Shared.getInstance().errorLogWrite("GCM_RegID", AppCommon.getInstance().GCM_REG_ID);
			}
		} else {
			Shared.getInstance().errorLogWrite(ACTIVITY_NAME, "No valid Google Play Services APK found.");
		}

		// Reached on every path through onCreate, with 3000 passed as the delay and
		// Constants.FOLDER_PATH passed along.
		Shared.getInstance().callIntentWithTime("SignInActivity", bContext, 3000, Constants.FOLDER_PATH);
	}

	/**
	 * Check the device to make sure it has the Google Play Services APK. If it
	 * doesn't, display a dialog that allows users to download the APK from the
	 * Google Play Store or enable it in the device's system settings.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// Returns false on any failure. A recoverable error shows Google's fix-up dialog with
		// request code 9000; an unrecoverable one logs and finishes this activity.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Shared.getInstance().errorLogWrite(ACTIVITY_NAME, "This device is not supported.");
				finish();
			}
			return false;
		}
		return true;
	}

	/**
	 * Gets the current registration ID for application on GCM service, if there
	 * is one.
	 * <p>
	 * If result is empty, the registration has failed.
	 * 
	 * @return registration ID, or empty string if there is no existing
	 *         registration ID.
	 */
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.length() == 0) {
			Shared.getInstance().errorLogWrite(TAG, "Registration not found.");
			return "";
		}
		// check if app was updated; if so, it must clear registration id to
		// avoid a race condition if GCM sends a message
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion || isRegistrationExpired()) {
			Shared.getInstance().errorLogWrite(TAG, "App version changed or registration expired.");
			return "";
		}
		return registrationId;
	}

	/**
	 * @return Application's {@code SharedPreferences}.
	 */
	private SharedPreferences getGCMPreferences(Context context) {
		return getSharedPreferences(SplashActivity.class.getSimpleName(), Context.MODE_PRIVATE);
	}

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Checks if the registration has expired.
	 * 
	 * <p>
	 * To avoid the scenario where the device sends the registration to the
	 * server but the server loses it, the app developer may choose to
	 * re-register after REGISTRATION_EXPIRY_TIME_MS.
	 * 
	 * @return true if the registration has expired.
	 */
	private boolean isRegistrationExpired() {
		final SharedPreferences prefs = getGCMPreferences(_context);
		// checks if the information is not stale
		long expirationTime = prefs.getLong(PROPERTY_ON_SERVER_EXPIRATION_TIME, -1);
		// The -1 default makes a missing expiry count as expired, because the current time is
		// always greater than -1.
		return System.currentTimeMillis() > expirationTime;
	}

	/**
	 * How often to check the registration status.
	 * 
	 * <p>
	 * Default is 7 days.
	 * 
	 * <strong>Note:</strong> Setting this value too small is not recommend as
	 * GCM may revoke the registration as a result.
	 */
	public final static long REGISTRATION_EXPIRY_TIME_MS = 1000 * 3600 * 24 * 7;

	/**
	 * Registers the application with GCM servers asynchronously.
	 * <p>
	 * Stores the registration ID and app versionCode in the application's
	 * shared preferences.
	 */
	private void registerBackground() {
		new RegisterOperation().execute();

	}

	class RegisterOperation extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... arg0) {
			String msg = "";
			try {
				// Fallback in case onCreate did not set gcm.
				if (gcm == null) {
					gcm = GoogleCloudMessaging.getInstance(_context);
				}
				// register is a blocking network call, which is why this runs in doInBackground.
				// The id is published to AppCommon before it is saved.
				AppCommon.getInstance().GCM_REG_ID = gcm.register(SENDER_ID);
				msg = "Device registered, registration id=" + AppCommon.getInstance().GCM_REG_ID;

				// Persist the regID - no need to register again.
				setRegistrationId(_context, AppCommon.getInstance().GCM_REG_ID);
			} catch (IOException ex) {
				// Nothing is stored on failure, so the next launch finds no id and tries again.
				msg = "Error :" + ex.getMessage();
			}
			return msg;
		}

		@Override
		protected void onPostExecute(String msg) {
			super.onPostExecute(msg);
			// doInBackground always returns non-empty text. The text is shown only if mDisplay has
			// been set.
			if (msg != null && msg.length() > 0) {
				if (mDisplay != null) {
					mDisplay.append(msg + "\n");
				}
			} else {
				Shared.getInstance().errorLogWrite("GCM", "msg is null");
			}
		}

	}

	/**
	 * Sets the registration ID and app versionCode in the application's shared
	 * preferences.
	 */
	private void setRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getGCMPreferences(context);
		int appVersion = getAppVersion(context);
		Shared.getInstance().errorLogWrite(TAG, "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		// Stores AppCommon's value, which the caller assigned to regId just before this call.
		editor.putString(PROPERTY_REG_ID, AppCommon.getInstance().GCM_REG_ID);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);

		// Expiry is seven days from now, measured as an absolute time in milliseconds.
		long expirationTime = System.currentTimeMillis() + REGISTRATION_EXPIRY_TIME_MS;

		Shared.getInstance().errorLogWrite(TAG, "Setting registration expiry time to " + new Timestamp(expirationTime));
		editor.putLong(PROPERTY_ON_SERVER_EXPIRATION_TIME, expirationTime);
		// commit writes to disk synchronously; this is acceptable here because the method runs on
		// the background thread.
		editor.commit();
		AppCommon.getInstance().GCM_REG_ID = regId;
	}

}
