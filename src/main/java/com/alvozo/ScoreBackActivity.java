/*
 * Shows the scorecard for the holes selected by isOnCard, using a course read as JSON from
 * preferences. SetObject sums the per-card totals and builds one ScoreCard per hole, keeping only
 * the card's holes in all_scores. ViewHolder must be built after that, because it binds all_scores
 * to the horizontal list and derives the ratio texts from the totals. The share buttons start
 * SocialAuth authorization; ResponseListener then runs SharingInBackground, whose onPostExecute
 * posts score_for_share, and MessageListener turns the returned HTTP status into a toast.
 */
package com.alvozo;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.common.Shared;
import com.jalratro.ScoreBoardArrayAdapter;
import com.lorvovel.GrindButton;
import com.lorvovel.GrindTextView;
import com.lorvovel.HorizontalListView;
import com.data.Course;
import com.data.Hole;
import com.data.ScoreCard;
import com.data.User;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

/**
 * Scorecard screen for holes 10 to 18 (isOnCard; ScoreFrontActivity shows 1 to 9). It reads the
 * course saved as JSON in preferences.
 */
public class ScoreBackActivity extends BaseActivity {

	public static final String ACTIVITY_NAME = "ScoreBackActivity";

	/**
	 * Filled once by SetObject and then handed to the list adapter in ViewHolder.
	 */
	List<ScoreCard> all_scores = new ArrayList<ScoreCard>();

	/**
	 * Every total starts at zero and is added to only in SetObject, so they hold the sums for a
	 * single pass over the course.
	 */
	int total_pars = 0;
	int total_score = 0;

	int total_fairway_hit = 0;
	int total_green_in_reg = 0;

	int total_no_par_4_5 = 0;
	int total_holes = 0;

	int sum_putts = 0;
	int total_no_NO_GIR = 0;
	int total_no_YES_updown = 0;

	int total_played_round = 0;

	/**
	 * The status text posted when a share succeeds in authorizing.
	 */
	String score_for_share = "My WON!!!!!!!";

	SocialAuthAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score_back);

		if (bCurrentUser == null) {
			Shared.getInstance().callAndMakeTopIntent("SignInActivity",
					bContext);
		}
		// Order matters: the ViewHolder constructor reads all_scores and the totals that SetObject
		// fills.
		SetObject();
		holder = new ViewHolder(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	public void SetObject() {

		// When nothing is saved under this key, every total stays zero and the list stays empty.
		if (Shared.getInstance().getValueFromPreference("course_detail",
				"CourseDetail", this) != null) {

			String course_detail = Shared.getInstance()
					.getValueFromPreference("course_detail", "CourseDetail",
							this);

			Gson gson = new Gson();

			// Gson maps the JSON fields onto Course; malformed JSON makes fromJson throw, and
			// onCreate does not catch it.
			Course course = gson.fromJson(course_detail, Course.class);

			List<Hole> list_of_holes = course.getHoles();

			// Every total counts only the holes on this card, and a hole counts as played when its
			// score is above 0.
			for (Hole hole_total : list_of_holes) {

				if (isOnCard(hole_total)) {
					total_holes++;
					if (hole_total.getScore() > 0) {
						total_played_round++;
					}
					total_pars = total_pars + hole_total.getPar_no();
					total_score = total_score + hole_total.getScore();

					sum_putts = sum_putts + hole_total.getPutts();

					// Fairway and green flags are stored as the strings "true" and "false"; null
					// or any other value counts as neither.
					if (hole_total.isFair_way_hit() != null
							&& hole_total.isFair_way_hit().equals("true")) {
						total_fairway_hit++;
					}

					if (hole_total.isGreen_in_red() != null
							&& hole_total.isGreen_in_red().equals("true")) {
						total_green_in_reg++;
					}

					Log.e("hole_total.getPar_no", "" + hole_total.getPar_no());
					// Any par other than 3 is counted here, so a par 4 and a par 5 each add one.
					if (hole_total.getPar_no() != 3) {
						total_no_par_4_5++;
					}
					Log.e("total_no_par_4_5", "" + total_no_par_4_5);

					// Only an explicit "false" counts as a missed green, so an unset green flag is
					// left out of the up-and-down denominator.
					if (hole_total.isGreen_in_red() != null
							&& hole_total.isGreen_in_red().equals("false")) {
						total_no_NO_GIR++;
					}

					if (hole_total.getUp_and_down() != null
							&& hole_total.getUp_and_down().length() > 0) {

						// Only the second part is checked: a value like "N-Y" splits into "N" and
						// "Y" and counts. A value with no "-" leaves index 1 out of range.
						String[] updown_splited = hole_total.getUp_and_down()
								.split("-");

						if (updown_splited != null
								&& updown_splited[1].equals("Y")) {
							total_no_YES_updown++;

						}
					}

				}
			}

			// Runs over every hole, but each ScoreCard carries the finished card totals, so all
			// kept cards hold the same total values.
			for (Hole hole : list_of_holes) {
				ScoreCard sc = new ScoreCard();

				sc.setHoleId(hole.getCourse_hole_id());
				sc.setHole_no(hole.getHole_no());
				sc.setHole_par(hole.getPar_no());
				sc.setScore(hole.getScore());
				sc.setPlayed(hole.isIs_played_hole());

				// Maps "true" to "Y", "false" to "N" and anything else to "-".
				if (hole.isFair_way_hit() != null
						&& hole.isFair_way_hit().equals("true")) {
					sc.setFair_way_hit("Y");
				} else if (hole.isFair_way_hit() != null
						&& hole.isFair_way_hit().equals("false")) {
					sc.setFair_way_hit("N");
				} else {
					sc.setFair_way_hit("-");
				}

				if (hole.isGreen_in_red() != null
						&& hole.isGreen_in_red().equals("true")) {
					sc.setGreen_in_reg("Y");
				} else if (hole.isGreen_in_red() != null
						&& hole.isGreen_in_red().equals("false")) {
					sc.setGreen_in_reg("N");
				} else {
					sc.setGreen_in_reg("-");
				}

				sc.setPutts(hole.getPutts());

				sc.setTotal_pars(total_pars);
				sc.setTotal_score(total_score);
				sc.setTotal_fairway_hits(total_fairway_hit);
				// The "out of" values are the holes played on this card.
				sc.setTotal_fairway_hits_out(total_played_round);
				sc.setTotal_green_in_reg(total_green_in_reg);
				sc.setTotal_green_in_reg_out(total_played_round);

				if (hole.getUp_and_down() != null
						&& hole.getUp_and_down().length() > 0) {
					sc.setUp_down(hole.getUp_and_down());
				} else {
					sc.setUp_down("-");
				}
				sc.setTotal_up_down_yes(total_no_YES_updown);
				sc.setTotal_up_down_yes_out(total_played_round);
				sc.setTotal_fairway_hits(total_fairway_hit);
				sc.setTotal_fairway_hits_out(total_played_round);
				sc.setTotal_putts(sum_putts);

				// Only this card's holes are shown on this screen
				if (isOnCard(hole)) {

					all_scores.add(sc);
				}

			}
		}

	}

	/**
	 * Whether the hole is on this card: the back nine here, the front nine in ScoreFrontActivity.
	 */
	protected boolean isOnCard(Hole hole) {
		// Hole 9 is off this card and hole 10 is on it.
		return hole.getHole_no() >= 10;
	}

	public View.OnClickListener BtnBackOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			finish();
		}
	};

	public View.OnClickListener FrontScoreOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The screen closes itself before opening the front card, passing the current user in
			// the bundle.
			finish();
			Bundle bundle = new Bundle();

			bundle.putSerializable(User.BUNDLE_KEY, bCurrentUser);

			Shared.getInstance().callIntent("ScoreFrontActivity", bContext,
					bundle);

		}
	};

	public View.OnClickListener BackScoreOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Restarts this same screen, which rebuilds every total from the saved course.
			finish();
			Bundle bundle = new Bundle();

			bundle.putSerializable(User.BUNDLE_KEY, bCurrentUser);

			Shared.getInstance().callIntent("ScoreBackActivity", bContext,
					bundle);

		}
	};

	private ViewHolder holder;

	class ViewHolder {
		TextView backBtn;
		GrindTextView todate;
		GrindTextView text_fwh;
		GrindTextView text_gir;
		GrindTextView text_up_down;
		GrindTextView textputts;
		GrindButton frontScore_btn;
		ImageButton facebook_share;
		ImageButton twitter_btn;
		GrindButton backScoreBtn;
		HorizontalListView mScoreValues;
		DrawerLayout drawer_layout;
		ImageButton imgBtnMenu;

		public ViewHolder(BaseActivity activity) {
			// Sets the activity's inherited bContext, which every lookup below then uses.
			bContext = activity;

			backBtn = (TextView) bContext.findViewById(R.id.tvBack);

			backBtn.setOnClickListener(BtnBackOnClickListener);

			todate = (GrindTextView) bContext.findViewById(R.id.todate);
			text_fwh = (GrindTextView) bContext.findViewById(R.id.text_fwh);
			text_gir = (GrindTextView) bContext.findViewById(R.id.text_gir);
			text_up_down = (GrindTextView) bContext
					.findViewById(R.id.text_up_down);
			textputts = (GrindTextView) bContext
					.findViewById(R.id.textputts_values);
			frontScore_btn = (GrindButton) bContext
					.findViewById(R.id.frontScore_btn);
			frontScore_btn.setOnClickListener(FrontScoreOnClickListener);
			// ResponseListener receives the authorization result for either provider.
			adapter = new SocialAuthAdapter(new ResponseListener());
			adapter.addProvider(SocialAuthAdapter.Provider.FACEBOOK, R.drawable.share_fb);
			adapter.addProvider(SocialAuthAdapter.Provider.TWITTER, R.drawable.share_twitter);

			facebook_share = (ImageButton) bContext
					.findViewById(R.id.facebook_share);

			facebook_share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Authorization starts only when Shared reports a wifi connection; otherwise
					// the tap does nothing.
					if (Shared.getInstance().isWifiConnected(
							ScoreBackActivity.this)) {
						adapter.authorize(ScoreBackActivity.this,
								SocialAuthAdapter.Provider.FACEBOOK);
					}
				}
			});

			twitter_btn = (ImageButton) bContext.findViewById(R.id.twitter_btn);

			twitter_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (Shared.getInstance().isWifiConnected(
							ScoreBackActivity.this)) {
						adapter.addCallBack(SocialAuthAdapter.Provider.TWITTER,
								"https://api.twitter.com/1.1/");
						adapter.authorize(ScoreBackActivity.this,
								SocialAuthAdapter.Provider.TWITTER);
					}
				}
			});

			backScoreBtn = (GrindButton) bContext
					.findViewById(R.id.backScoreBtn);
			backScoreBtn.setOnClickListener(BackScoreOnClickListener);

			mScoreValues = (HorizontalListView) findViewById(R.id.horizontalScrollView1);

			// The adapter gets the list that SetObject has already filled.
			ScoreBoardArrayAdapter adapter_scrore = new ScoreBoardArrayAdapter(
					getApplicationContext(), all_scores);

			mScoreValues.setAdapter(adapter_scrore);

			drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);

			imgBtnMenu = (ImageButton) bContext.findViewById(R.id.imgBtnMenu);

			imgBtnMenu.setOnClickListener(imgBtnMenuOnClickListener);

			try {
				Calendar cal = Calendar.getInstance();
				// Formats the day, the full month name and the year in the default locale; any
				// exception leaves the view's text unchanged.
				DateFormat df = new SimpleDateFormat("dd MMMM, yyyy");
				String date = df.format(cal.getTime());
				todate.setText(date);
			} catch (Exception e) {
			}

			// Fairways hit over the card's par-4/5 holes, as a fraction: 6 of 8 gives "0.75". Each
			// figure with a zero denominator (no course saved, no such hole) shows "0.0".
			float fh = total_no_par_4_5 == 0 ? 0 : (float) total_fairway_hit / total_no_par_4_5;
			text_fwh.setText("" + fh);

			// Greens over the card's holes. For example, 5 greens over 9 holes gives
			// "0.5555556".
			float gir_value = total_holes == 0 ? 0 : (float) total_green_in_reg / total_holes;
			text_gir.setText("" + gir_value);

			// Putts over the card's holes. For example, 16 putts over 9 holes gives 1.7777778.
			float putts = total_holes == 0 ? 0 : (float) sum_putts / total_holes;
			textputts.setText("" + putts);

			// Up-and-downs over missed greens: 2 over 4 gives "0.5".
			float up_down_value = total_no_NO_GIR == 0 ? 0 : (float) total_no_YES_updown / total_no_NO_GIR;
			text_up_down.setText("" + up_down_value);

		}
	}

	private final View.OnClickListener imgBtnMenuOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			holder.drawer_layout.openDrawer(Gravity.LEFT);

		}
	};

	/**
	 * Arguments: provider name, access token and, for Twitter, the token secret. At the end it
	 * posts score_for_share through the adapter, and MessageListener reports the result.
	 */
	class SharingInBackground extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (ScoreBackActivity.this != null) {
				progressBar = ProgressDialog.show(ScoreBackActivity.this,
						"Sharing is in progress", getString(R.string.pleaseWait));
			}
		}

		@Override
		protected String doInBackground(String... shareWith) {
			try {
				if (shareWith[0].compareTo("facebook") == 0) {

					String accessToken = shareWith[1];

				} else if (shareWith[0].compareTo("twitter") == 0) {

					String accessToken = shareWith[1];
					String accessTokenSecret = shareWith[2];
				}

			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String msg) {
			// Runs on the UI thread: it dismisses the dialog and then posts the status through the
			// adapter that was authorized.
			progressBar.dismiss();
			progressBar = null;
			adapter.updateStatus(score_for_share, new MessageListener(), false);

		}

		/**
		 * Each task instance owns its own dialog.
		 */
		private ProgressDialog progressBar = null;
	}

	private final class ResponseListener implements DialogListener {

		@Override
		public void onComplete(Bundle values) {

			// Only "facebook" or "twitter" starts a share; Twitter also passes the token secret as
			// a third argument.
			String provider_name = values.getString("provider");

			if (provider_name.compareTo("facebook") == 0) {
				String token = adapter.getCurrentProvider().getAccessGrant()
						.getKey();

				new SharingInBackground().execute("facebook", token);

			} else if (provider_name.compareTo("twitter") == 0) {

				String token = adapter.getCurrentProvider().getAccessGrant()
						.getKey();
				String secrete = adapter.getCurrentProvider().getAccessGrant()
						.getSecret();

				new SharingInBackground().execute("twitter", token, secrete);

			}

		}

		@Override
		public void onError(SocialAuthError error) {

		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onBack() {

		}
	}

	private final class MessageListener implements SocialAuthListener<Integer> {
		@Override
		public void onError(SocialAuthError error) {

		}

		@Override
		public void onExecute(String provider, Integer result) {
			Integer status = result;
			// Statuses 200, 201 and 204 count as success; any other status shows the retry toast.
			if (status == 200 || status == 201 || status == 204)
				Toast.makeText(getApplicationContext(),
						"Score Shared " + provider, Toast.LENGTH_LONG).show();
			else
				Toast.makeText(getApplicationContext(),
						"Please try again " + provider, Toast.LENGTH_LONG).show();
		}
	}
}
