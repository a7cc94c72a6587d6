/*
 * Handles the sign-up screen and the subscription record that follows it. The sign-up button
 * checks the form and starts RegisterUser. On success, RegisterUser builds tem_user from a
 * template, stores its id and starts updateSubscriptionDate. That task posts an UpdateSubscription
 * as JSON and, if the reply contains "true", opens SignInActivity with tem_user. A separate
 * billing path also ends in updateSubscriptionDate: handlerPurchase launches a Play subscription
 * purchase, and onActivityResult turns the result into a one-year UpdateSubscription. That path
 * reads tem_user, so registration must have succeeded first.
 */
package com.alvozo;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.android.vending.billing.IInAppBillingService;
import com.common.AppCommon;
import com.common.RandomString;
import com.common.Shared;
import com.lorvovel.GrindButton;
import com.lorvovel.GrindEditText;
import com.lorvovel.GrindTextView;
import com.data.Track;
import com.data.User;
import com.google.gson.Gson;
import com.http.GrindApi;
import com.brinozo.util.IabHelper;
import com.brinozo.util.IabResult;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends BaseActivity {

	public static final String ACTIVITY_NAME = "SignUpActivity";
	IabHelper mHelper;
	IInAppBillingService mService;
	private static final String MY_SKU = "the_grind_golf";
	private static final int BILLING_RESPONSE_RESULT_OK = 0;
	private static final int RC_BUY = 100;

	/**
	 * mService holds the billing interface only while connected and is null after a disconnect.
	 * handlerPurchase calls it directly, so a purchase needs a live connection.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};

	private User currentUser = null;
	private ViewHolder holder;
	/**
	 * Set only by a successful RegisterUser. Both onActivityResult (for the user id) and
	 * updateSubscriptionDate (to pass on to SignInActivity) read it, so both depend on
	 * registration having finished.
	 */
	private User tem_user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_up);
		// The ViewHolder constructor assigns bContext and wires both click listeners. The tasks,
		// dialogs and listeners all use bContext, so this must run in onCreate before any of them.
		holder = new ViewHolder(this);
	}

	/*
	 * In-app Billing Code.start
	 */

	private IabHelper.OnIabSetupFinishedListener mHelperStartUp = new IabHelper.OnIabSetupFinishedListener() {
		public void onIabSetupFinished(IabResult result) {
			// A failed setup is only logged; nothing retries it.
			if (!result.isSuccess()) {
				Shared.getInstance().errorLogWrite(ACTIVITY_NAME, "Problem setting up In-app Billing: " + result);
			}
		}
	};

	private Handler handlerPurchase = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// A 36-character random payload is sent as the developer payload. Play returns it in
			// the purchase data's developerPayload field, which onActivityResult logs.
			RandomString randomString = new RandomString(36);
			System.out.println("RandomString>>>>" + randomString.nextString());
			String payload = randomString.nextString();
			Shared.getInstance().errorLogWrite("com.alvozo Random generated Payload", ">>>>>" + payload);
			Shared.getInstance().errorLogWrite(ACTIVITY_NAME, "Launching purchase flow for infinite gas subscription.");

			// A purchase starts only when the message bundle carries "question" as true; otherwise
			// only the log lines above run.
			if (msg.getData().getBoolean("question")) {

				Bundle buyIntentBundle = null;
				try {
					// Billing API version 3 and purchase type "subs"; the SKU literal matches
					// MY_SKU.
					buyIntentBundle = mService.getBuyIntent(3, getPackageName(), "the_grind_golf", "subs", payload);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

				int responseCode = buyIntentBundle.getInt("RESPONSE_CODE");
				// Only a zero response code launches the purchase UI. It uses request code RC_BUY,
				// so the result comes back through onActivityResult. Other codes are only logged.
				if (responseCode == BILLING_RESPONSE_RESULT_OK) {
					try {
						// The three zeros are the fill-in mask, flag values and extra flags, so
						// the intent is sent unchanged.
						startIntentSenderForResult(pendingIntent.getIntentSender(), RC_BUY, new Intent(), Integer
								.valueOf(0).intValue(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue());
					} catch (IntentSender.SendIntentException e) {
						e.printStackTrace();
					}

				} else {
					Shared.getInstance().errorLogWrite(ACTIVITY_NAME, "Response code of in-app purchase is null.");
				}
			}

			// Returning false lets the Handler fall back to its own handleMessage after this
			// callback.
			return false;
		}
	});

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int responseCode = 0;
		String purchaseData = null;
		String dataSignature = null;
		if (data != null) {
			responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		}

		// Only RC_BUY results are handled. Another request code is logged as a failure, and an
		// RC_BUY result other than RESULT_OK is dropped without a message.
		if (requestCode == RC_BUY) {
			if (resultCode == RESULT_OK) {
				try {
					JSONObject jo = null;

					// Each getString throws JSONException if its key is missing, which ends in the
					// alert in the catch block.
					jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");
					String orderId = jo.getString("orderId");
					String developerPayload = jo.getString("developerPayload");
					String packageName = jo.getString("packageName");
					String PurchaseToken = jo.getString("purchaseToken");

					Shared.getInstance().errorLogWrite(ACTIVITY_NAME, "You have bought the " + sku + ". Excellent choice, adventurer!");
					Shared.getInstance().errorLogWrite(ACTIVITY_NAME, "orderId = " + orderId);
					Shared.getInstance().errorLogWrite(ACTIVITY_NAME, "developerPayload = " + developerPayload );
					Shared.getInstance().errorLogWrite(ACTIVITY_NAME, "packageName = " + packageName);
					Shared.getInstance().errorLogWrite(ACTIVITY_NAME, "You have bought the " + sku + ". Excellent choice, adventurer!");

					UpdateSubscription subs = new UpdateSubscription();
					subs.setDevice("ANDROID");
					subs.setOrderId(orderId);
					subs.setPurchaseToken(PurchaseToken);
					DateTime currentd = new DateTime();
					// Joda adds one calendar year to the current local time and keeps the month
					// and day, so the expiry is exactly a year out. A February 29 purchase becomes
					// February 28 of the next year, because Joda clamps to the last valid day.
					DateTime plus1year = currentd.plusYears(1);
					
					DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
					String str = plus1year.toString(fmt);
					subs.setExpiryDate(str);
					// tem_user is only non-null after RegisterUser succeeded in this activity
					// instance.
					subs.setUser_id(String.valueOf(tem_user.getUser_id()));
					new updateSubscriptionDate().execute(subs);

				} catch (JSONException e) {
					Shared.getInstance().showAlertMessage(getString(R.string.app_name), "Failed to parse purchase data.",
							bContext);
					e.printStackTrace();
				}
			}
		} else {
			Shared.getInstance().errorLogWrite(ACTIVITY_NAME, "Failed to create in-app purchase.");
		}
	}

	/*
	 * In-app Billing Code. Ends
	 */

	class RegisterUser extends AsyncTask<User, String, User> {
		/**
		 * Created in onPreExecute and dismissed in onPostExecute, both on the main thread.
		 */
		ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(bContext, bContext.getString(R.string.pleaseWait),
					bContext.getString(R.string.loading));
		}

		@Override
		protected User doInBackground(User... users) {
			User _user = null;
			try {
				GrindApi api = new GrindApi(bContext);
				User loggedUser = users[0];
				// Any exception from the network call is swallowed, leaving null, which
				// onPostExecute reports as a network error.
				_user = api.RegisterMe(loggedUser);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return _user;
		}

		@Override
		protected void onPostExecute(final User _user) {
			super.onPostExecute(_user);
			progressDialog.dismiss();

			if (_user != null) {
				Log.e("Status from web service:", "" + _user.isStatus());
				// The server answered but refused the sign-up; its own error text is shown.
				if (_user.isStatus() == false) {
					Log.e("Status from web service:", "" + _user.isStatus());
					Shared.getInstance().showAlertMessage(bContext.getString(R.string.error), _user.getError(), bContext);
				} else {
					// Registration succeeded

					String UserObject = "{\"webservice_status\":\"true\",\"current_scoring_average\":null,\"off_season_start\":null,\"off_season_end\":null,\"email\":\"sample@mail.example\",\"is_off_season\":null,\"user_id\":\"255\",\"goals_scoring_average\":null,\"location_latitude\":null,\"name\":\"sample\",\"location_longitude\":null,\"time_to_complete\":null,\"is_first_time_login\":\"2\",\"practice_hrs\":null,\"practice_days\":null,\"tracks\":[{\"checked\":false,\"track_id\":\"1\",\"track_name\":\"Fairways Hit\",\"user_id\":\"255\"},{\"checked\":false,\"track_id\":\"2\",\"track_name\":\"Penalty Shots From Tee\",\"user_id\":\"255\"},{\"checked\":false,\"track_id\":\"3\",\"track_name\":\"Distance of Approach Shot\",\"user_id\":\"255\"},{\"checked\":false,\"track_id\":\"4\",\"track_name\":\"Club Used For Approach\",\"user_id\":\"255\"},{\"checked\":false,\"track_id\":\"5\",\"track_name\":\"Green In Regulation\",\"user_id\":\"255\"},{\"checked\":false,\"track_id\":\"6\",\"track_name\":\"Short Game Up and Down\",\"user_id\":\"255\"},{\"checked\":false,\"track_id\":\"7\",\"track_name\":\"Distance of First Putt\",\"user_id\":\"255\"},{\"checked\":false,\"track_id\":\"8\",\"track_name\":\"Total Putts\",\"user_id\":\"255\"}]}";
					// Template user record; its fields are overwritten below
					Gson g = new Gson();
					// Gives the record its full shape and the template track list. The identity
					// and profile fields are then replaced from the server reply, and off-season
					// and first-login get fixed values.
					tem_user = g.fromJson(UserObject, User.class);
					tem_user.setUser_id(_user.getId());
					tem_user.setEmail(_user.getEmail());
					tem_user.setCurrent_scoring_average(null);
					tem_user.setOff_season_start(null);
					tem_user.setOff_seasonend(null);
					tem_user.setOffseason("0");
					tem_user.setGoals_scoring_average(null);
					tem_user.setName(_user.getFirst_name());
					tem_user.setFirstTimeLogin(1);
					tem_user.setTime_to_complete(null);
					tem_user.setPractise_hrs(null);
					tem_user.setPractise_days(null);
					tem_user.setLocation_latitude(null);
					tem_user.setLocation_longitude(null);
					List<Track> tr = new ArrayList<Track>();
					if (tem_user != null) {
						// Each template track is copied into a new Track with is_selected forced
						// to true and the new user's id. Eight template tracks give eight selected
						// tracks; the template's checked flag is not copied.
						for (Track track : tem_user.getUsers_track()) {
							Track t = new Track();
							t.setIs_selected(true);
							t.setTrack_id(track.getTrack_id());
							t.setTrack_name(track.getTrack_name());
							t.setUser_id(_user.getId());
							tr.add(t);
						}
						tem_user.setUsers_track(tr);
					}

					// Only the user id is persisted, under "UserInfo"; the rest of tem_user stays
					// in memory.
					Shared.getInstance().saveToPreferences("user_id", "" + tem_user.getUser_id(), "UserInfo", bContext);
					Log.e("Local Ojbect Reocrd", tem_user.toJson());

					// Only device and user_id are set. Gson leaves out null fields by default, so
					// this request carries just those two keys, unlike the purchase path, which
					// adds order, token and expiry.
					UpdateSubscription subs = new UpdateSubscription();
					subs.setDevice("ANDROID");
					subs.setUser_id(String.valueOf(tem_user.getUser_id()));
					new updateSubscriptionDate().execute(subs);
				}
			} else {
				/** Response error dialog */
				Shared.getInstance().showAlertMessage(bContext.getString(R.string.error),
						bContext.getString(R.string.msgNetworkError), bContext);
			}
		}

	}

	class updateSubscriptionDate extends AsyncTask<UpdateSubscription, String, String> {
		ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(bContext, bContext.getString(R.string.pleaseWait),
					getString(R.string.updateSubscription));
		}

		@Override
		protected String doInBackground(UpdateSubscription... subsList) {
			Gson gson = new Gson();
			// The JSON keys are UpdateSubscription's field names, so renaming a field changes what
			// the server receives.
			String str = gson.toJson(subsList[0]);
			GrindApi api = new GrindApi(bContext);
			String st = api.updateSubscription(str);
			return st;
		}

		@Override
		protected void onPostExecute(String status) {
			super.onPostExecute(status);
			progressDialog.dismiss();
			Shared.getInstance().errorLogWrite(ACTIVITY_NAME + " update 7 day trial Subscription", status);

			// This is a substring test, so any reply containing "true" counts. A null or any other
			// reply leaves the user on this screen with the dialog closed.
			if (status != null && status.contains("true")) {
				finish();
				// tem_user travels to SignInActivity under User.BUNDLE_KEY.
				Bundle b = new Bundle();
				b.putSerializable(User.BUNDLE_KEY, tem_user);
				Shared.getInstance().callIntent("SignInActivity", bContext, b);
			}
		}
	};

	public View.OnClickListener btnSignUpOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Log.e("Sign Up", "Clicked");
			// Each field only needs at least one character, so whitespace counts. The email format
			// is checked only after all three are non-empty.
			if (holder.etName.getText().toString().length() <= 0 || holder.etEmail.getText().toString().length() <= 0
			|| holder.etPassword.getText().toString().length() <= 0) {
				Shared.getInstance().messageBox(getString(R.string.signup_fields_empty), bContext);

			} else if (!Shared.getInstance().isValidEmailAddress(holder.etEmail.getText().toString())) {
				Shared.getInstance().messageBox(getString(R.string.signin_fields_valid_email), bContext);
			} else {
				User user = new User();
				user.setName(holder.etName.getText().toString());
				user.setPassowrd(holder.etPassword.getText().toString());
				user.setEmail(holder.etEmail.getText().toString());
				// Takes whatever device token AppCommon holds when the button is clicked, as set
				// by SplashActivity's GCM lookup or registration.
				user.setDeviceToken(AppCommon.getInstance().GCM_REG_ID);
				new RegisterUser().execute(user);
			}
		}
	};

	class ViewHolder {
		private final GrindEditText etEmail;
		private final GrindEditText etName;
		private final GrindEditText etPassword;
		private final GrindButton btnSignUp;
		private final GrindTextView tvSignIn;

		public ViewHolder(BaseActivity activity) {

			bContext = activity;
			etEmail = (GrindEditText) bContext.findViewById(R.id.etEmail);
			etName = (GrindEditText) bContext.findViewById(R.id.etName);
			etPassword = (GrindEditText) bContext.findViewById(R.id.etPassword);
			btnSignUp = (GrindButton) bContext.findViewById(R.id.btnSignUp);
			btnSignUp.setOnClickListener(btnSignUpOnClickListener);
			tvSignIn = (GrindTextView) bContext.findViewById(R.id.tvSignIn);
			tvSignIn.setOnClickListener(tvSignInOnClickListener);

		}
	}

	private final View.OnClickListener tvSignInOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Closes this screen and returns to the activity beneath it.
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Serialized by Gson in updateSubscriptionDate; the field names here are the JSON keys sent.
	 */
	private class UpdateSubscription {

		private String OrderId;
		private String PurchaseToken;
		private String expirate_date;
		private String user_id;
		private String device;

		public String getOrderId() {
			return OrderId;
		}

		public void setOrderId(String orderId) {
			OrderId = orderId;
		}

		public String getPurchaseToken() {
			return PurchaseToken;
		}

		public void setPurchaseToken(String purchaseToken) {
			PurchaseToken = purchaseToken;
		}

		public String getUser_id() {
			return user_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public String getExpiryDate() {
			return expirate_date;
		}

		public void setExpiryDate(String date) {
			this.expirate_date = date;
		}

		public String getDevice() {
			return device;
		}

		public void setDevice(String device) {
			this.device = device;
		}

	}

}
