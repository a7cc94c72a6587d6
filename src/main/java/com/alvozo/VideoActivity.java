/*
 * Plays a video whose URL arrives in the launching intent's extras, full screen with media
 * controls. onCreate reads the URL, points the VideoView at it, and shows a loading dialog until
 * the player is prepared. At that point playback starts and isVideoLoaded is set. The lifecycle
 * methods use isVideoLoaded to choose between controlling playback and hiding or re-showing the
 * loading dialog, and the end of playback closes the activity.
 */
package com.alvozo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.common.Constants;
import com.common.Shared;

public class VideoActivity extends BaseActivity {

    public static final String ACTIVITY_NAME = "VideoActivity";
    private ViewHolder _holder;
    public ProgressDialog progressDialog;
    public String videoPath = null;
    /**
     * Becomes true only in onPrepared; until then, pause and resume act on the loading dialog
     * instead of the player.
     */
    private Boolean isVideoLoaded = false;
    private Boolean isVideoStarted = false;
    private boolean isPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video);
        // Without a current user, SignInActivity is requested, but onCreate still carries on with
        // the rest of its setup.
        if (bCurrentUser == null)
            Shared.getInstance().callAndMakeTopIntent("SignInActivity", bContext);

        _holder = new ViewHolder(bContext);

        //Hide status bar and keep the screen on
        if (getWindow() != null)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Shared.getInstance().errorLogWrite(ACTIVITY_NAME, "OnCreate");

        if (isVideoLoaded) {
            _holder.videoView.resume();
        } else if (!isVideoStarted) {
            isVideoStarted = true;
            if (getIntent() != null) {

                Bundle bundle = getIntent().getExtras();

                if (bundle != null) {
                    videoPath = bundle.getString(Constants.BundleKeys.videoUrl.toString());

                    // A missing URL key skips playback with no message, while an empty string
                    // shows an invalid-URL alert.
                    if (videoPath != null) {

                        if (videoPath.isEmpty()) {
                            Shared.getInstance().showAlertMessage(bContext.getString(R.string.app_name), getString(R.string.invalidUrl), bContext);
                        } else {
                            Shared.getInstance().errorLogWrite("VideoPath", "" + videoPath);
                            Uri videoUri = Uri.parse(videoPath);
                            _holder.videoView.setVideoURI(videoUri);

                            // Indeterminate dialog with no title, dismissed in onPrepared once the
                            // player is ready.
                            progressDialog = ProgressDialog.show(this, "", "Loading...", true);

                            _holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    progressDialog.dismiss();
                                    isVideoLoaded = true;
                                    _holder.videoView.start();
                                }
                            });
                        }
                    }
                }
            }
        } else if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets onResume tell a return from the background apart from the first resume after
        // creation.
        isPaused = true;
        Shared.getInstance().errorLogWrite(ACTIVITY_NAME, "OnPause");
        // A loaded video is paused; while it is still loading, only the loading dialog is closed,
        // and onResume shows it again.
        if (isVideoLoaded)
            _holder.videoView.pause();
        else if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isVideoLoaded) {
            if (isPaused)
                _holder.videoView.resume();
        } else if (progressDialog != null && !progressDialog.isShowing()) {
            // Still loading: onPause closed the loading dialog, so it is shown again.
            progressDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Playback is stopped after the default back handling has already begun finishing the
        // activity.
        _holder.videoView.stopPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        isPaused = false;
        _holder = null;

    }

    private MediaPlayer.OnCompletionListener mediaPlayer_onCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Set as the completion listener in ViewHolder, so the screen closes when the video
            // reaches its end.
            finish();
        }
    };


    class ViewHolder {
        VideoView videoView = null;

        public ViewHolder(final Activity activity) {
            bContext = (BaseActivity) activity;
            videoView = (VideoView) bContext.findViewById(R.id.videoView);
            // Attaches on-screen play, pause and seek controls to the video.
            videoView.setMediaController(new MediaController(bContext));
            videoView.setOnCompletionListener(mediaPlayer_onCompletionListener);
        }
    }
}
