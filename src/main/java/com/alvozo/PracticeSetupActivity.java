/*
 * Lets the user set a duration for one practice area and choose one challenge for it, then returns
 * the edited Practice to the calling screen. onCreate builds the ViewHolder, which wires the
 * number pickers and listeners, and then setData reads the intent extras, fills the pickers from
 * the practice's HH:mm:ss time and starts getChallenges. That task fetches challenges off the main
 * thread, marks the one whose id matches the practice's stored challenge id as checked, and
 * installs the adapter. The group click listener collapses the previously expanded challenge
 * whenever another is opened. The save listener builds the duration from the pickers, takes the
 * adapter's selected challenge and finishes with RESULT_OK.
 */
package com.alvozo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.common.Constants;
import com.common.Shared;
import com.jalratro.PracticeSetupAdapter;
import com.lorvovel.GrindExpandableListView;
import com.lorvovel.GrindTextView;
import com.data.Challenge;
import com.data.Practice;
import com.http.GrindApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 
 * Screen that allows user to adjust the time of a practice area and to select its practice challenge.
 * 
 */
public class PracticeSetupActivity extends BaseActivity {
	public static final String ACTIVITY_NAME = "PracticeSetupActivity";

	/**
	 * Holder class for define all the view objects declared on the UI layer.
	 */
	private ViewHolder holder;
	/**
	 * Represent list of challenges for perform practice associated to practice area.
	 */
	private ArrayList<Challenge> mListSelected;

	/**
	 * Dialog initialization of the component.
	 */
	AlertDialog alertDialog = null;

	/**
	 * Represent practice area, the same object will return from this activity.
	 */
	private Practice mPractice;

	/**
	 * Represent total time allocated to schedule practice to the practice areas.
	 */
	private long mTotalPracticeTime;

	/**
	 * Practices passed in under "PracticeList"; only isPracticeTimeAlreadyScheduled reads them,
	 * looking for an entry whose start and end strings match a given span.
	 */
	private ArrayList<Practice> listSelectedPractice;

	/**
	 * Represent last position of the list item expanded.
	 */
	private int lastExpandedPosition = -1;

