/*
 * Shows a contact screen: the audio and video rows open one configured web URL, and the Skype,
 * FaceTime and phone-lesson labels open another. Each tap opens the URL only when Shared reports a
 * Wi-Fi connection, and otherwise shows a network-error alert. The views are looked up through the
 * host activity in onActivityCreated, and the ViewHolder constructor stores that host in context,
 * which both listeners read at click time. The host must be a BaseActivity, or the cast fails.
 */
package com.elvorix;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Shared;
import com.alvozo.BaseActivity;
import com.alvozo.R;

public class ZemGolfFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ViewHolder holder;
    private String mParam1;
    private String mParam2;
    BaseActivity context;

    /**
     * Puts both parameters in the argument bundle, which the fragment keeps across recreation;
     * onCreate copies them back out.
     */
    public static ZemGolfFragment newInstance(String param1, String param2) {
        ZemGolfFragment fragment = new ZemGolfFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ZemGolfFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment built with the public constructor instead of newInstance has no arguments, so
        // both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_zem_golf, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here, not in onCreateView, because the lookups use the activity's findViewById,
        // which needs this fragment's views inside the activity's hierarchy.
        holder = new ViewHolder(getActivity());
    }

    class ViewHolder {
        private final RelativeLayout layoutAudio;
        private final RelativeLayout layoutRowVideos;
        private final TextView tvSkype;
        private final TextView tvFaceTime;
        private final TextView tvPhoneLessons;

        ViewHolder(Activity activity) {
            // Fills the fragment's context field; until this runs, a click listener would see
            // null.
            context = (BaseActivity) activity;

            layoutAudio = (RelativeLayout) context.findViewById(R.id.layoutAudio);
            layoutAudio.setOnClickListener(layoutAudioOnClickListener);

            layoutRowVideos = (RelativeLayout) context.findViewById(R.id.layoutRowVideos);
            // The video row reuses the audio listener, so both rows open the same URL.
            layoutRowVideos.setOnClickListener(layoutAudioOnClickListener);

            tvSkype = (TextView) context.findViewById(R.id.tvSkype);
            tvSkype.setOnClickListener(tvOnClickListener);

            tvFaceTime = (TextView) context.findViewById(R.id.tvFaceTime);
            tvFaceTime.setOnClickListener(tvOnClickListener);

            tvPhoneLessons = (TextView) context.findViewById(R.id.tvPhoneLessons);
            tvPhoneLessons.setOnClickListener(tvOnClickListener);

        }
    }

    /**
     * Field initialisers run at construction, so both listeners exist before the ViewHolder
     * attaches them.
     */
    private final View.OnClickListener layoutAudioOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // On failure the alert uses the app name as its title and the network-error string as
            // its body.
            if (Shared.getInstance().isWifiConnected(context))
                Shared.getInstance().openWebURL(context.getString(R.string.url_audio_videos), context);
            else
                Shared.getInstance().showAlertMessage(context.getString(R.string.app_name), context.getString(R.string.msgNetworkError), context);
        }
    };

    /**
     * Used by all three contact labels, so they all open the same URL.
     */
    private final View.OnClickListener tvOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Shared.getInstance().isWifiConnected(context))
                Shared.getInstance().openWebURL(context.getString(R.string.url_socials), context);
            else
                Shared.getInstance().showAlertMessage(context.getString(R.string.app_name), context.getString(R.string.msgNetworkError), context);
        }
    };
}
