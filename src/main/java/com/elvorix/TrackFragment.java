package com.elvorix;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.common.AppCommon;
import com.jalratro.TrackAdapter;
import com.data.Track;
import com.alvozo.ProfileSetupActivity;
import com.alvozo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass. Use the {@link TrackFragment#newInstance} factory
 * method to create an instance of this fragment.
 *
 */
public class TrackFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ViewHolder holder;
    private String mParam1;
    private String mParam2;
    private ProfileSetupActivity context;

    List<Track> list_for_json = new ArrayList<Track>();
    TrackAdapter trackAdapter;

    /**
     * Copies the adapter's selected tracks into currentEditUser.users_track. Before
     * onActivityCreated has run, holder is null and this does nothing.
     */
    public void setUserTrackObject() {
        if (holder != null) {
            context.currentEditUser.setUsers_track(trackAdapter.getSelected());
            Log.e("Assigned to Object @ Track:",context.currentEditUser.toJson());
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TrackFragment.
     */
    public static TrackFragment newInstance(String param1, String param2) {
        TrackFragment fragment = new TrackFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public TrackFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the host activity as destroyed when this fragment is destroyed. context is only
        // set by the ViewHolder constructor, which runs in onActivityCreated, so a fragment
        // destroyed before that has nothing to mark.
        if (context != null) {
            context.setActivityDestroyed(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_track, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This must run first: the ViewHolder constructor assigns context, and every following
        // line reads it.
        holder = new ViewHolder(getActivity());

        // When allTracks is already set, it is reused. Otherwise it is seeded from users_track, so
        // later visits take the first branch.
        if(context.currentEditUser.getAllTracks() != null) {
            AppCommon.getInstance().verifyAllCheck(context.currentEditUser.getAllTracks(), context);
            trackAdapter = new TrackAdapter(context, context.currentEditUser.getAllTracks());
        }
        else {
            AppCommon.getInstance().verifyAllCheck(context.currentEditUser.getUsers_track(), context);
            context.currentEditUser.setAllTracks(context.currentEditUser.getUsers_track());
            trackAdapter = new TrackAdapter(context, context.currentEditUser.getUsers_track());
        }
        holder.listViewTrack.setAdapter(trackAdapter);

        ProfileSetupActivity psa = (ProfileSetupActivity) getActivity();
        psa.setTrackHolder(holder, trackAdapter);

    }

    /**
     * Looks views up through the activity rather than the fragment view. It can therefore only be
     * built once that view is attached, which is why it is created in onActivityCreated.
     */
    public class ViewHolder {

        private final ListView listViewTrack;
        private final Button button;

        public ViewHolder(Activity activity) {
            context = (ProfileSetupActivity) activity;
            listViewTrack = (ListView) context.findViewById(R.id.listViewTrack);
            button = (Button) context.findViewById(R.id.button);
        }
    }

}
