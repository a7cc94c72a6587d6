package com.elvorix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalratro.CoachPlanAdapter;
import com.data.CoachPlan;
import com.data.User;
import com.http.GrindApi;
import com.alvozo.BaseActivity;
import com.alvozo.R;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CoachFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CoachFragment extends Fragment {
	// the fragment initialization parameters
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private String mParam1;
	private String mParam2;
	private ViewHolder holder;
	private BaseActivity context;
	private getCoachPlan planTask;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 Parameter 1.
	 * @param param2 Parameter 2.
	 * @return A new instance of fragment CoachFragment.
	 */
	public static CoachFragment newInstance(String param1, String param2) {
		CoachFragment fragment = new CoachFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public CoachFragment() {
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

		View view = inflater.inflate(R.layout.fragment_coach, container, false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		holder = new ViewHolder(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();

		// ViewHolder sets context in onActivityCreated, which runs before onResume. Every resume
		// starts a fresh fetch and a new progress dialog.
		planTask = new getCoachPlan();
		planTask.execute(context.bCurrentUser);
	}

	/**
	 * A load still running is dropped with its dialog, so neither outlives the activity's window.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (planTask != null) {
			planTask.cancel(false);
			if (planTask.progressDialog != null)
				planTask.progressDialog.dismiss();
		}
	}

	/**
	 * Loads the coach plans for one user off the UI thread and fills the list when done.
	 */
	class getCoachPlan extends AsyncTask<User, String, List<CoachPlan>> {
		ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the request starts and dismissed in onPostExecute, whatever the result.
			progressDialog = ProgressDialog.show(context, context.getString(R.string.pleaseWait), context.getString(R.string.loading));
		}

		@Override
		protected List<CoachPlan> doInBackground(User... params) {
			List<CoachPlan> response = null;
			try {
				GrindApi grindApi = new GrindApi(context);
				response = grindApi.getCoachPlans(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(List<CoachPlan> practices) {
			super.onPostExecute(practices);
			progressDialog.dismiss();

			// Null or an empty list shows the no-records text. An empty list still gets an
			// adapter.
			if (practices != null) {

				CoachPlanAdapter coachPlanAdapter = new CoachPlanAdapter(context, practices);
				holder.listViewCoachPlans.setAdapter(coachPlanAdapter);
				holder.tvNoRecords.setVisibility(practices.isEmpty() ? View.VISIBLE : View.GONE);
			} else {
				holder.tvNoRecords.setVisibility(View.VISIBLE);
			}
		}
	}

	class ViewHolder {
		private final ListView listViewCoachPlans;
		private final TextView tvNoRecords;

		public ViewHolder(Activity activity) {
			// This also sets the fragment's context field, which the AsyncTask uses.
			context = (BaseActivity) activity;
			listViewCoachPlans = (ListView) context.findViewById(R.id.listViewCoachPlans);
			tvNoRecords = (TextView) context.findViewById(R.id.tvNoRecordsCoachPlan);
			// Stays hidden until a fetch returns null.
			tvNoRecords.setVisibility(View.GONE);
		}
	}
}
