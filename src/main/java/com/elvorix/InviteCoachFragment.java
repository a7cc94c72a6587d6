/*
 * Coach-invite step of profile setup: it searches coaches by keyword in the background and lists
 * the results, sends invitations by SMS or email, and finishes setup once the user's scoring and
 * time fields are filled. The view holder built in onActivityCreated sets context to the host
 * ProfileSetupActivity and wires every button, so all listeners and the search task depend on it.
 * Each search replaces list with a new empty list, which the task's onPostExecute fills and gives
 * to a CoachAdapter.
 */
package com.elvorix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.common.Shared;
import com.jalratro.CoachAdapter;
import com.lorvovel.GrindButton;
import com.lorvovel.GrindEditText;
import com.data.Coach;
import com.data.User;
import com.http.GrindApi;
import com.alvozo.ProfileSetupActivity;
import com.alvozo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link InviteCoachFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InviteCoachFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Rebuilt before each search and filled on the UI thread when the search returns.
     */
    List<Coach> list = null;

    private ViewHolder holder;
    private ProfileSetupActivity context;
    /**
     * Kept so onDestroy can cancel the latest search.
     */
    private SearchCoaches searchCoaches;

    private final View.OnClickListener btnFinishOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Setup can finish only when the current and goal scoring averages and the time to
            // complete are all non-null; otherwise the msg_PracticeTime alert is shown.
            if(context.bCurrentUser.getCurrent_scoring_average() != null
                    && context.bCurrentUser.getGoals_scoring_average() != null
                    && context.bCurrentUser.getTime_to_complete() != null) {
                context.finish();
                Bundle bnd = new Bundle();
                bnd.putSerializable(User.BUNDLE_KEY, context.bCurrentUser);
                // The current user is passed on in a Bundle under User.BUNDLE_KEY.
                Shared.getInstance().callAndMakeTopIntent("HomeActivity", context, bnd);
            }else{
                Shared.getInstance().showAlertMessage(context.getString(R.string.app_name),
                        context.getString(R.string.msg_PracticeTime), context);
            }
        }
    };
    private final View.OnClickListener imgSmsOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // SMS and email share the same email_sms_body text.
            Shared.getInstance().sendSms(context.getString(R.string.email_sms_body), context);
        }
    };
    private final View.OnClickListener imbMailOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the body is given; the three null arguments are left unset.
            Shared.getInstance().sendEmailWithGmail(context.getString(R.string.email_sms_body),
                    null, null, null, context);
        }
    };

    private final View.OnClickListener searchBtnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty keyword shows the msgSearch alert instead. The text is not trimmed, so a
            // single space still starts a search.
            if(holder.search_keywords.getText().toString().length() > 0) {
                // A fresh list for each search, so results from an earlier search do not pile up.
                list = new ArrayList<>();

                // A new task per search, since an AsyncTask runs once; the field is overwritten,
                // so onDestroy cancels only the latest one.
                searchCoaches = new SearchCoaches();
                searchCoaches.execute(holder.search_keywords.getText().toString());
            }else{
                Shared.getInstance().showAlertMessage(getString(R.string.app_name),
                        context.getString(R.string.msgSearch), context);
            }
        }
    };
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment InviteCoachFragment.
     */
    public static InviteCoachFragment newInstance(String param1, String param2) {
        InviteCoachFragment fragment = new InviteCoachFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public InviteCoachFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was made through newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_invite_coach, container, false);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run after the layout is attached, because the holder finds views through the
        // activity.
        holder = new ViewHolder(getActivity());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Flags the host activity as destroyed when this fragment goes. context is only set in
        // ViewHolder, so it is still null if onActivityCreated has not run.
        if (context != null)
            context.setActivityDestroyed(true);
        // A search still running is dropped with its dialog, so neither outlives the window.
        if (searchCoaches != null) {
            // After cancel(false) AsyncTask skips onPostExecute, so the dialog is dismissed here.
            searchCoaches.cancel(false);
            if (searchCoaches.progressDialog != null)
                searchCoaches.progressDialog.dismiss();
        }
    }

    public class ViewHolder{
        public final ListView listViewCoach;
        public final GrindEditText search_keywords;
        public final ImageButton search_btn;
        public final TextView textViewMessage;
        private final ImageButton imgSms;
        private final ImageButton imbMail;
        private final GrindButton btnFinish;
        public ViewHolder (Activity activity){
            // The cast ties this fragment to a ProfileSetupActivity host; any other host throws
            // ClassCastException.
            context = (ProfileSetupActivity) activity;
            listViewCoach = (ListView )context.findViewById(R.id.listViewCoaches) ;
            search_keywords = (GrindEditText)context.findViewById(R.id.tvSearch);
            search_btn = (ImageButton)context.findViewById(R.id.imbSearch);
            search_btn.setOnClickListener(searchBtnOnClickListener);
            textViewMessage = (TextView) context.findViewById(R.id.textViewMessage);
            imgSms = (ImageButton) context.findViewById(R.id.imgSms);
            imgSms.setOnClickListener(imgSmsOnClickListener);
            imbMail = (ImageButton) context.findViewById(R.id.imbMail);
            imbMail.setOnClickListener(imbMailOnClickListener);
            btnFinish = (GrindButton) context.findViewById(R.id.btnFinish);
            btnFinish.setOnClickListener(btnFinishOnClickListener);
        }
    }

    /**
     * Takes the keyword and returns the server's User response, which carries a status flag and
     * the matching coaches.
     */
    class SearchCoaches extends AsyncTask<String, String, User>{
        ProgressDialog progressDialog = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(context, context.getString(R.string.pleaseWait),
                    context.getString(R.string.pleaseWait));
        }

        @Override
        protected User doInBackground(String... params) {
            GrindApi grindApi = new GrindApi(context);
            String coach_name  = params[0];
            Coach searcher = new Coach();
            searcher.setSearch_keyword(coach_name);
            User user = grindApi.SearchCoach(searcher);
            return  user;
        }

        @Override
        protected void onPostExecute(User s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
                // A null response only dismisses the dialog, leaving earlier results on screen.
                if (s != null) {
                    holder.textViewMessage.setVisibility(View.VISIBLE);
                    Log.e("Status from web service:", "" + s.isStatus());
                    // Clears old rows before the outcome is known, so a failed or empty search
                    // shows no list.
                    holder.listViewCoach.setAdapter(null);
                    // A false status is reported with the same no-coach alert as an empty result.
                    if (!s.isStatus()) {
                        Log.e("Status from web service:", "" + s.isStatus());
                        Shared.getInstance().showAlertMessage(context.getString(R.string.app_name), context.
                                getString(R.string.msgNoCoachExists), context);
                    } else {
                        if (s.getCoach() != null && s.getCoach().size() > 0) {
                            for (Coach cooch : s.getCoach()) {

                                // Copies four fields into a new Coach and resolves the image: a
                                // server image name gets the uploads profile path in front of it,
                                // and a missing one uses the coachIcon string.
                                Coach coach = new Coach();
                                coach.setCoach_id(cooch.getCoach_id());
                                coach.setName(cooch.getName());
                                coach.setAcademy(cooch.getAcademy());
                                coach.setAddress(cooch.getAddress());
                                if(cooch.getImage_name() != null) {
                                    String url = "http://staging.app.example/uploads/default/profile/";
                                    url = url + cooch.getImage_name();
                                    coach.setImage_name(url);
                                }else{
                                    coach.setImage_name(context.getString(R.string.coachIcon));
                                }

                                list.add(coach);
                            }
                            CoachAdapter coachAdapter = new CoachAdapter(context, list);
                            holder.listViewCoach.setAdapter(coachAdapter);
                            // The message is hidden only when rows are shown; INVISIBLE keeps the
                            // space it takes in the layout.
                            holder.textViewMessage.setVisibility(View.INVISIBLE);
                        } else {
                            Shared.getInstance().showAlertMessage(context.getString(R.string.app_name),
                                    context.getString(R.string.msgNoCoachExists), context);
                        }
                    }
                }
        }
    }
}
