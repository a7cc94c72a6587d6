/*
 * Shows the in-round play menu and turns each tile into a navigation step that first needs a Wi-Fi
 * connection, otherwise showing a network-error alert. onActivityCreated builds a ViewHolder,
 * which stores the host activity in the shared context field and only then attaches the listeners,
 * so the handlers can rely on context being set. The score card tile opens the score screen
 * directly. The home, finish, statistics and profile tiles ask for confirmation first; YES starts
 * RequestEndPlay in the background and navigates away at once. The end-play task reports only
 * failure, as a toast, after the user has already left the menu.
 */
package com.elvorix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.common.AppCommon;
import com.common.Shared;
import com.data.Track;
import com.data.User;
import com.http.GrindApi;
import com.alvozo.BaseActivity;
import com.alvozo.R;

import java.util.ArrayList;
import java.util.List;

public class PlayMenuFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Host activity, assigned in the ViewHolder constructor; it stays null until onActivityCreated
     * runs, and the listeners and RequestEndPlay all read it.
     */
    BaseActivity context;

    ViewHolder holder;

    /**
     * Both strings go into the arguments bundle so they survive the framework re-creating the
     * fragment through the empty constructor; onCreate reads them back.
     */
    public static PlayMenuFragment newInstance(String param1, String param2) {
        PlayMenuFragment fragment = new PlayMenuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework re-creates fragments through this no-argument constructor, so setup belongs in
     * the arguments bundle or the lifecycle callbacks.
     */
    public PlayMenuFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the plain constructor instead of
        // newInstance, and both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_play_menu, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up through the activity, so this needs the fragment's view already
        // attached to the activity's hierarchy, which holds by onActivityCreated.
        holder = new ViewHolder(getActivity());

    }

    List<Track> list = new ArrayList<Track>();


    /**
     * Opens the score screen without ending the round. The current user is always passed; the game
     * detail is added only when AppCommon holds a non-null EDIT_PLAYING, so the receiving screen
     * must handle its absence.
     */
    private final View.OnClickListener layoutScoreCardOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Shared.getInstance().isWifiConnected(context)) {
                context.setActivityDestroyed(true);
                Bundle pass = new Bundle();
                pass.putSerializable(User.BUNDLE_KEY, context.bCurrentUser);
                if (AppCommon.getInstance().EDIT_PLAYING != null)
                    pass.putSerializable("GameDetail", AppCommon.getInstance().EDIT_PLAYING);
                Shared.getInstance().callIntent("ScoreFrontActivity", context, pass);

            } else {
                // Without Wi-Fi nothing is started or navigated; the alert is titled with the app
                // name.
                Shared.getInstance().showAlertMessage(context.getString(R.string.app_name), context.getString(R.string.msgNetworkError), context);
            }
        }
    };

    /**
     * YES ends the round on the server before leaving. setCancelable(false) means back or an
     * outside tap cannot close the prompt, so the user must pick YES or NO. NO only closes the
     * dialog.
     */
    private final View.OnClickListener layoutHomeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Shared.getInstance().isWifiConnected(context)) {

                AlertDialog alertDialog = new AlertDialog.Builder(
                        context).create();
                alertDialog.setTitle("Confirmation");
                alertDialog.setMessage(context.getString(R.string.msg_FinishRound));
                alertDialog.setCancelable(false);
                alertDialog.setButton(
                        DialogInterface.BUTTON_POSITIVE, "YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The task is started but not awaited: the new screen opens at
                                // once while the scores upload, and the task keeps using context
                                // after this menu is gone.
                                new RequestEndPlay().execute();
                                context.setActivityDestroyed(true);
                                Bundle pass = new Bundle();
                                pass.putSerializable(User.BUNDLE_KEY, context.bCurrentUser);
                                Shared.getInstance().callAndMakeTopIntent("HomeActivity", context, pass);


                            }
                        });

                alertDialog.setButton(
                        DialogInterface.BUTTON_NEGATIVE, "NO",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.show();


            } else {
                Shared.getInstance().showAlertMessage(context.getString(R.string.app_name), context.getString(R.string.msgNetworkError), context);
            }
        }
    };
    /**
     * Same prompt, same end-play request and same destination screen as the home tile.
     */
    private final View.OnClickListener layoutFinishOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Shared.getInstance().isWifiConnected(context)) {

                AlertDialog alertDialog = new AlertDialog.Builder(
                        context).create();
                alertDialog.setTitle("Confirmation");
                alertDialog.setMessage(context.getString(R.string.msg_FinishRound));
                alertDialog.setCancelable(false);
                alertDialog.setButton(
                        DialogInterface.BUTTON_POSITIVE, "YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                new RequestEndPlay().execute();
                                context.setActivityDestroyed(true);
                                Bundle pass = new Bundle();
                                pass.putSerializable(User.BUNDLE_KEY, context.bCurrentUser);
                                Shared.getInstance().callAndMakeTopIntent("HomeActivity", context, pass);

                            }
                        });

                alertDialog.setButton(
                        DialogInterface.BUTTON_NEGATIVE, "NO",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.show();


            } else {
                Shared.getInstance().showAlertMessage(context.getString(R.string.app_name), context.getString(R.string.msgNetworkError), context);
            }
        }
    };

    /**
     * Unlike the home and finish tiles, YES also finishes the activity before opening the
     * statistics screen, so the activity is closed rather than left in the back stack.
     */
    private final View.OnClickListener layoutViewStatisticsOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Shared.getInstance().isWifiConnected(context)) {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        context).create();
                alertDialog.setTitle("Confirmation");
                alertDialog.setMessage(context.getString(R.string.msg_FinishRound));
                alertDialog.setCancelable(false);
                alertDialog.setButton(
                        DialogInterface.BUTTON_POSITIVE, "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                new RequestEndPlay().execute();
                                context.setActivityDestroyed(true);
                                // finish() only schedules the close, so the intent launched right
                                // after from the same context still starts.
                                context.finish();
                                Bundle pass = new Bundle();
                                pass.putSerializable(User.BUNDLE_KEY, context.bCurrentUser);
                                Shared.getInstance().callAndMakeTopIntent("StatisticsActivity", context, pass);
                            }
                        });

                alertDialog.setButton(
                        DialogInterface.BUTTON_NEGATIVE, "No",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.show();


            } else {
                Shared.getInstance().showAlertMessage(context.getString(R.string.app_name), context.getString(R.string.msgNetworkError), context);
            }
        }
    };

    private final View.OnClickListener layoutHelpOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    /**
     * Follows the statistics pattern: the round is ended and the activity finished before the
     * profile setup screen opens.
     */
    private final View.OnClickListener layoutProfileSetupOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Shared.getInstance().isWifiConnected(context)) {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        context).create();
                alertDialog.setTitle("Confirmation");
                alertDialog.setMessage(context.getString(R.string.msg_FinishRound));
                alertDialog.setCancelable(false);
                alertDialog.setButton(
                        DialogInterface.BUTTON_POSITIVE, "YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                new RequestEndPlay().execute();
                                context.setActivityDestroyed(true);
                                context.finish();
                                Bundle pass = new Bundle();
                                pass.putSerializable(User.BUNDLE_KEY, context.bCurrentUser);
                                Shared.getInstance().callAndMakeTopIntent("ProfileSetupActivity", context, pass);


                            }
                        });

                alertDialog.setButton(
                        DialogInterface.BUTTON_NEGATIVE, "NO",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.show();


            } else {
                Shared.getInstance().showAlertMessage(context.getString(R.string.app_name), context.getString(R.string.msgNetworkError), context);
            }
        }

    };

    /**
     * Sends the saved hole scores for the current course, then ends play. The result does not
     * affect navigation; a failure of either request is told in a toast.
     */
    class RequestEndPlay extends AsyncTask<String, String, User> {
        ProgressDialog progressDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected User doInBackground(String... params) {
            User submitted_score = null;
            try {
                // Reads the hole scores saved under the CourseDetailHole key of the
                // current_scoring preferences and submits that string unchanged.
                String course_detail = Shared.getInstance().getValueFromPreference("current_scoring", "CourseDetailHole", context);
                GrindApi grindApi = new GrindApi(context);
                // A non-null score result is only logged here; it becomes the task's result unless
                // the end-play call below returns null.
                submitted_score = grindApi.SubmitScoreObject(course_detail);
                if (submitted_score != null) {
                    Shared.getInstance().errorLogWrite("playmenu", "last playing is saved.");
                }
                // SubmitEndPlay runs even when the score submission returned null. A null from it
                // also clears a successful score result, so the toast appears if either call
                // fails. For example, a saved score followed by a null end-play gives null and a
                // toast.
                if (grindApi.SubmitEndPlay() == null)
                    submitted_score = null;
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure in either call produces a null result, which onPostExecute reports.
                submitted_score = null;
            }
            return submitted_score;

        }

        @Override
        protected void onPostExecute(User submitted_score) {
            super.onPostExecute(submitted_score);
            if (progressDialog != null)
                progressDialog.dismiss();
            // The menu's screen has closed by now, so the failure is told in a toast.
            if (submitted_score == null)
                Toast.makeText(context, context.getString(R.string.dataSubmittedFailed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The six tiles are looked up by id in the activity's layout. A missing id gives null from
     * findViewById, and the setOnClickListener call after it then throws, so the layout must
     * contain all six.
     */
    class ViewHolder {
        private final RelativeLayout layoutHome, layoutViewStatistics, layoutHelp, layoutProfileSetup, layoutScoreCard, layoutFinish;

        ViewHolder(Activity activity) {
            // The cast requires the host to be a BaseActivity; any other activity throws
            // ClassCastException here, before any listener is attached.
            context = (BaseActivity) activity;
            layoutHome = (RelativeLayout) context.findViewById(R.id.layoutHome);
            layoutHome.setOnClickListener(layoutHomeOnClickListener);
            layoutViewStatistics = (RelativeLayout) context.findViewById(R.id.layoutViewStatistics);
            layoutViewStatistics.setOnClickListener(layoutViewStatisticsOnClickListener);
            layoutHelp = (RelativeLayout) context.findViewById(R.id.layoutHelp);
            layoutHelp.setOnClickListener(layoutHelpOnClickListener);
            layoutProfileSetup = (RelativeLayout) context.findViewById(R.id.layoutProfile);
            layoutProfileSetup.setOnClickListener(layoutProfileSetupOnClickListener);
            layoutScoreCard = (RelativeLayout) context.findViewById(R.id.layoutScoreCard);
            layoutScoreCard.setOnClickListener(layoutScoreCardOnClickListener);
            layoutFinish = (RelativeLayout) context.findViewById(R.id.layoutFinish);
            layoutFinish.setOnClickListener(layoutFinishOnClickListener);
        }
    }
}
