/*
 * Signs a user in and sends them on. A tap on sign-in checks the two fields, then SignInUser sends
 * the credentials through GrindApi; on success, signedIn stores the user id and CheckSubscription
 * asks GrindApi for the subscription. Only a reply with webservice_status true and no expiry
 * finishes this screen and opens the next one with the user in the Bundle. Each task shows a
 * progress dialog from onPreExecute to onPostExecute, and every failure ends in an alert that
 * leaves the user here.
 */
package com.alvozo;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.common.Shared;
import com.data.Subscription;
import com.data.User;
import com.http.GrindApi;
import com.lorvovel.GrindButton;
import com.lorvovel.GrindEditText;
import com.lorvovel.GrindTextView;

public class SignInActivity extends BaseActivity {

	public static final String ACTIVITY_NAME = "SignInActivity";
	private ViewHolder holder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_in);
		// The holder's constructor sets bContext and attaches both click listeners, so it has to
		// be built after setContentView.
		holder = new ViewHolder(this);

		// Started by sign-up with the new user: go straight on
		if (bCurrentUser != null) {
			signedIn(bCurrentUser);
		}
	}

	/**
	 * Keeps the user's id for the screens that read it from the preferences, then checks the
	 * subscription before going on.
	 */
	private void signedIn(User user) {
		// The id is stored as text: "" + id turns an int such as 42 into "42".
		Shared.getInstance().saveToPreferences("user_id", "" + user.getUser_id(), "UserInfo", bContext);
		new CheckSubscription().execute(user);
	}

	class SignInUser extends AsyncTask<User, String, User> {
		ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(bContext, bContext.getString(R.string.pleaseWait),
					bContext.getString(R.string.loading));
		}

		@Override
		protected User doInBackground(User... users) {
			// Stays null when the call throws, so onPostExecute treats an exception like a missing
			// reply and shows the network error.
			User _user = null;
			try {
				GrindApi api = new GrindApi(bContext);
				_user = api.signIn(users[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return _user;
		}

		@Override
		protected void onPostExecute(User _user) {
			super.onPostExecute(_user);
			progressDialog.dismiss();

			if (_user != null) {
				Log.e("Status from web service:", "" + _user.isStatus());
				// A reply with status false carries the server's message in getError, which is
				// shown unchanged.
				if (_user.isStatus() == false) {
					Shared.getInstance().showAlertMessage(bContext.getString(R.string.error), _user.getError(), bContext);
				} else {
					signedIn(_user);
				}
			} else {
				Shared.getInstance().showAlertMessage(bContext.getString(R.string.error),
						bContext.getString(R.string.msgNetworkError), bContext);
			}
		}
	}

	class CheckSubscription extends AsyncTask<User, String, Subscription> {
		ProgressDialog progressDialog = null;
		/**
		 * Set in doInBackground so that onPostExecute can pass the same user to the next screen.
		 */
		User user = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(bContext, bContext.getString(R.string.pleaseWait),
					bContext.getString(R.string.loading));
		}

		@Override
		protected Subscription doInBackground(User... users) {
			user = users[0];
			GrindApi api = new GrindApi(bContext);
			return api.checkSubscription(user);
		}

		@Override
		protected void onPostExecute(Subscription subscription) {
			super.onPostExecute(subscription);
			progressDialog.dismiss();

			// A missing reply and a reply whose webservice_status is false both count as a network
			// error; expiry is checked only after that.
			if (subscription == null || !subscription.isWebservice_status()) {
				Shared.getInstance().showAlertMessage(bContext.getString(R.string.error),
						bContext.getString(R.string.msgNetworkError), bContext);
			} else if (subscription.isExpired()) {
				Shared.getInstance().showAlertMessage(bContext.getString(R.string.app_name),
						bContext.getString(R.string.msgSubscriptionExpired), bContext);
			} else {
				// Calling finish() before opening the next screen takes sign-in off the back
				// stack, so Back from that screen does not return here.
				finish();
				Bundle b = new Bundle();
				// The user goes in under User.BUNDLE_KEY; isFirstTimeLogin() equal to 1 picks
				// WelcomeActivity, and any other value picks HomeActivity.
				b.putSerializable(User.BUNDLE_KEY, user);
				// The welcome page and profile setup come first until the profile is set up
				Shared.getInstance().callIntent(user.isFirstTimeLogin() == 1 ? "WelcomeActivity" : "HomeActivity",
						bContext, b);
			}
		}
	}

	public View.OnClickListener btnSignInOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The empty check comes before the email format check; a field holding only spaces
			// passes it, since length counts spaces.
			if (holder.etEmail.getText().toString().length() <= 0 || holder.etPassword.getText().toString().length() <= 0) {
				Shared.getInstance().messageBox(getString(R.string.signup_fields_empty), bContext);

			} else if (!Shared.getInstance().isValidEmailAddress(holder.etEmail.getText().toString())) {
				Shared.getInstance().messageBox(getString(R.string.signin_fields_valid_email), bContext);
			} else {
				User user = new User();
				user.setEmail(holder.etEmail.getText().toString());
				user.setPassowrd(holder.etPassword.getText().toString());
				new SignInUser().execute(user);
			}
		}
	};

	private final View.OnClickListener tvSignUpOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Shared.getInstance().callIntent("SignUpActivity", bContext);
		}
	};

	/**
	 * The activity's listener fields are set by field initializers before onCreate runs, so they
	 * already exist when this constructor attaches them.
	 */
	class ViewHolder {
		private final GrindEditText etEmail;
		private final GrindEditText etPassword;
		private final GrindButton btnSignIn;
		private final GrindTextView tvSignUp;

		public ViewHolder(BaseActivity activity) {

			// Sets bContext to the given activity; the tasks and listeners then use it for dialogs
			// and intents.
			bContext = activity;
			etEmail = (GrindEditText) bContext.findViewById(R.id.etEmail);
			etPassword = (GrindEditText) bContext.findViewById(R.id.etPassword);
			btnSignIn = (GrindButton) bContext.findViewById(R.id.btnSignIn);
			btnSignIn.setOnClickListener(btnSignInOnClickListener);
			tvSignUp = (GrindTextView) bContext.findViewById(R.id.tvSignUp);
			tvSignUp.setOnClickListener(tvSignUpOnClickListener);
		}
	}

}
