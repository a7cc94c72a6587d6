// Stand-in for Crashlytics: a crash reporting service that cannot be reached from here; starting it
// does nothing.
package com.crashlytics.android;

import android.content.Context;

public class Crashlytics {

	public static void start(Context context) {
	}
}
