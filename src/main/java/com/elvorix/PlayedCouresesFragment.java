/*
 * Lists the rounds the user has played, fetched from the server each time the fragment resumes.
 * onActivityCreated stores the host activity and binds the list view through ViewHolder. onResume
 * then starts a SearchCourses task that shows a progress dialog, calls the API off the main thread
 * and, on success, copies each returned entry into a new list backing a PlayedCoursesAdapter.
 * onDestroy cancels a task still in flight and closes its dialog.
 */
package com.elvorix;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.common.Shared;
import com.jalratro.PlayedCoursesAdapter;
import com.data.Played;
import com.data.User;
import com.http.GrindApi;
import com.alvozo.BaseActivity;
import com.alvozo.R;

import java.util.ArrayList;
import java.util.List;

public class PlayedCouresesFragment extends Fragment {

    private BaseActivity context;
    private ViewHolder holder;
    private SearchCourses searchCourses;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;

    public static PlayedCouresesFragment newInstance(String param1, String param2) {
        PlayedCouresesFragment fragment = new PlayedCouresesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PlayedCouresesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onResume follows onActivityCreated, so context and holder are set before SearchCourses
        // uses them.
        context = (BaseActivity) getActivity();
        holder = new ViewHolder(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A new task starts on every resume, so returning to this screen reloads the list; the
            // field keeps only the latest task for onDestroy to cancel.
            searchCourses = new SearchCourses();
            searchCourses.execute();
        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    /**
     * A load still running is dropped with its dialog, so neither outlives the activity's window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchCourses != null) {
            // cancel(false) lets a running request finish, but the framework then calls
            // onCancelled instead of onPostExecute, so no adapter is set on a destroyed view.
            searchCourses.cancel(false);
            if (searchCourses.progressDialog != null)
                searchCourses.progressDialog.dismiss();
        }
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
        return inflater.inflate(R.layout.fragment_played, container, false);
    }

    class SearchCourses extends AsyncTask<String, String, User> {
        ProgressDialog progressDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the request starts; onPostExecute or onDestroy
            // dismisses it.
            progressDialog = ProgressDialog.show(context, context.getString(R.string.pleaseWait), context.getString(R.string.pleaseWait));
        }

        @Override
        protected User doInBackground(String... params) {
            GrindApi grindApi = new GrindApi(context);
            User played_courses = grindApi.getPlayedCourseList();
            if (played_courses == null) {
                played_courses = null;
            }

            return played_courses;
        }

        @Override
        protected void onPostExecute(User played_courses) {
            super.onPostExecute(played_courses);

            if (progressDialog != null)
                progressDialog.dismiss();

            // A null response only closes the dialog. A response with status false shows the
            // no-rounds alert and leaves the previous adapter in place.
            if (played_courses != null)
                if (!played_courses.isStatus()) {
                    Shared.getInstance().showAlertMessage(context.getString(R.string.error), context.getString(R.string.msgPlayedRoundNoFound), context);
                } else {
                    list = new ArrayList<>();
                    for (Played p : played_courses.getList_of_all_played_games()) {
                        // Each entry is copied into a new Played carrying just these eight fields.
                        // The list is replaced rather than appended to, so a reload does not
                        // duplicate rows.
                        Played re_course = new Played();
                        re_course.setGame_id(p.getGame_id());
                        re_course.setCourse_name(p.getCourse_name());
                        re_course.setTotal_putts(p.getTotal_putts());
                        re_course.setTotal_score(p.getTotal_score());
                        re_course.setPlayed_date(p.getPlayed_date());
                        re_course.setCourse_holes(p.getCourse_holes());
                        re_course.setHoles_played(p.getHoles_played());
                        re_course.setStatus(p.getStatus());
                        list.add(re_course);

                    }
                    // The adapter also receives the current user held by the activity.
                    playedCoursesAdapter = new PlayedCoursesAdapter(context, list, context.bCurrentUser);
                    holder.ListRecentFragment.setAdapter(playedCoursesAdapter);
                }
        }
    }


    class ViewHolder {

        private final ListView ListRecentFragment;
        private final Button LoadMore;

        public ViewHolder(BaseActivity context) {
            PlayedCouresesFragment.this.context = context;
            ListRecentFragment = (ListView) PlayedCouresesFragment.this.context.findViewById(R.id.list_of_recent_played);
            LoadMore = (Button) PlayedCouresesFragment.this.context.findViewById(R.id.load_more);

        }
    }

    /**
     * Rebuilt from scratch on each successful load and then handed to the adapter.
     */
    List<Played> list = null;
    PlayedCoursesAdapter playedCoursesAdapter = null;
    int load_on_position = 0;
    boolean loaded_list = true;
    List<Played> adapterList = null;

}
