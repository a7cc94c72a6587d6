/*
 * Loads the current user's practice plan in the background each time the fragment resumes. It
 * groups the plan's practice areas by day and shows one day at a time in a list, with back and
 * next buttons paging through the sorted day numbers. The load task, the paging listeners and the
 * save listener share daysList, pageKeys, pageNumber, mGrindPlan and practiceAreas, which are
 * filled only after a successful load, so paging does nothing before then. Saving sends every
 * loaded practice area and, on success, opens the practicing screen. The view holder built in
 * onActivityCreated also sets context, which onResume and every listener use.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.common.Shared;
import com.jalratro.GrindPlanAdapter;
import com.lorvovel.GrindTextView;
import com.data.GrindPlan;
import com.data.Practice;
import com.data.User;
import com.http.GrindApi;
import com.quasanix.PracticeSubmit;
import com.alvozo.BaseActivity;
import com.alvozo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public class GrindPlanFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set as a side effect of the ViewHolder constructor, so it stays null until onActivityCreated
     * has run.
     */
    private BaseActivity context;

    private GrindPlan mGrindPlan;
    private GrindPlanAdapter grindPlanAdapter;


    private ViewHolder holder;
    /**
     * Maps each day number to that day's practice areas, in the order the plan listed them;
     * rebuilt on every successful load.
     */
    private Hashtable<Integer, List<Practice>> daysList;
    /**
     * Full copy of every loaded practice area across all days. It stays complete while
     * mGrindPlan's list is narrowed to one day, and it is what the adapter and the save request
     * receive.
     */
    private List<Practice> practiceAreas;
    /**
     * Day numbers sorted ascending; pageNumber is an index into this list, not a day number. For
     * days 1, 3 and 4 the keys are [1, 3, 4], and pageNumber 1 shows Day3.
     */
    private ArrayList<Integer> pageKeys;
    /**
     * Not reset when the plan is reloaded in onResume, so a reload reopens at the same page index,
     * or at the last page when the reloaded plan has fewer days.
     */
    private int pageNumber = 0;
    /**
     * Kept so onDestroy can cancel the latest load.
     */
    private getGrindPlan planTask;

    /**
     * The parameter shadows the field and must be a valid index into pageKeys; the label has no
     * space, so day 3 reads "Day3".
     */
    private void setDay(int pageNumber){

        holder.tvDay.setText("Day" + String.valueOf(pageKeys.get(pageNumber)));
    }
    private final View.OnClickListener btnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(daysList != null && daysList.size() > 0) {
                // The index is moved first and checked afterwards; out of range it is moved back.
                // For example, at page 0 a back press gives -1, fails the check and returns to 0
                // with nothing redrawn.
                pageNumber--;
                if(pageNumber < pageKeys.size() && pageNumber>=0) {
                    List<Practice> list = daysList.get(pageKeys.get(pageNumber));
                    if(list != null) {
                        setDay(pageNumber);
                        // Narrows the plan to this day's areas, so mGrindPlan afterwards holds
                        // only the current page, including when it is handed on after a save.
                        mGrindPlan.setPractice_areas(list);
                        grindPlanAdapter = new GrindPlanAdapter(context,
                                mGrindPlan.getPractice_areas(), practiceAreas);
                        holder.listViewGrindPlan.setAdapter(grindPlanAdapter);
                        holder.tvNoRecords.setVisibility(View.GONE);
                    }
                }else {
                    pageNumber++;
                }
            }
        }
    };
    private final View.OnClickListener btnNextOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(daysList != null && daysList.size() > 0) {
                // Forward paging stops at whichever is smaller, the loaded day count or the user's
                // practice days. With 5 loaded days and "3" practice days, next on page 2 tries 3,
                // fails 3 < 3, returns to 2 and shows "You have only 3 days plan."
                int practiceDays = Integer.parseInt(context.bCurrentUser.getPractise_days());
                pageNumber++;
                if(pageNumber < pageKeys.size() && pageNumber < practiceDays) {
                    List<Practice> list = daysList.get(pageKeys.get(pageNumber));
                    if(list != null) {
                        setDay(pageNumber);
                        mGrindPlan.setPractice_areas(list);
                        grindPlanAdapter = new GrindPlanAdapter(context,
                                mGrindPlan.getPractice_areas(), practiceAreas);
                        holder.listViewGrindPlan.setAdapter(grindPlanAdapter);
                        holder.tvNoRecords.setVisibility(View.GONE);
                    }
                }else {
                    pageNumber--;
                    Shared.getInstance().showAlertMessage(context.getString(R.string.app_name),
                            "You have only " + context.bCurrentUser.getPractise_days() + " days plan.", context);
                }
            }
        }
    };
    private final View.OnClickListener btnSaveOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Saving is attempted only when the shared helper reports a Wi-Fi connection;
            // otherwise the network error alert is shown.
            if(Shared.getInstance().isWifiConnected(context)) {
                // mGrindPlan is null until a load has succeeded, so a save press before that does
                // nothing.
                if (mGrindPlan != null) {
                    PracticeSubmit submit = new PracticeSubmit();
                    submit.setGrind_id(mGrindPlan.getGrind_id() + "");
                    // The current user is both creator and owner of the submission; numeric ids
                    // become strings by concatenation with "".
                    submit.setCreated_by_id(context.bCurrentUser.getUser_id() + "");
                    submit.setUser_id(context.bCurrentUser.getUser_id() + "");
                    submit.setIs_assigned("1");
                    submit.setPlanned_by("system");
                    // Sends practiceAreas, every day of the plan, not just the page on screen.
                    submit.setPractice_areas(practiceAreas);
                    new saveGrindPlan().execute(submit);
                }
            }else{
                Shared.getInstance().showAlertMessage(context.getString(R.string.app_name),
                        context.getString(R.string.msgNetworkError), context);
            }
        }
    };

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static GrindPlanFragment newInstance(String param1, String param2) {
        GrindPlanFragment fragment = new GrindPlanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public GrindPlanFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_grindplan, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here because the holder finds views through the activity, which needs this
        // fragment's inflated layout in place.
        holder = new ViewHolder(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh task each time, because an AsyncTask instance can be executed only once; the
        // plan is therefore reloaded on every resume.
        planTask = new getGrindPlan();
        planTask.execute(context.bCurrentUser);
    }

    /**
     * A load still running is dropped with its dialog, so neither outlives the activity's window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (planTask != null) {
            // With cancel(false) the background call is not interrupted, but AsyncTask then skips
            // onPostExecute, so the dialog has to be dismissed here.
            planTask.cancel(false);
            if (planTask.progressDialog != null)
                planTask.progressDialog.dismiss();
        }
    }

    private AdapterView.OnItemClickListener listViewGrindPlanOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int i, long l) {


        }
    };

    /**
     * Fetches the plan for the User passed to execute; the dialog appears on the UI thread before
     * the request, and a null result stands for a failed request.
     */
    class getGrindPlan extends AsyncTask<User, String, GrindPlan>{
        ProgressDialog progressDialog = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(context, context.getString(R.string.pleaseWait),
                    context.getString(R.string.loading));
        }

        @Override
        protected GrindPlan doInBackground(User... params) {
            GrindPlan grindPlans = null;
            try{
                GrindApi grindApi = new GrindApi(context);
                // Any exception is logged and leaves the result null, which onPostExecute reports
                // as a load error.
                grindPlans = grindApi.getGrindPlans(params[0]);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return  grindPlans;
        }

        @Override
        protected void onPostExecute(GrindPlan s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if(s != null){
                // A false status or a plan without practice areas means there is no plan. It is
                // shown as the empty-records message rather than as an error.
                if(s.getWebservice_status() && s.getPractice_areas() != null && s.getPractice_areas().size() > 0){
                    mGrindPlan = s;
                    // New collections on each load, so days from an earlier load cannot remain.
                    daysList = new Hashtable<Integer, List<Practice>>();
                    practiceAreas = new ArrayList<>();
                    practiceAreas.addAll(mGrindPlan.getPractice_areas());
                    // Group the practice areas by day
                    for (Practice prc : mGrindPlan.getPractice_areas()){
                        // Grouping example: areas a (day 2), b (day 1), c (day 2) give {1: [b], 2:
                        // [a, c]}.
                        if(daysList.get(prc.getDay()) != null){
                            List<Practice> list = daysList.get(prc.getDay());
                            list.add(prc);
                        }else{
                            List<Practice> l = new ArrayList<>();
                            l.add(prc);
                            daysList.put(prc.getDay(), l);
                        }
                    }

                    // Hashtable key order is unspecified, so the keys are sorted to make pages run
                    // by ascending day.
                    pageKeys = new ArrayList<>(daysList.keySet());
                    Collections.sort(pageKeys);
                    // Clamps a page kept from an earlier load: pageNumber 4 with 3 days becomes 2.
                    // The list is non-empty here because the plan had at least one practice area.
                    pageNumber = Math.min(pageNumber, pageKeys.size() - 1);
                    setDay(pageNumber);
                    // From this point mGrindPlan holds only the shown day's areas.
                    mGrindPlan.setPractice_areas(daysList.get(pageKeys.get(pageNumber)));
                    grindPlanAdapter = new GrindPlanAdapter(context,
                            mGrindPlan.getPractice_areas(), practiceAreas);
                    holder.listViewGrindPlan.setAdapter(grindPlanAdapter);
                    holder.tvNoRecords.setVisibility(View.GONE);
                }else{
                    // Clearing the adapter removes rows left from an earlier load.
                    holder.listViewGrindPlan.setAdapter(null);
                    holder.tvNoRecords.setVisibility(View.VISIBLE);
                }
            }else{
                // A null plan means the request itself failed, so an error alert is shown rather
                // than the empty message.
                holder.listViewGrindPlan.setAdapter(null);
                Shared.getInstance().showAlertMessage(context.getString(R.string.app_name),
                            context.getString(R.string.errorLoadingGrindPlans), context);
            }
        }
    }

    /**
     * Submits a PracticeSubmit; any non-null response string counts as success, and its content is
     * not examined.
     */
    class saveGrindPlan extends AsyncTask<PracticeSubmit, String, String>{
        ProgressDialog progressDialog = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(context, context.getString(R.string.pleaseWait),
                    context.getString(R.string.loading));
        }

        @Override
        protected String doInBackground(PracticeSubmit... params) {
            String grindPlans = null;
            try{
                GrindApi grindApi = new GrindApi(context);
                // Exceptions are logged and leave the result null, which onPostExecute reports as
                // a save error.
                grindPlans = grindApi.saveGrindPlan(params[0]);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return  grindPlans;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if(s != null){
                Bundle bundle = new Bundle();
                bundle.putSerializable(User.BUNDLE_KEY, context.bCurrentUser);
                // The plan passed on holds only the practice areas of the day that was on screen.
                bundle.putSerializable("GrindPlan", mGrindPlan);
                Shared.getInstance().callIntent("PracticingActivity", context, bundle);
            }else{
                Shared.getInstance().showAlertMessage(context.getString(R.string.app_name),
                            context.getString(R.string.errorSaveGrindPlan), context);
            }
        }
    }

    /**
     * Looks views up through the activity rather than the fragment's root view and attaches the
     * listeners, so it needs the layout to be attached already.
     */
    class ViewHolder{
        private final ListView listViewGrindPlan;
        private final TextView tvNoRecords;
        private final Button btnSave;
        private final ImageButton btnNext;
        private final ImageButton btnBack;
        private final GrindTextView tvDay;
        public ViewHolder(Activity activity){
            context = (BaseActivity)activity;
            listViewGrindPlan = (ListView)context.findViewById(R.id.listViewGrindPlans);
            listViewGrindPlan.setOnItemClickListener(listViewGrindPlanOnItemClickListener);
            tvNoRecords = (TextView)context.findViewById(R.id.tvNoRecordsGrind);
            // Hidden until a load finds no plan.
            tvNoRecords.setVisibility(View.GONE);
            btnSave = (Button)context.findViewById(R.id.btnSave);
            btnSave.setOnClickListener(btnSaveOnClickListener);
            btnNext = (ImageButton)context.findViewById(R.id.btnNext);
            btnNext.setOnClickListener(btnNextOnClickListener);
            btnBack = (ImageButton)context.findViewById(R.id.btnLeft);
            btnBack.setOnClickListener(btnBackOnClickListener);
            tvDay = (GrindTextView)context.findViewById(R.id.tvDay);
        }
    }

}