	/**
	 * Represent an instance of the interface specifies a callback method upon user click.
	 */
	private final View.OnClickListener tvBackOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Finishing without setResult leaves the default RESULT_CANCELED, so the caller
			// receives no edited practice.
			finish();

		}
	};

	private final View.OnClickListener tvSaveOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mPractice != null) {

				// The only duration rejected is 0 hours and 0 minutes; any other picker pair is
				// accepted.
				if (validateSelectedTime()) {
					String duration;

					int hours = holder.numberPickerHours.getValue();
					int mins = holder.numberPickerMins.getValue();
					// Seconds are always written as zero, so 1 hour and 5 minutes becomes
					// "01:05:00", the same format setData splits when the screen opens.
					String strHours = String.format("%02d", hours);
					String strMins = String.format("%02d", mins);
					String strSecs = String.format("%02d", 0);
					duration = strHours + ":" + strMins + ":" + strSecs;
					mPractice.setPracticeTime(duration);

					// The screen closes only when both a non-zero duration and a challenge are
					// chosen. Otherwise an alert is shown and the user stays here. Until the
					// challenges have loaded there is no adapter, so none is chosen.
					Challenge selectedChallenge = mPracticeSetupAdapter != null
							? mPracticeSetupAdapter.getSelectedChallenge() : null;

					if (selectedChallenge != null) {

						mPractice.setChallenge(selectedChallenge.getName());
						mPractice.setGrind_challenges_id(String.valueOf(selectedChallenge.getChallengeId()));
						// The launching intent is reused as the result, so its other extras go
						// back too, while the "Practice" key is replaced by the edited object.
						Intent returnIntent = getIntent();
						returnIntent.putExtra("Practice", mPractice);
						setResult(RESULT_OK, returnIntent);
						finish();
					} else {
						Shared.getInstance().showAlertMessage(bContext.getString(R.string.app_name),
								getString(R.string.msgSelectChallenge), bContext);

					}

				} else {
					Shared.getInstance().showAlertMessage(bContext.getString(R.string.app_name),
							getString(R.string.msgValidPracticeTime), bContext);
				}

			}
		}
	};

	/**
	 * Adapter accepting list of challenges for the practice area.
	 * 
	 * */
	private PracticeSetupAdapter mPracticeSetupAdapter;

	/**
	 * Click listener to dependable the expandableListView operation upon user click.
	 */
	private ExpandableListView.OnGroupClickListener listViewSetChallengesOnGroupClickListner = new ExpandableListView.OnGroupClickListener() {

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

			// Clicking an open challenge closes it, clears its selected flag and turns scrolling
			// back on, since scrolling is switched off while a challenge is open.
			if (parent.isGroupExpanded(groupPosition)) {

				Challenge obj = mListSelected.get(groupPosition);
				obj.setSelected(false);
				parent.collapseGroup(groupPosition);
				holder.listViewSetChallenges.setScrollEnabled(true);

			} else {
				// Opening a different challenge first closes and deselects the previously expanded
				// one.
				if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {

					holder.listViewSetChallenges.collapseGroup(lastExpandedPosition);
					Challenge objlast = (Challenge) holder.listViewSetChallenges.getItemAtPosition(lastExpandedPosition);
					objlast.setSelected(false);
				}

				lastExpandedPosition = groupPosition;

				Challenge obj = mListSelected.get(groupPosition);
				obj.setSelected(true);

				parent.expandGroup(groupPosition);
				// The opened challenge is moved to the top of the list before scrolling is
				// disabled, so its expanded content stays in view.
				parent.setSelectionFromTop(groupPosition, 0);

				holder.listViewSetChallenges.setScrollEnabled(false);
			}

			// Returning true marks the click as handled, so the list's default expand or collapse
			// does not also run on top of the manual handling above.
			return true;
		}
	};

	// #region Override Methods

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice_setup);

		// Without a signed-in user the sign-in screen is launched through Shared.
		if (bCurrentUser == null) {
			Shared.getInstance().callAndMakeTopIntent("SignInActivity", bContext);
		}

		// The holder must exist before setData, which writes the title and picker values through
		// it.
		holder = new ViewHolder(this);
		setData();
	}

	// #endregion

	// #region Other Methods

	/**
	 *Method that initializes the date from pervious screen
	 * 
	 */
	private void setData() {

		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			// Milliseconds already allocated to other practice areas; validatePracticeTime adds a
			// new span to it. Bundle.getLong gives 0 when the key is absent.
			mTotalPracticeTime = bundle.getLong(Constants.BundleKeys.totalPracticeTime.toString());
			listSelectedPractice = (ArrayList<Practice>) bundle.getSerializable("PracticeList");
			mPractice = (Practice) bundle.getSerializable("Practice");

			if (mPractice != null) {

				holder.tvScreenTitle.setText(mPractice.getPracticeName());
				if (mPractice.getPracticeTime() != null) {
					// A stored time such as "01:30:00" sets hours to 1 and minutes to 30; the
					// seconds field is not used.
					final String[] tempTime = mPractice.getPracticeTime().split(":");

					if (tempTime != null && tempTime.length > 0) {

						holder.numberPickerHours.setValue(Integer.parseInt(tempTime[0]));
						holder.numberPickerMins.setValue(Integer.parseInt(tempTime[1]));
					}
				}

				// Challenges are only requested when a Practice was passed in. Otherwise no
				// adapter is created, and save always reports that no challenge is selected.
				new getChallenges().execute(mPractice);
			}
		}
	}

	/**
	 * Formats both times as HH:mm:00 (09:05 gives "09:05:00") and compares them with each listed
	 * practice's trimmed start and end. A match counts as a clash unless the current practice has
	 * a challenge id equal to that entry's. Returns false when there is no list or no match.
	 */
	private boolean isPracticeTimeAlreadyScheduled(DateTime startTime, DateTime endTime) {

		boolean isValid = false;

		int hourStartTime = startTime.getHourOfDay();
		int minsStartTime = startTime.getMinuteOfHour();

		StringBuilder sbStartTime = new StringBuilder();

		sbStartTime.append(String.format("%02d", hourStartTime));
		sbStartTime.append(":");
		sbStartTime.append(String.format("%02d", minsStartTime));
		sbStartTime.append(":");
		sbStartTime.append(String.format("%02d", 0));

		int hourEndTime = endTime.getHourOfDay();
		int minsEndTime = endTime.getMinuteOfHour();

		StringBuilder sbEndTime = new StringBuilder();

		sbEndTime.append(String.format("%02d", hourEndTime));
		sbEndTime.append(":");
		sbEndTime.append(String.format("%02d", minsEndTime));
		sbEndTime.append(":");
		sbEndTime.append(String.format("%02d", 0));

		if (listSelectedPractice != null) {

			for (Practice practice : listSelectedPractice) {

				if (practice.getStartTime() != null && practice.getEndTime() != null) {

					if (practice.getStartTime().trim().compareTo(sbStartTime.toString()) == 0) {

						if (practice.getEndTime().trim().compareTo(sbEndTime.toString()) == 0) {

							// The same challenge at the same time does not count as a clash
							if (mPractice.getGrind_challenges_id() != null)
								if (practice.getGrind_challenges_id().compareTo(mPractice.getGrind_challenges_id()) == 0)
									continue;
							return true;

						}

					}

				}

			}

		}

		return isValid;
	}

	/**
	 * Converts both times to milliseconds since midnight, for example 09:00 to 32,400,000 and
	 * 10:30 to 37,800,000, a span of 5,400,000. It adds mTotalPracticeTime and accepts the result
	 * when it is within the user's practice-hours budget in milliseconds.
	 */
	private boolean validatePracticeTime(DateTime startTime, DateTime endTime) {

		int hourStartTime = startTime.getHourOfDay();
		int minsStartTime = startTime.getMinuteOfHour();
		int totalStartTimeSecs = hourStartTime * 60 * 60 + minsStartTime * 60;
		long totalStartTimeMills = totalStartTimeSecs * 1000;

		int hourEndTime = endTime.getHourOfDay();
		int minsEndTime = endTime.getMinuteOfHour();
		int totalEndTimeSecs = hourEndTime * 60 * 60 + minsEndTime * 60;
		long totalEndTimeMills = totalEndTimeSecs * 1000;

		long totalPracticeTime = (totalEndTimeMills - totalStartTimeMills);

		totalPracticeTime = totalPracticeTime + mTotalPracticeTime;
		if (totalPracticeTime <= bCurrentUser.getPracticeHoursMillis()) {
			return true;
		}

		return false;
	}

	private boolean validateSelectedTime() {
		if (holder.numberPickerHours.getValue() != 0 || holder.numberPickerMins.getValue() != 0)
			return true;
		else
			return false;
	}

	/**
	 * Takes the millisecond difference and splits it into hours, minutes and seconds. For example,
	 * 08:15 to 09:45 is 5,400,000 and yields "01:30:00".
	 */
	private String getTimeDuration(DateTime startTime, DateTime endTime) {

		long previousMills = CalculateMilliseconds(startTime);
		long currentMills = CalculateMilliseconds(endTime);

		long diff = currentMills - previousMills;
		long diffHours = diff / (60 * 60 * 1000) % 24;
		long diffMinutes = diff / (60 * 1000) % 60;
		long diffSeconds = diff / 1000 % 60;

		String hrs = String.format("%02d", diffHours);
		String mins = String.format("%02d", diffMinutes);
		String secs = String.format("%02d", diffSeconds);
		String time = hrs + ":" + mins + ":" + secs;

		return String.valueOf(time);
	}

	/**
	 * Milliseconds since midnight with seconds ignored. The largest value, 23:59, is 86,340,000,
	 * which still fits in an int.
	 */
	private int CalculateMilliseconds(DateTime time) {

		int hourStartTime = time.getHourOfDay();
		int minsStartTime = time.getMinuteOfHour();
		int totalStartTimeSecs = hourStartTime * 60 * 60 + minsStartTime * 60;
		int totalStartTimeMills = totalStartTimeSecs * 1000;

		return totalStartTimeMills;
	}

	// #endregion

	// #region AsyncTask Methods

	/**
	 * AsyncTask method getting list of challenges for the selected practice area.
	 */
	class getChallenges extends AsyncTask<Practice, String, List<Challenge>> {
		/**
		 * Shown in onPreExecute and dismissed in onPostExecute, both on the UI thread.
		 */
		ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = ProgressDialog.show(bContext, bContext.getString(R.string.pleaseWait),
					bContext.getString(R.string.loading));

		}

		@Override
		protected List<Challenge> doInBackground(Practice... params) {
			// Any exception leaves this null, which onPostExecute reports as a loading error.
			List<Challenge> challenges = null;
			try {
				GrindApi api = new GrindApi(bContext);
				challenges = api.getChallenges(params[0]);
			} catch (Exception e) {

				e.printStackTrace();
			}
			return challenges;
		}

		@Override
		protected void onPostExecute(List<Challenge> result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if (result != null) {

				// The adapter and the group click listener both index this list by group position,
				// so it must hold the challenges in adapter order.
				mListSelected = new ArrayList<Challenge>();
				mListSelected.addAll(result);

				for (Challenge challenge : mListSelected) {
					// The stored challenge id is parsed as an int, so it must be numeric text
					// here. Only the first challenge with that id is checked.
					if (mPractice.getGrind_challenges_id() != null && mPractice.getGrind_challenges_id().length() > 0) {

						if (challenge.getChallengeId() == Integer.parseInt(mPractice.getGrind_challenges_id())) {

							challenge.setChecked(true);
							break;
						}
					}
				}
				// Only from this point can the save listener find a selected challenge.
				mPracticeSetupAdapter = new PracticeSetupAdapter(mListSelected, bContext);
				holder.listViewSetChallenges.setAdapter(mPracticeSetupAdapter);

			} else {
				Shared.getInstance().showAlertMessage(bContext.getString(R.string.app_name),
						"Error occured while loading challenges", bContext);
			}
		}

	}

	// #endregion

	/**
	 * Represent the Nested class holder that declare the component associated with the UI layer.
	 * 
	 */
	class ViewHolder {
		private final GrindTextView tvBack;
		GrindExpandableListView listViewSetChallenges;
		TextView tvScreenTitle;
		TextView tvSave;
		NumberPicker numberPickerHours;
		NumberPicker numberPickerMins;

		/**
		 * Constructor method.
		 * 
		 * @param context
		 */
		public ViewHolder(Activity context) {
			// Sets the shared bContext before any lookups; the listeners and tasks use it for
			// dialogs and strings.
			bContext = (BaseActivity) context;

			listViewSetChallenges = (GrindExpandableListView) context.findViewById(R.id.listViewSetChallenges);
			listViewSetChallenges.setOnGroupClickListener(listViewSetChallengesOnGroupClickListner);
			// A null indicator removes the list's default expand arrow.
			listViewSetChallenges.setGroupIndicator(null);
			listViewSetChallenges.setVerticalScrollBarEnabled(false);

			tvScreenTitle = (TextView) context.findViewById(R.id.tvScreenTitle);
			tvSave = (TextView) context.findViewById(R.id.tvSave);
			tvSave.setOnClickListener(tvSaveOnClickListener);

			tvBack = (GrindTextView) bContext.findViewById(R.id.tvBack);
			tvBack.setOnClickListener(tvBackOnClickListener);

			numberPickerHours = (NumberPicker) context.findViewById(R.id.numberPickerHours);
			// Blocking descendant focus keeps the picker's inner text field from taking focus, so
			// values change only through the wheel.
			numberPickerHours.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPickerHours.setMinValue(0);
			// Hours run 0–23: the duration is read back as HH:mm:ss, which has no hour 24.
			numberPickerHours.setMaxValue(23);

			numberPickerMins = (NumberPicker) context.findViewById(R.id.numberPickerMins);
			numberPickerMins.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPickerMins.setMinValue(0);
			// Minutes run from 0 to 59, matching the mm field of the stored duration.
			numberPickerMins.setMaxValue(59);

		}

	}

}
