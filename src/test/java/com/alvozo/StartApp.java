/*
 * Launches the app the way a user would and records where it lands, for manual inspection. The
 * splash screen is built and the looper idled until it has started its next activity. That
 * activity is then built from the recorded intent, its visible texts are printed depth first, and
 * its decor view is drawn into a bitmap. Native graphics mode makes that drawing produce real
 * pixels.
 */
package com.alvozo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.GrindServer;

/**
 * The start command (README): starts the server replacement, launches the manifest's launcher
 * activity, lets the splash's 3 s pass, then prints the activity it reached with its visible texts
 * and saves that screen to target/screen.png. Not named *Test, so the suite does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		GrindServer server = TestSupport.startServer();
		try {
			Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			// Waits only until the splash has started something; the intent is consumed on the
			// next line.
			TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
			Activity screen = TestSupport.nextActivity(splash);

			System.out.println("Reached: " + screen.getClass().getName());
			printTexts(screen.getWindow().getDecorView());

			View root = screen.getWindow().getDecorView();
			// The bitmap takes the decor view's laid-out size.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/screen.png");
			// Creates target if it is missing, so that opening the file does not fail.
			png.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen saved to " + png.getAbsolutePath());
		} finally {
			// The server is stopped in finally, even when the launch or the save throws.
			server.stop();
		}
	}

	private static void printTexts(View view) {
		// A hidden view is skipped together with its whole subtree.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (text.getText().length() > 0) {
				System.out.println("  " + text.getText());
			} else if (text.getHint() != null) {
				System.out.println("  [" + text.getHint() + "]");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
