package com.alvozo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.common.Constants;
import com.common.Shared;
import com.jalratro.PracticingAdapter;
import com.data.BasePlan;
import com.data.CoachPlan;
import com.data.GrindPlan;
import com.data.MyPlan;
import com.data.Practice;
import com.http.GrindApi;

import java.util.List;

/**
 * Screen that manage practice playing. User can cancel the practice session at any point on this screen by pressing Back button.
 * 
 */
public class PracticingActivity extends BaseActivity {
	public static final String ACTIVITY_NAME = "PracticingActivity";

	/**
	 * Represent list of practice area, scheduled for the session.
	 */
	private List<Practice> mlistSelected;
	/**
	 * Holder class for define all the view objects declared on the UI layer.
	 */
	private ViewHolder holder;
	/**
	 * Represent plan associated to practice session, used in saving that plan.
	 * 
	 */
	private BasePlan practicePlan;

	/**
	 * Represent the adapter initialize with list of practice areas, used while practice playing.
	 */
	private PracticingAdapter mPracticingAdapter;

	private int lastExpandedPosition = -1;

	/**
	 * Represent click listener to dependable the expandableListView operation.
	 * 
	 */
	private ExpandableListView.OnGroupClickListener listViewPracticingGroupClickListener = new ExpandableListView.OnGroupClickListener() {

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			// While the adapter reports a practice in progress, the open group cannot be collapsed
			// and nothing else can be expanded. Attempts to expand show a message, and attempts to
			// collapse are silently ignored.
			if (parent.isGroupExpanded(groupPosition)) {
				if (!mPracticingAdapter.isPracticing()) {
					Practice obj = mlistSelected.get(groupPosition);
					obj.setSelected(false);
					parent.collapseGroup(groupPosition);
				}

			} else {
				if (!mPracticingAdapter.isPracticing()) {
					if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {

						holder.listViewPracticing.collapseGroup(lastExpandedPosition);
						// The previously expanded practice is deselected along with collapsing its
						// group, so only the current one stays selected.
						Practice objlast = (Practice) holder.listViewPracticing.getItemAtPosition(lastExpandedPosition);
						objlast.setSelected(false);
					}

					lastExpandedPosition = groupPosition;

					Practice obj = mlistSelected.get(groupPosition);
					obj.setSelected(true);

					parent.expandGroup(groupPosition);
					parent.setSelectionFromTop(groupPosition, 0);

				} else {
					Shared.getInstance().showAlertMessage(getString(R.string.app_name),
							getString(R.string.msg_practicing), bContext);
				}
			}

			return true;

		}
	};

	/**
	 * Click listener to perform the navigation back or cancel the practice session depending on the practice play state. Cancelling the practice session will bring up prompt message.
	 */
	private final View.OnClickListener tvBackOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Once a plan is loaded, leaving means cancelling the session. That needs Wi-Fi and a
			// confirmation, and it goes through handlerCancelPractice.
			if (mPracticingAdapter != null) {

				if (Shared.getInstance().isWifiConnected(bContext)) {
					Shared.getInstance().showQuestionMessage(getString(R.string.app_name),
							getString(R.string.msgCancelPractice), bContext, handlerCancelPractice, null);
				} else {
					Shared.getInstance().showAlertMessage(bContext.getString(R.string.app_name),
							bContext.getString(R.string.msgNetworkError), bContext);
				}

			} else {
				finish();
			}
		}
	};

	private Handler handlerCancelPractice = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			Bundle b = msg.getData();
			// The "question" flag carries the user's answer from the confirmation dialog. Nothing
			// happens on "no".
			boolean isYes = b.getBoolean("question");
			if (isYes) {

				// Wi-Fi is checked again because it may have dropped while the prompt was showing.
				if (Shared.getInstance().isWifiConnected(bContext)) {

					// Both timers are stopped before saving so they cannot keep ticking while the
					// screen closes.
					if (mPracticingAdapter.getCountDownTimer() != null) {
						mPracticingAdapter.getCountDownTimer().cancel();
					}

					if (mPracticingAdapter.getPauseCountDownTimer() != null) {
						mPracticingAdapter.getPauseCountDownTimer().cancel();
					}

					if (practicePlan != null) {

						// Each area's practiceTime is reset from its planned duration before the
						// plan is sent.
						for (Practice practice : practicePlan.getPractice_areas()) {
							practice.setPracticeTime(practice.getPracticeTimeDisplay());
						}
						new savePracticePlaying().execute(practicePlan);
					}

				} else {

					Shared.getInstance().showAlertMessage(bContext.getString(R.string.app_name),
							bContext.getString(R.string.msgNetworkError), bContext);
				}
			}
			return false;
		}
	});

	/**
	 * Method that initializes the view objects associated with the UI layer and also update the data to view objects.
	 * 
	 * @param savedInstanceState
	 *            Contain the information as per the user provide.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practicing);

		if (bCurrentUser == null) {
			Shared.getInstance().callAndMakeTopIntent("SignInActivity", bContext);
			return;
		}

		holder = new ViewHolder(this);

		Bundle b = getIntent().getExtras();
		if (b != null) {
			// The plan is looked up as MyPlan, then GrindPlan, then CoachPlan. The first one with
			// non-null practice areas wins, and the later checks are skipped.
			if (mlistSelected == null) {

				practicePlan = (MyPlan) b.getSerializable("MyPlan");

				if (practicePlan != null) {
					practicePlan.setUser_id(bCurrentUser.getUser_id());
					mlistSelected = practicePlan.getPractice_areas();
					if (mlistSelected != null) {
						mPracticingAdapter = new PracticingAdapter(mlistSelected, this,
								practicePlan.getPlanned_by());
						holder.listViewPracticing.setAdapter(mPracticingAdapter);
					}

				}

			}
			if (mlistSelected == null) {

				practicePlan = (GrindPlan) b.getSerializable("GrindPlan");

				if (practicePlan != null) {
					practicePlan.setUser_id(bCurrentUser.getUser_id());
					mlistSelected = practicePlan.getPractice_areas();
					if (mlistSelected != null) {
						// Grind plans are always labelled "system" as planner rather than reading
						// planned_by.
						mPracticingAdapter = new PracticingAdapter(mlistSelected, this, "system");
						holder.listViewPracticing.setAdapter(mPracticingAdapter);
					}

				}

			}
			if (mlistSelected == null) {
				practicePlan = (CoachPlan) b.getSerializable("CoachPlan");

				if (practicePlan != null) {
					practicePlan.setUser_id(bCurrentUser.getUser_id());
					mlistSelected = practicePlan.getPractice_areas();
					if (mlistSelected != null) {
						mPracticingAdapter = new PracticingAdapter(mlistSelected, this,
								practicePlan.getPlanned_by());
						holder.listViewPracticing.setAdapter(mPracticingAdapter);
					}

				}
			}
			// The planned durations are kept in practiceTimeDisplay (an edit updates it) so the
			// cancel path can restore them.
			if (mlistSelected != null) {
				for (Practice planPractice : mlistSelected) {
					planPractice.setPracticeTimeDisplay(planPractice.getPracticeTime());
				}
			}

		}
		// The first group is opened on start and tracked as the last expanded one. Without a plan
		// the list has no adapter and stays empty.
		if (mPracticingAdapter != null) {
			holder.listViewPracticing.expandGroup(0);
			lastExpandedPosition = 0;
		}
	}

	/**
	 * Method that refreshes the practice list when the screen resumes.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (mPracticingAdapter != null) {
			mPracticingAdapter.Refresh();
		}

	}

	/**
	 * Method that updates the UI layer after user choose practice area time and challenge from the next screen.
	 * 
	 * @param requestCode
	 *            Integer value to identify which method is calling this.
	 * @param resultCode
	 *            Result associated with the result code.
	 * @param data
	 *            Intent data is returned from previous scree.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == Constants.RequestCode.PracticeEdit.ordinal()) {

			// Data is null when the setup screen is left with Back, since no result is set then,
			// so nothing changes.
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Practice temp = (Practice) bundle.getSerializable("Practice");
					if (temp != null) {
						for (Practice mpractice : mPracticingAdapter.getAllPractices()) {
							// The returned practice is matched by trimmed name. Only the first
							// match is updated.
							if (temp.getPracticeName().trim().compareTo(mpractice.getPracticeName().trim()) == 0) {
								mpractice.setStartTime(temp.getStartTime());
								mpractice.setEndTime(temp.getEndTime());
								mpractice.setPracticeTime(temp.getPracticeTime());
								mpractice.setPracticeTimeDisplay(temp.getPracticeTime());
								mpractice.setChallenge(temp.getChallenge());
								mpractice.setGrind_challenges_id(temp.getGrind_challenges_id());

								break;
							}
						}

						mPracticingAdapter.Refresh();
					}
				}
			}
		}

	}

	/**
	 * AsyncTask Method that will save the practice session.
	 */
	class savePracticePlaying extends AsyncTask<BasePlan, String, String> {
		ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = ProgressDialog.show(bContext, bContext.getString(R.string.pleaseWait),
					getString(R.string.msgSavingProgress));

		}

		@Override
		protected String doInBackground(BasePlan... params) {
			String result = null;
			try {
				GrindApi api = new GrindApi(bContext);
				// Any exception leaves the result null, which onPostExecute reports as a save
				// error.
				result = api.savePracticePlaying(params[0]);
			} catch (Exception e) {

				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();

			// The save counts as successful when the response text contains "true". Only then does
			// the screen close.
			if (result != null && result.contains("true")) {

				finish();

			} else {
				Shared.getInstance().showAlertMessage(bContext.getString(R.string.app_name),
						"Error occured while saving practice playing.", bContext);
			}
		}

	}

	/**
	 * Method that control the termination of the practice session.
	 */
	@Override
	public void onBackPressed() {
		// This mirrors the Back button: with a loaded plan, leaving asks to cancel instead of
		// finishing directly.
		if (mPracticingAdapter != null) {
			if (Shared.getInstance().isWifiConnected(bContext)) {
				Shared.getInstance().showQuestionMessage(getString(R.string.app_name),
						getString(R.string.msgCancelPractice), bContext, handlerCancelPractice, null);
			} else {
				Shared.getInstance().showAlertMessage(bContext.getString(R.string.app_name),
						bContext.getString(R.string.msgNetworkError), bContext);
			}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Holder class for define all the view objects declared on the UI layer.
	 */
	class ViewHolder {
		private final ExpandableListView listViewPracticing;
		private TextView tvBack;

		public ViewHolder(Activity context) {
			bContext = (BaseActivity) context;
			listViewPracticing = (ExpandableListView) context.findViewById(R.id.listViewPracticing);
			listViewPracticing.setVerticalScrollBarEnabled(false);
			listViewPracticing.setGroupIndicator(null);
			listViewPracticing.setOnGroupClickListener(listViewPracticingGroupClickListener);

			tvBack = (TextView) context.findViewById(R.id.tvBack);
			tvBack.setOnClickListener(tvBackOnClickListener);

		}
	}
}
