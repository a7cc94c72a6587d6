package com.alvozo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.common.Constants;
import com.data.User;

/**
 * BaseActivity class to be inherited by all other Activity classes.
 */
public class BaseActivity extends FragmentActivity {

    // Whether the menu is visible for this particular activity.
    private boolean isMenuVisible = true;
    /**
     * Set to this in onCreate and null before then.
     */
    public BaseActivity bContext = null;
    public User bCurrentUser = null;
    private boolean activityDestroyed = false;
    public boolean isFromWelcomeScreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bContext = this;
        // Runs right after super.onCreate, so subclasses that call super.onCreate first see
        // bCurrentUser already filled in.
        setBundleData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityDestroyed = true;
    }

    /**
     * Method to  get current user data from bundle.
     */
    private void setBundleData() {
        Intent presentIntent = getIntent();
        if (presentIntent != null) {
            Bundle userData = presentIntent.getExtras();
            if (userData != null) {
                // set user object to context
                bCurrentUser = (User) userData.getSerializable(User.BUNDLE_KEY);

                if (bCurrentUser != null) {
                    // start with all of the user's tracks
                    bCurrentUser.setAllTracks(bCurrentUser.getUsers_track());

                    // Read only when a user is present. Bundle.getBoolean returns false when the
                    // key is missing.
                    isFromWelcomeScreen = userData.getBoolean(Constants.BundleKeys.isFromWelcomeScreen.toString());
                }
            }
        }
    }

    /**
     * Method to be called by Interface to set particular activity menu visibility.
     *
     * @param isVisible boolean true or false to set menu visibility.
     */
    public void setMenuVisible(boolean isVisible) {
        this.isMenuVisible = isVisible;
    }

    /**
     * This method is used to determine weather the current activity is destroyed or not.
     */
    public boolean isActivityDestroyed() {
        return activityDestroyed;
    }

    /**
     * Lets fragments flag the activity as destroyed, as TrackFragment.onDestroy does.
     */
    public void setActivityDestroyed(boolean isActivityDestroyed) {
        this.activityDestroyed = isActivityDestroyed;
    }

}
