/*
 * Shows a welcome page from the app's assets in a transparent WebView, with a start button below
 * it. Pressing start closes this screen and opens ProfileSetupActivity. It passes along the
 * current user and a flag marking that the call came from the welcome screen.
 */
package com.alvozo;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.common.Constants;
import com.common.Shared;
import com.lorvovel.GrindButton;
import com.data.Track;
import com.data.User;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

    public static final String ACTIVITY_NAME = "WelcomeActivity";
    private ViewHolder holder;
    List<Track> list = new ArrayList<Track>();

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set the main layout of the activity
        setContentView(R.layout.activity_welcome);
        if (bCurrentUser == null)
            Shared.getInstance().callAndMakeTopIntent("SignInActivity", bContext);

        // Initiate the holder class and perform required tasks
        holder = new ViewHolder(this);


    }

    class ViewHolder {
        private final GrindButton btnStart;
        private final WebView webView;

        /**
         * initiating required variable, methods and objects
         */
        public ViewHolder(final BaseActivity context) {

            //Current activity context
            bContext = context;

            //Handling click event of start button
            btnStart = (GrindButton) context.findViewById(R.id.btnStart);
            btnStart.setOnClickListener(btnStartOnClickListener);

            webView = (WebView) context.findViewById(R.id.webView);

            webView.loadUrl("file:///android_asset/welcome.html");
            // A transparent background lets the activity layout show through behind the page.
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public View.OnClickListener btnStartOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // finish only marks this activity for closing, so the code after it still runs and
            // starts the next screen.
            finish();
            Bundle bnd = new Bundle();
            bnd.putSerializable(User.BUNDLE_KEY, bCurrentUser);
            // Keyed by the enum constant's string name, so the receiver must read it back with
            // that same toString key.
            bnd.putBoolean(Constants.BundleKeys.isFromWelcomeScreen.toString(), true);
            Shared.getInstance().callIntent("ProfileSetupActivity", bContext, bnd);
            Log.e("Calling Asyn22222222", "tree");
        }
    };
}
