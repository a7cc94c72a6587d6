/*
 * Builds a menu screen of tappable layout rows that open other screens of the app, each time
 * passing the host activity's current user in a bundle. The layout is inflated in onCreateView.
 * Only in onActivityCreated does ViewHolder look the rows up through the activity, store the
 * activity as context and attach the click listeners, so no listener can fire before context is
 * set. Home navigates without a network check. Practice, practice setup, profile setup and
 * statistics first require isWifiConnected and otherwise show the network error alert. The
 * newInstance arguments are read back in onCreate.
 */
package com.elvorix;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.Shared;
import com.data.Track;
import com.data.User;
import com.alvozo.BaseActivity;
import com.alvozo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu fragment that opens the practice, setup, profile and statistics screens.
 * Use the {@link PracticeMenuFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PracticeMenuFragment extends Fragment {
    /**
     * Host activity cast to BaseActivity. It is assigned only in the ViewHolder constructor, so it
     * stays null until onActivityCreated. Listeners read bCurrentUser from it at click time, so
     * the user passed on is whatever the activity holds at the moment of the tap.
     */
    BaseActivity context;
    /**
     * Created in onActivityCreated and holds the row views after their listeners are attached.
     */
    ViewHolder holder;
    /**
     * The profile setup listener appends a new "check all" Track here on every online click, so
     * repeated clicks add one entry each.
     */
    List<Track> list = new ArrayList<Track>();
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back,
     * so both sides must use the same strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Unlike the other active rows, Home skips the Wi‑Fi check and navigates through
     * callAndMakeTopIntent rather than callIntent.
     */
    private final View.OnClickListener layoutHomeOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            context.setActivityDestroyed(true);
            Bundle bundle = new Bundle();
            // putSerializable takes a Serializable, so User must keep implementing it for this
            // bundle to be built.
            bundle.putSerializable(User.BUNDLE_KEY, context.bCurrentUser);
           Shared.getInstance().callAndMakeTopIntent("HomeActivity", context, bundle);
        }
    };

    /**
     * Follows the same pattern as the setup, profile and statistics listeners. If Wi‑Fi is
     * connected, it flags the activity and opens the target with the user. Otherwise it only shows
     * the network error alert and stays on this screen.
     */
    private final View.OnClickListener layoutPracticeOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (Shared.getInstance().isWifiConnected(context)) {
                // The flag is set only on the navigating path, so an offline tap leaves the
                // activity state unchanged.
                context.setActivityDestroyed(true);
                Bundle bundle = new Bundle();
                bundle.putSerializable(User.BUNDLE_KEY, context.bCurrentUser);
                Shared.getInstance().callIntent("PracticeActivity", context, bundle);

            } else {
                Shared.getInstance().showAlertMessage(context.getString(R.string.app_name), context.getString(R.string.msgNetworkError), context);
            }
        }
    };

    private final View.OnClickListener layoutPracticeSetupOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (Shared.getInstance().isWifiConnected(context)) {
                context.setActivityDestroyed(true);
                Bundle bundle = new Bundle();
                bundle.putSerializable(User.BUNDLE_KEY, context.bCurrentUser);
                Shared.getInstance().callIntent("CreatePracticeActivity", context, bundle);

            } else {
                Shared.getInstance().showAlertMessage(context.getString(R.string.app_name), context.getString(R.string.msgNetworkError), context);
            }
        }
    };

    /**
     * Before opening the profile setup screen, this listener builds an unselected Track with id 0
     * named by the check_all string and adds it to list.
     */
    private final View.OnClickListener layoutProfileSetupOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (Shared.getInstance().isWifiConnected(context)) {
                context.setActivityDestroyed(true);
                Track track = new Track();
                track.setIs_selected(false);
                track.setTrack_id(0);
                track.setTrack_name(getString(R.string.check_all));
                list.add(track);
                Log.e("Calling Asyn","tree");
                Bundle bnd = new Bundle();
                bnd.putSerializable(User.BUNDLE_KEY, context.bCurrentUser);
                // This listener names its bundle bnd but puts the user under the same
                // User.BUNDLE_KEY as the other listeners.
                Shared.getInstance().callIntent("ProfileSetupActivity", context, bnd);
                Log.e("Calling Asyn22222222","tree");

            } else {
                Shared.getInstance().showAlertMessage(context.getString(R.string.app_name), context.getString(R.string.msgNetworkError), context);
            }
        }
    };

    private final View.OnClickListener layoutViewStatisticsOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (Shared.getInstance().isWifiConnected(context)) {
                context.setActivityDestroyed(true);
                Bundle bundle = new Bundle();
                bundle.putSerializable(User.BUNDLE_KEY, context.bCurrentUser);
                Shared.getInstance().callIntent("StatisticsActivity", context, bundle);

            } else {
                Shared.getInstance().showAlertMessage(context.getString(R.string.app_name), context.getString(R.string.msgNetworkError), context);
            }
        }
    };

    private final View.OnClickListener layoutProfileGoalsOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {

        }
    };

    private final View.OnClickListener layoutEditChallengesOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {

        }
    };

    private final View.OnClickListener layoutVideoSwingOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {

        }
    };

    private final View.OnClickListener layoutHelpOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {

        }
    };

    public PracticeMenuFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PracticeMenuFragment.
     */
    public static PracticeMenuFragment newInstance(String param1, String param2) {
        // Parameters go into the arguments bundle rather than fields because the framework keeps a
        // fragment's arguments when it recreates the fragment, and it does not keep plain fields.
        PracticeMenuFragment fragment = new PracticeMenuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor instead of
        // newInstance, and both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_practice_menu, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This cannot happen in onCreateView. The rows are found through the activity's
        // findViewById, which only sees them once the fragment's view is in the activity
        // hierarchy. If an id is missing, findViewById returns null and the following
        // setOnClickListener throws.
        holder = new ViewHolder(getActivity());
    }

    /**
     * Finds the nine row layouts and attaches to each the listener field with the matching name.
     */
    class ViewHolder {
        private final RelativeLayout layoutHome;
        private final RelativeLayout layoutPractice;
        private final RelativeLayout layoutPracticeSetup;
        private final RelativeLayout layoutProfileSetup;
        private final RelativeLayout layoutViewStatistics;
        private final RelativeLayout layoutProfileGoals;
        private final RelativeLayout layoutEditChallenges;
        private final RelativeLayout layoutVideoSwing;
        private final RelativeLayout layoutHelp;

        ViewHolder(Activity activity) {
            // The cast throws ClassCastException if the host is not a BaseActivity.
            PracticeMenuFragment.this.context = (BaseActivity)activity;

            layoutHome = (RelativeLayout)PracticeMenuFragment.this.context.findViewById(R.id.layoutHome);
            layoutHome.setOnClickListener(layoutHomeOnClickListener);

            layoutPractice = (RelativeLayout)PracticeMenuFragment.this.context.findViewById(R.id.layoutPractice);
            layoutPractice.setOnClickListener(layoutPracticeOnClickListener);

            layoutPracticeSetup = (RelativeLayout)PracticeMenuFragment.this.context.findViewById(R.id.layoutPracticeSetup);
            layoutPracticeSetup.setOnClickListener(layoutPracticeSetupOnClickListener);

            layoutProfileSetup = (RelativeLayout)PracticeMenuFragment.this.context.findViewById(R.id.layoutProfileSetup);
            layoutProfileSetup.setOnClickListener(layoutProfileSetupOnClickListener);

            layoutViewStatistics = (RelativeLayout)PracticeMenuFragment.this.context.findViewById(R.id.layoutViewStatistics);
            layoutViewStatistics.setOnClickListener(layoutViewStatisticsOnClickListener);

            layoutProfileGoals = (RelativeLayout)PracticeMenuFragment.this.context.findViewById(R.id.layoutProfileGoals);
            layoutProfileGoals.setOnClickListener(layoutProfileGoalsOnClickListener);

            layoutEditChallenges = (RelativeLayout)PracticeMenuFragment.this.context.findViewById(R.id.layoutEditChallenges);
            layoutEditChallenges.setOnClickListener(layoutEditChallengesOnClickListener);

            layoutVideoSwing = (RelativeLayout)PracticeMenuFragment.this.context.findViewById(R.id.layoutVideoSwing);
            layoutVideoSwing.setOnClickListener(layoutVideoSwingOnClickListener);

            layoutHelp = (RelativeLayout)PracticeMenuFragment.this.context.findViewById(R.id.layoutHelp);
            layoutHelp.setOnClickListener(layoutHelpOnClickListener);
        }
    }
}
