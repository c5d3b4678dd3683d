/*
 * Launches the app from the manifest's launcher entry with the copter object from Host.start()
 * available, and lets the main looper run for one second. It then prints every visible non-empty
 * text and saves a PNG of the screen. printTexts walks the activity's decor view and save draws
 * it; both are static and package-private.
 */
package com.welnotro.novax;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnotro.novax.copter.CopterStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would: the launcher activity the manifest names, with the copter
 * stand-in in range. Prints the texts on the screen and saves it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Host.start();
		// The launch intent comes from the package manager, so the activity started is whichever
		// one the manifest marks as launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("Started " + launcher.getSimpleName() + "; texts shown:");
		printTexts(activity.getWindow().getDecorView());
		save(activity, "target/screens/" + launcher.getSimpleName() + ".png");
	}

	/**
	 * A view that is not VISIBLE is skipped with all its children, so text inside a hidden or gone
	 * group is never printed.
	 */
	static void printTexts(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}

	static void save(Activity activity, String path) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and drawing the decor into it renders
		// the whole window.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		File f = new File(path);
		// mkdirs creates target/screens when needed. The path must name a parent directory, since
		// getParentFile returns null otherwise.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			// PNG is lossless, so the quality of 100 has no effect on the file.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to " + f.getPath());
	}
}
