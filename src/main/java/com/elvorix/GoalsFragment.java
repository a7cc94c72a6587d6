/*
 * Collects a current and a goal scoring average and a months-to-complete choice, copies them into
 * the hosting ProfileSetupActivity's currentEditUser, and submits that user on a background task.
 * onActivityCreated builds the ViewHolder, which finds the views through the activity, sets
 * filters and the picker, and wires the submit button; the holder is handed to the activity and
 * setData prefills it for a saved user. On submit, values are copied, emptiness is checked, and
 * GetRecommendation calls ProfileSetupSubmit. A successful reply fills the recommendation texts,
 * parses practise days and hours into both currentEditUser and bCurrentUser, and unlocks the menu
 * button and drawer.
 */
package com.elvorix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.common.InputFilterMinMax;
import com.common.Shared;
import com.lorvovel.GrindButton;
import com.lorvovel.GrindEditText;
import com.lorvovel.GrindTextView;
import com.data.User;
import com.http.GrindApi;
import com.alvozo.ProfileSetupActivity;
import com.alvozo.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link GoalsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GoalsFragment extends Fragment
{
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	/**
	 * Null until onActivityCreated, which is why setUserGoalsObject checks it.
	 */
	private ViewHolder holder;
	/**
	 * Set by the ViewHolder constructor; the cast means the host must be a ProfileSetupActivity.
	 */
	private ProfileSetupActivity context;
	private String mParam1;
	private String mParam2;

	/**
	 * Runs first on every submit click, so the user object takes the typed values even when
	 * validation then fails.
	 */
	public void setUserGoalsObject() {

		if (holder != null) {

			context.currentEditUser.setCurrent_scoring_average(holder.tvCurrentSelectedValue.getText().toString());
			context.currentEditUser.setGoals_scoring_average(holder.tvGoalSelectValue.getText().toString());
			// The picker holds a position, not months; position 2, for example, is stored as "6".
			context.currentEditUser.setTime_to_complete(getTimeToComplete(holder.numberPickerMonths.getValue()));

			Log.e("Assigned to Object:", context.currentEditUser.toJson());
		}
	}

	/**
	 * Maps picker positions 1 to 4 onto "3", "6", "9" and "12"; any other value returns null.
	 */
	private String getTimeToComplete(int value) {

		String strTime = null;
		switch (value) {

			case 1:
				strTime = "3";
				break;
			case 2:
				strTime = "6";
				break;
			case 3:
				strTime = "9";
				break;
			case 4:
				strTime = "12";
				break;
		}
		return strTime;
	}

	/**
	 * Reverses getTimeToComplete: a stored "9" gives position 3.
	 */
	private int getTimeToCompletePosition(String value) {

		// No stored value selects the last entry (12 months)
		int position = 4;

		// A non-numeric value makes Integer.parseInt throw NumberFormatException.
		if (value != null && value.trim().length() > 0) {

			switch (Integer.parseInt(value)) {

				case 3:
					position = 1;
					break;
				case 6:
					position = 2;
					break;
				case 9:
					position = 3;
					break;
				case 12:
					position = 4;
					break;
				default:
					position = 0;
					break;
			}
		}
		return position;
	}

	public class ViewHolder {

		public final NumberPicker numberPickerMonths;
		public final GrindEditText tvCurrentSelectedValue;
		public final GrindEditText tvGoalSelectValue;
		public final GrindTextView tvRecommendation1;
		public final GrindTextView tvRecommendation2;
		public final GrindButton btnSubmit;
		public final ImageView imageView;

		public ViewHolder(final Activity activity) {

			final InputFilterMinMax currentFilter = new InputFilterMinMax(0, Integer.MAX_VALUE);
			final InputFilterMinMax goalsFilter = new InputFilterMinMax(0, 99);

			context = (ProfileSetupActivity) activity;

			numberPickerMonths = (NumberPicker) context.findViewById(R.id.numberPickerMonths);
			// Blocking descendant focus keeps the picker's inner text field from taking focus, so
			// the value changes only by scrolling.
			numberPickerMonths.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPickerMonths.setMaxValue(4);
			numberPickerMonths.setMinValue(1);
			String[] values = {"3", "6", "9", "12"};
			// NumberPicker needs the displayed array to cover max minus min plus one positions, so
			// the four labels must match the 1 to 4 range set just above.
			numberPickerMonths.setDisplayedValues(values);
			// Defaults to the last label, 12 months, until setData overrides it.
			numberPickerMonths.setValue(4);

			tvCurrentSelectedValue = (GrindEditText) context.findViewById(R.id.tvCurrentSelectedValue);
			tvCurrentSelectedValue.setFilters(new InputFilter[]{currentFilter});

			tvGoalSelectValue = (GrindEditText) context.findViewById(R.id.tvGoalSelectValue);
			tvGoalSelectValue.setFilters(new InputFilter[]{goalsFilter});

			imageView = (ImageView) context.findViewById(R.id.imageView);

			tvRecommendation1 = (GrindTextView) context.findViewById(R.id.tvRecommendation1);
			tvRecommendation2 = (GrindTextView) context.findViewById(R.id.tvRecommendation2);

			btnSubmit = (GrindButton) context.findViewById(R.id.btnSubmit);
			btnSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					setUserGoalsObject();
					boolean isVerified = true;

					// Only emptiness is checked here; the input filters govern which characters
					// can be typed.
					if (holder.tvCurrentSelectedValue.getText().toString().length() == 0) {

						isVerified = false;
						Shared.getInstance().showAlertMessage(getString(R.string.app_name), activity.getString(R.string.msgCurrentValue), context);
					} else if (holder.tvGoalSelectValue.getText().toString().length() == 0) {

						isVerified = false;
						Shared.getInstance().showAlertMessage(getString(R.string.app_name), activity.getString(R.string.msgGoalValue), context);
					}

					if (isVerified) {

						// A fresh task on each click, since an AsyncTask instance can execute only
						// once.
						new GetRecommendation().execute(context.currentEditUser);
					}
				}
			});
		}
	}

	public GoalsFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 Parameter 1.
	 * @param param2 Parameter 2.
	 * @return A new instance of fragment GoalsFragment.
	 */
	public static GoalsFragment newInstance(String param1, String param2) {
		GoalsFragment fragment = new GoalsFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_goals, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		holder = new ViewHolder(getActivity());
		ProfileSetupActivity psa = (ProfileSetupActivity) getActivity();
		// Gives the activity a reference to the holder.
		psa.setGoalsHolder(holder);
		// Hidden until a successful recommendation makes it visible.
		holder.imageView.setVisibility(View.INVISIBLE);

		setData();
	}

	private void setData() {

		// Only a user with a saved id above zero is prefilled; otherwise the empty fields and the
		// 12-month default stay.
		if (context.currentEditUser != null && context.currentEditUser.getUser_id() > 0) {

			holder.tvGoalSelectValue.setText(context.currentEditUser.getGoals_scoring_average());
			holder.tvCurrentSelectedValue.setText(context.currentEditUser.getCurrent_scoring_average());
			holder.numberPickerMonths.setValue(getTimeToCompletePosition(context.currentEditUser.getTime_to_complete()));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// context is only set once onActivityCreated has run.
		if (context != null)
			context.setActivityDestroyed(true);
	}

	class GetRecommendation extends AsyncTask<User, String, User>
	{
		ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// The dialog stays up until onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(context, context.getString(R.string.pleaseWait), context.getString(R.string.pleaseWait));
		}

		@Override
		protected User doInBackground(User... args) {

			User response = null;
			try {

				GrindApi grindApi = new GrindApi(context);
				User currentUser = args[0];
				// Any exception leaves response null, which onPostExecute reports with the
				// try-again alert.
				response = grindApi.ProfileSetupSubmit(currentUser);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(User currentUser) {

			super.onPostExecute(currentUser);
			// Dismissed before any branching, so every outcome closes the dialog.
			progressDialog.dismiss();
			if (currentUser != null) {

				boolean showMessage = true;
				Log.e("Status from web service:", "" + currentUser.isStatus());

				// A false status shows the server's error text and suppresses the success alert.
				if (!currentUser.isStatus()) {

					Log.e("Status from web service:", "" + currentUser.isStatus());
					showMessage = false;
					Shared.getInstance().showAlertMessage(context.getString(R.string.error), currentUser.getError(), context);
				} else {

					holder.tvRecommendation1.setText(currentUser.getFirst());
					holder.tvRecommendation2.setText(currentUser.getSecond());

					// The recommendation strings are kept on the edit user and parsed just below.
					context.currentEditUser.setFirst(currentUser.getFirst());
					context.currentEditUser.setSecond(currentUser.getSecond());

					holder.imageView.setVisibility(View.VISIBLE);

					String days, no_of_days = context.currentEditUser.getFirst();
					String hours, no_of_hours = context.currentEditUser.getSecond();
					if (no_of_days != null && no_of_days.length() > 0) {

						// A range such as "3 - 5 days" keeps its upper bound
						String[] temp = no_of_days.split("-");
						if (temp != null && temp.length > 0) {
							if (temp.length > 1) {
								// For "3 - 5 days", splitting on "-" gives "3 " and " 5 days";
								// trimming and taking the first word of the second piece yields
								// "5".
								days = temp[1].trim().split(" ")[0];
								context.currentEditUser.setPractise_days(days);
								context.bCurrentUser.setPractise_days(days);
							} else {
								// Without a dash the whole string is kept unchanged, units
								// included, so "4 days" stays "4 days".
								days = temp[0];
								context.currentEditUser.setPractise_days(days);
								context.bCurrentUser.setPractise_days(days);
							}
						} else {
							// Reached when the text is only dashes such as "-", because split then
							// drops every empty piece and returns no elements; the raw text is
							// shown instead of the success alert.
							showMessage = false;
							Shared.getInstance().showAlertMessage(context.getString(R.string.app_name), no_of_days, context);
						}
					}
					if (no_of_hours != null && no_of_hours.length() > 0) {

						// Hours are parsed exactly like days, so "1 - 2 hrs" yields "2".
						String[] temp = no_of_hours.split("-");
						if (temp != null && temp.length > 0) {
							if (temp.length > 1) {
								hours = temp[1].trim().split(" ")[0];
								context.currentEditUser.setPractise_hrs(hours);
								context.bCurrentUser.setPractise_hrs(hours);
							} else {
								hours = temp[0];
								context.currentEditUser.setPractise_hrs(hours);
								context.bCurrentUser.setPractise_hrs(hours);
							}
						} else {
							// Unlike the days case, no alert is shown here; only the success alert
							// is suppressed.
							showMessage = false;
						}
					}

					// The edit user is marked submitted and then copied into bCurrentUser, so both
					// objects carry the new goals and tracks.
					context.currentEditUser.setSubmitted(true);
					context.currentEditUser.setUsers_track(context.currentEditUser.getAllTracks());
					context.bCurrentUser.setUserWithNewData(context.currentEditUser);
					context.bCurrentUser.setAllTracks(context.currentEditUser.getAllTracks());
					// The menu button and drawer are unlocked only after a successful submission.
					context.imgBtnMenu.setVisibility(View.VISIBLE);
					context.drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				}

				// The success alert appears only when no error alert was raised above.
				if (showMessage) {

					Shared.getInstance().showAlertMessage(context.getString(R.string.app_name),
							context.getString(R.string.msgDataSubmitted),
							context);
				}
			} else {

				// A null result covers both a thrown exception and a null reply from the API.
				Shared.getInstance().showAlertMessage(context.getString(R.string.error),
						context.getString(R.string.tryagain),
						context);
			}
		}
	}
}
