/*
 * Shows the current user's plans in a list, reloading them each time the fragment resumes.
 * ViewHolder is built in onActivityCreated and binds the list, the add button and the no-records
 * text. It also sets the shared context field, which the button listener, onResume and the loading
 * task all read afterwards. onResume starts a getMyPlan task: it shows a progress dialog, fetches
 * plans for context.bCurrentUser through GrindApi off the UI thread, then fills the list or shows
 * the no-records text.
 */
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Shared;
import com.jalratro.MyPlanAdapter;
import com.data.MyPlan;
import com.data.User;
import com.http.GrindApi;
import com.alvozo.BaseActivity;
import com.alvozo.R;

import java.util.List;

public class MyPlanFragment extends Fragment
{
    private String mParam1;
    private String mParam2;
    private ViewHolder holder;
    /**
     * Set only by ViewHolder's constructor, so it stays null until onActivityCreated has run;
     * onResume and the button listener depend on that order.
     */
    private BaseActivity context;
    /**
     * The load started by the latest onResume, kept so onDestroy can cancel it and close its
     * dialog.
     */
    private getMyPlan planTask;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    //OnClickListener
    private final View.OnClickListener btnAddPlanOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The current user goes into the Bundle under User.BUNDLE_KEY, and the next screen is
            // named to Shared.callIntent by a plain string.
            Bundle bundle = new Bundle();
            bundle.putSerializable(User.BUNDLE_KEY, context.bCurrentUser);
            Shared.getInstance().callIntent("CreatePracticeActivity", context, bundle);
        }
    };
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyPlanFragment.
     */
    public static MyPlanFragment newInstance(String param1, String param2)
    {
        // Parameters go into the arguments Bundle rather than fields, so the framework can hand
        // them back when it recreates the fragment.
        MyPlanFragment fragment = new MyPlanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so data must
     * come through newInstance's arguments instead.
     */
    public MyPlanFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_plan, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because the holder looks views up through the
        // activity, which needs the fragment's layout already attached.
        holder = new ViewHolder(getActivity());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A fresh task each time, because an AsyncTask instance can be executed only once.
        planTask = new MyPlanFragment.getMyPlan();
        // The user becomes params[0] in doInBackground.
        planTask.execute(context.bCurrentUser);
    }

    /**
     * A load still running is dropped with its dialog, so neither outlives the activity's window.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (planTask != null)
        {
            // With cancel(false) a running doInBackground is not interrupted, but AsyncTask then
            // calls onCancelled instead of onPostExecute, so the list is not touched.
            planTask.cancel(false);
            if (planTask.progressDialog != null)
                planTask.progressDialog.dismiss();
        }
    }

    class ViewHolder
    {
        private final ListView listViewMyPlans;
        private final RelativeLayout btnAddPlan;
        private final TextView tvNoRecords;

        public ViewHolder(Activity activity)
        {
            // Writes the outer fragment's context field; every later use of context relies on this
            // assignment.
            context = (BaseActivity) activity;
            listViewMyPlans = (ListView) context.findViewById(R.id.listViewMyPlans);
            btnAddPlan = (RelativeLayout) context.findViewById(R.id.btnAddPlan);
            btnAddPlan.setOnClickListener(btnAddPlanOnClickListener);
            tvNoRecords = (TextView) context.findViewById(R.id.tvNoRecordsMyPlan);
            // Hidden until a load finishes with no rows.
            tvNoRecords.setVisibility(View.GONE);
        }
    }

    class getMyPlan extends AsyncTask<User, String, List<MyPlan>>
    {
        /**
         * Created in onPreExecute; onDestroy also reads it to close a dialog still showing.
         */
        ProgressDialog progressDialog = null;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground starts, so the dialog is
            // visible for the whole fetch.
            progressDialog = ProgressDialog.show(context, context.getString(R.string.pleaseWait), context.getString(R.string.loading));

        }

        @Override
        protected List<MyPlan> doInBackground(User... params)
        {
            List<MyPlan> myPlans = null;
            try
            {
                GrindApi grindApi = new GrindApi(context);
                // Any exception from building GrindApi or the request is printed and leaves
                // myPlans null, which onPostExecute shows as no records.
                myPlans = grindApi.getMyPlans(params[0]);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return myPlans;
        }

        @Override
        protected void onPostExecute(List<MyPlan> practices)
        {
            super.onPostExecute(practices);
            // Dismissed first, so the dialog closes whatever the result.
            progressDialog.dismiss();
            // Null or an empty list shows the no-records text. An empty list still gets an
            // adapter with no rows.
            if (practices != null)
            {
                MyPlanAdapter myPlanAdapter = new MyPlanAdapter(context, practices);
                holder.listViewMyPlans.setAdapter(myPlanAdapter);
                holder.tvNoRecords.setVisibility(practices.isEmpty() ? View.VISIBLE : View.GONE);
            }
            else
            {
                holder.tvNoRecords.setVisibility(View.VISIBLE);
            }
        }
    }
}
