/*
 * Lets a student build and save a practice plan. onCreate builds a ViewHolder, which binds the
 * views and listeners and seeds practiceSubmit with today's date, then getPlan loads the user's
 * practice areas in the background and splits them into selected and unselected lists. Those lists
 * are shown by two adapters that reference each other. Save fills practiceSubmit from the current
 * user and the selected list, checks the total practice time against the user's allowance, and
 * posts it with savePlan. Edits returned from another screen are merged into the selected list by
 * practice area id.
 */
package com.alvozo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Constants;
import com.common.Shared;
import com.jalratro.PracticeSelectedAdapter;
import com.jalratro.PracticeUnSelectedAdapter;
import com.lorvovel.GrindListView;
import com.lorvovel.GrindTextView;
import com.ixdaro.OnChildAddedListener;
import com.data.Practice;
import com.data.User;
import com.google.gson.Gson;
import com.http.GrindApi;
import com.quasanix.PracticeSubmit;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CreatePracticeActivity extends BaseActivity {
	public static final String ACTIVITY_NAME = "CreatePracticeActivity";
	/**
	 * The two lists are replaced on each successful load in getPlan. The adapters are built over
	 * these same list objects, so changes made to the list items show up in the lists after a
	 * refresh.
	 */
	private ViewHolder holder;
	private ArrayList<Practice> unSelectedPracticeList;
	private PracticeUnSelectedAdapter practiceUnSelectedAdapter;
	private ArrayList<Practice> selectPracticeList;
	private PracticeSelectedAdapter practiceSelectedAdapter;
	/**
	 * Kept as a field so the Set button's listener, created before the dialog exists, can dismiss
	 * the dialog that is assigned and shown afterwards.
	 */
	AlertDialog alertDialog = null;
	/**
	 * One submit object lives for the whole activity. The ViewHolder and the date dialog write its
	 * date, and each save overwrites its user and practice fields before posting.
	 */
	private PracticeSubmit practiceSubmit = new PracticeSubmit();
	/**
	 * GrindListView 列表視圖添加子事件
	 */
	private final OnChildAddedListener listViewSelectedOnChildAddedListener = new OnChildAddedListener() {
		@Override
		public void OnChildAdded(int position) {
			// Scrolls the selected list so that the child just added at this position sits at the
			// top.
			holder.listViewSelected.setSelectionFromTop(position, 0);
		}
	};

	/**
	 * Create OnClickListener for backlink.
	 */
	private final OnClickListener tvBackOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Create OnClickListener for imgBtnMenu.
	 */
	private final OnClickListener imgBtnMenuOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			holder.drawer_layout.openDrawer(Gravity.LEFT);
		}
	};

	/**
	 * Create OnClickListener for btnSave.
	 */
	private final OnClickListener btnSaveOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// The list is null until getPlan succeeds, so tapping Save before the load
				// finishes, or with nothing selected, shows the select-practice message instead of
				// saving.
				if (selectPracticeList != null && selectPracticeList.size() > 0) {
					// The user id is turned into text by concatenating it with an empty string,
					// because the submit fields are strings.
					practiceSubmit.setCreated_by_id("" + bCurrentUser.getUser_id());
					practiceSubmit.setUser_id("" + bCurrentUser.getUser_id());
					practiceSubmit.setIs_assigned("1");
					practiceSubmit.setPlanned_by("student");
					practiceSubmit.setPractice_areas(selectPracticeList);
						// The time check runs on the list just set, so a plan whose durations
						// exceed the user's allowance is never posted.
						if(validateTotalPracticeTime(practiceSubmit.getPractice_areas())){
							new savePlan().execute(practiceSubmit);
						}else{
							Shared.getInstance().showAlertMessage(getString(R.string.app_name),
									getString(R.string.msgTotalPracticeTimeInvalid), bContext);
						}
				}else{
					Shared.getInstance().showAlertMessage(getString(R.string.app_name),
							getString(R.string.msgSelectPractice), bContext);
				}
			} catch (Exception e) {
				// Any failure while building the submission is only printed, and no message is
				// shown to the user.
				e.printStackTrace();
			}
		}
	};
	/**
	 * Create OnClickListener for btnSetDate.
	 */
	private final OnClickListener btnSetDateOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			final LayoutInflater inflater = (LayoutInflater) bContext.getSystemService(bContext.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.alertlayout_date, null);

			Button btnSet = (Button) layout.findViewById(R.id.btnSet);
		   final DatePicker datePicker = (DatePicker) layout.findViewById(R.id.datePicker);
			
			// This is the same pattern the Set button and the ViewHolder use to write
			// practice_date, so a date stored earlier parses back here.
			DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
			
			// When a date is already stored, the picker opens on it; otherwise the picker keeps
			// its own default date.
			if(practiceSubmit.getPractice_date()!=null){
				DateTime practiceDate =fmt.parseDateTime(practiceSubmit.getPractice_date());
						if(practiceDate!=null){
							// DatePicker months are zero-based
							datePicker.init(practiceDate.getYear(), practiceDate.getMonthOfYear() - 1, practiceDate.getDayOfMonth(), null);
						}
			}
			
			btnSet.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int day = datePicker.getDayOfMonth();
					// DatePicker months are zero-based, so the picker's index 2 becomes month 3
					// and is written as "03".
					int month = datePicker.getMonth() + 1;
					int year = datePicker.getYear();
					
					StringBuilder sbPracticeDate = new StringBuilder();
					sbPracticeDate.append(String.format("%04d", year));
					sbPracticeDate.append("-");
					sbPracticeDate.append(String.format("%02d", month));
					sbPracticeDate.append("-");
					sbPracticeDate.append(String.format("%02d", day));
				
					// The label gets only the yyyy-MM-dd part, because the time suffix is appended
					// after setText.
					holder.tvPracticeDate.setText(sbPracticeDate.toString());
					// The stored date is fixed at 23:59:00 on the chosen day, which gives a value
					// such as "yyyy-MM-dd 23:59:00".
					sbPracticeDate.append(" ");
					sbPracticeDate.append(String.format("%02d", 23));
					sbPracticeDate.append(":");
					sbPracticeDate.append(String.format("%02d", 59));
					sbPracticeDate.append(":");
					sbPracticeDate.append(String.format("%02d", 00));
					practiceSubmit.setPractice_date(sbPracticeDate.toString());
					alertDialog.dismiss();
				}
			});

			AlertDialog.Builder builder = new AlertDialog.Builder(bContext);
			builder.setView(layout);
			alertDialog = builder.create();
			alertDialog.show();

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_practice);
		// The ViewHolder assigns bContext, which the login redirect below and both background
		// tasks use, so it has to be built before them.
		holder = new ViewHolder(this);
		// If bCurrentUser is null redirect to login.
		if (bCurrentUser == null) {
			Shared.getInstance().callAndMakeTopIntent("SignInActivity", bContext);
			return;
		}
		setData();
	}

	private void setData() {
		new getPlan().execute(bCurrentUser);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only PracticeEdit results are handled, and resultCode is not checked; a returned
		// Practice is applied whenever it is present.
		if (requestCode == Constants.RequestCode.PracticeEdit.ordinal()) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Practice practice = (Practice) bundle.getSerializable("Practice");
					if (practice != null) {
						if (selectPracticeList != null) {

							// The first item with an equal practice_area_id takes the edited
							// times, challenge and duration. The item is changed in place, so the
							// selected adapter, which holds this same list, only needs a refresh.
							for (Practice pr : selectPracticeList) {
								if (pr.getPractice_area_id().equals(practice.getPractice_area_id())) {
									pr.setEndTime(practice.getEndTime());
									pr.setGrind_challenges_id(practice.getGrind_challenges_id());
									pr.setStartTime(practice.getStartTime());
									pr.setChallenge(practice.getChallenge());
									pr.setPracticeTime(practice.getPracticeTime());
									break;
								}
							}
							practiceSelectedAdapter.Refresh();

						}

					}
				}

			}
		}
	}

	/**
	 * Seconds are dropped and only hours and minutes are counted. For example, "01:30:45" gives
	 * 1*3600 + 30*60 = 5400 s, or 5,400,000 ms. Items whose practice time is null add nothing.
	 */
	private boolean validateTotalPracticeTime(List<Practice> listSelectedPractice) {
		long totalPracticeTime = 0;
		for (Practice practiceObj : listSelectedPractice) {
			if (practiceObj.getPracticeTime() != null) {
				DateTimeFormatter fmt = DateTimeFormat.forPattern("HH:mm:ss");
				DateTime dt = fmt.parseDateTime(practiceObj.getPracticeTime());
				int h = dt.getHourOfDay();
				int m = dt.getMinuteOfHour();
				// At most 23:59, or 86340 s, which is 86,340,000 ms after the multiplication
				// below, so the int product stays in range.
				int durInSec = (h * 3600) + (m * 60);
				totalPracticeTime = totalPracticeTime + (durInSec * 1000);
			}
		}
		// A total equal to the allowance still passes; only a strictly larger total fails.
		return totalPracticeTime <= bCurrentUser.getPracticeHoursMillis()
				? true
				: false;
	}

	private boolean validatePractice(List<Practice> practice_areas) {
		boolean valid = false;
		if (practice_areas != null) {
			valid = true;
			for (Practice practice : practice_areas) {
				if (practice.getStartTime() == null && practice.getEndTime() == null) {
					valid = false;
					break;
				}
			}
		}
		return valid;
	}

	/**
	 * Posts the plan behind a blocking progress dialog. A non-null response counts as success and
	 * shows a message that then goes back; null shows an error.
	 */
	class savePlan extends AsyncTask<PracticeSubmit, String, String> {
		ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(bContext, bContext.getString(R.string.pleaseWait),
					bContext.getString(R.string.msgSavingProgress));
		}

		@Override
		protected String doInBackground(PracticeSubmit... params) {
			GrindApi grindApi = new GrindApi(bContext);
			return grindApi.savePlan(params[0]);
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			progressDialog.dismiss();
			if (response != null) {
				Shared.getInstance().showAlertMessageThenBack(getString(R.string.app_name),
						getString(R.string.msgSavePracticePlan), bContext);
			} else {
				Shared.getInstance().showAlertMessage(bContext.getString(R.string.app_name),
						"Error occured while saving grind plan", bContext);
			}
		}

	}

	class getPlan extends AsyncTask<User, String, List<Practice>> {
		ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(bContext, bContext.getString(R.string.pleaseWait),
					bContext.getString(R.string.loading));

		}

		@Override
		protected List<Practice> doInBackground(User... params) {
			// Stays null if the call throws, which sends onPostExecute to the error branch.
			List<Practice> allPlan=null;
			try {
				GrindApi grindApi = new GrindApi(bContext);
				allPlan = grindApi.getAllPlan(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return allPlan;
		}

		@Override
		protected void onPostExecute(List<Practice> practiceAreas) {
			super.onPostExecute(practiceAreas);
			progressDialog.dismiss();
			if (practiceAreas != null) {
				
				// Fresh lists are made on every load. Each area goes to exactly one list, chosen
				// by its checked flag.
				selectPracticeList = new ArrayList<Practice>();
				unSelectedPracticeList = new ArrayList<Practice>();
				for (Practice practice : practiceAreas) {
					if (practice.isChecked())
						selectPracticeList.add(practice);
					else
						unSelectedPracticeList.add(practice);
				}
				// Both lists are written as JSON through errorLogWrite under separate keys, so the
				// loaded split can be inspected.
				Gson gson = new Gson();
			    String selectedJson = gson.toJson(selectPracticeList);
			    Shared.getInstance().errorLogWrite("com.grind_SelectedJson", selectedJson);
			    String unSelectedJson = gson.toJson(unSelectedPracticeList);
			    Shared.getInstance().errorLogWrite("com.grind_unSelectedJson", unSelectedJson);
				
				practiceSelectedAdapter = new PracticeSelectedAdapter(bContext, unSelectedPracticeList,
						selectPracticeList, practiceUnSelectedAdapter);
				practiceUnSelectedAdapter = new PracticeUnSelectedAdapter(bContext, unSelectedPracticeList,
						selectPracticeList, practiceSelectedAdapter, holder.listViewSelected);

				// Each adapter takes the other as an argument. The selected adapter is built again
				// after the unselected one exists, and the unselected one is pointed at it, so both
				// refresh the adapters the lists show.
				practiceSelectedAdapter = new PracticeSelectedAdapter(bContext, unSelectedPracticeList,
						selectPracticeList, practiceUnSelectedAdapter);
				practiceUnSelectedAdapter.selectedAdapter = practiceSelectedAdapter;
				holder.listViewUnSelected.setAdapter(practiceUnSelectedAdapter);
				holder.listViewSelected.setAdapter(practiceSelectedAdapter);
			} else {
				// On failure both lists are emptied by clearing their adapters, and the error
				// alert is shown.
				holder.listViewSelected.setAdapter(null);
				holder.listViewUnSelected.setAdapter(null);
				Shared.getInstance().showAlertMessage(bContext.getString(R.string.app_name),
						"Error occured while loading grindplan", bContext);
			}
		}

	}

	/**
	 * Looks up every view once, attaches the listeners defined above, hides two entries in the
	 * drawer when they are present, and seeds the practice date with today.
	 */
	class ViewHolder {
		private final DrawerLayout drawer_layout;
		private final GrindListView listViewSelected;
		private final ListView listViewUnSelected;
		private final Button btnSave;
		private final Button btnSetDate;
		private final TextView tvPracticeDate;
		private final ImageButton imgBtnMenu;
		private final GrindTextView tvBack;

		public ViewHolder(BaseActivity activity) {
			bContext = activity;
			drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
			// These two entries are searched for inside the drawer layout and hidden only when
			// they are found, so a layout without them is left as it is.
			RelativeLayout layoutPractice = (RelativeLayout) drawer_layout.findViewById(R.id.layoutPractice);
			if (layoutPractice != null)
				layoutPractice.setVisibility(View.GONE);
			RelativeLayout layoutPracticeSetup = (RelativeLayout) drawer_layout.findViewById(R.id.layoutPracticeSetup);
			if (layoutPracticeSetup != null)
				layoutPracticeSetup.setVisibility(View.GONE);
			listViewSelected = (GrindListView) activity.findViewById(R.id.listViewSelected);
			listViewSelected.setVerticalScrollBarEnabled(false);
			listViewSelected.setOnChildAddedListener(listViewSelectedOnChildAddedListener);
			listViewUnSelected = (ListView) activity.findViewById(R.id.listViewUnSelected);
			listViewUnSelected.setVerticalScrollBarEnabled(false);
			btnSave = (Button) activity.findViewById(R.id.btnSave);
			btnSave.setOnClickListener(btnSaveOnClickListener);
			btnSetDate = (Button) activity.findViewById(R.id.btnSetDate);
			btnSetDate.setOnClickListener(btnSetDateOnClickListener);
			tvPracticeDate = (TextView) activity.findViewById(R.id.tvPracticeDate);
			imgBtnMenu = (ImageButton) activity.findViewById(R.id.imgBtnMenu);
			imgBtnMenu.setOnClickListener(imgBtnMenuOnClickListener);
			tvBack = (GrindTextView) bContext.findViewById(R.id.tvBack);
			tvBack.setOnClickListener(tvBackOnClickListener);
			 // Joda months are one-based, so unlike the date picker no +1 is needed here. The same
			 // date-only label and 23:59:00 suffix are produced, so an unchanged date is still a
			 // valid submission.
			 DateTime dateTime = new DateTime();
			int day = dateTime.getDayOfMonth();
				int month = dateTime.getMonthOfYear();
				int year = dateTime.getYear();
			
			StringBuilder sbPracticeDate = new StringBuilder();
			sbPracticeDate.append(String.format("%04d", year));
			sbPracticeDate.append("-");
			sbPracticeDate.append(String.format("%02d", month));
			sbPracticeDate.append("-");
			sbPracticeDate.append(String.format("%02d", day));
		
			tvPracticeDate.setText(sbPracticeDate.toString());
			sbPracticeDate.append(" ");
			sbPracticeDate.append(String.format("%02d", 23));
			sbPracticeDate.append(":");
			sbPracticeDate.append(String.format("%02d", 59));
			sbPracticeDate.append(":");
			sbPracticeDate.append(String.format("%02d", 00));
			practiceSubmit.setPractice_date(sbPracticeDate.toString());
		}
	}
}
