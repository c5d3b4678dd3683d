/*
 * Drives the LED screen and the colour selector it opens, then checks what the copter object from
 * Host.start() has received: mode, colour, brightness, argument and the light set being run. Each
 * test gets a fresh copter in setUp. Values reach the copter after the taps and clicks, so every
 * check follows an idle or a wait. The helpers build on one another: colours opens the selector
 * from a mode button, touch lays a finger on any view, and pickRed uses touch on the colour ring.
 */
package com.welnotro.novax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welnotro.novax.copter.CopterStandIn;
import com.welnotro.novax.view.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LEDActivityTest {

	private CopterStandIn copter;

	@Before
	public void setUp() {
		copter = Host.start();
	}

	/**
	 * Clicks the mode button with id mode on the LED screen and returns the ColorSelectorActivity
	 * that the click starts, idling 500 ms before a test touches it.
	 */
	private static ColorSelectorActivity colours(LEDActivity led, int mode) {
		led.findViewById(mode).performClick();
		ColorSelectorActivity c = Host.follow(led, ColorSelectorActivity.class);
		Host.idle(500);
		return c;
	}

	/** A finger put down at (x, y) of a view and lifted there, with a frame drawn in between. */
	private static void touch(android.app.Activity a, View v, float x, float y) {
		// Both events share the down time t, and the up event is stamped t + 100 to match the 100
		// ms idled between them.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		Host.idle(100);
		Host.frame(a);
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
		Host.idle(500);
	}

	/** Touches the colour ring at its right-hand side, where it is red. */
	private static void pickRed(ColorSelectorActivity c) {
		View ring = c.findViewById(R.id.cv_ColorView);
		// The finger lands three quarters of the way from the ring's centre to its right edge, at
		// half its height; on a ring 400 wide that is x = 350.
		touch(c, ring, ring.getWidth() * 0.875f, ring.getHeight() * 0.5f);
	}

	@Test
	public void steadyColourGoesToTheChosenArmAtTheChosenBrightness() {
		ColorSelectorActivity c = colours(Host.led(), R.id.tv_steady);
		c.findViewById(R.id.iv_rightfront).performClick();
		pickRed(c);
		// Steady is mode 1, and choosing the right-front arm arrives as ledArg 2. The red pick
		// gives red 255 with green and blue each under 40, at full brightness 255.
		assertEquals(1, copter.ledMode);
		assertEquals(255, copter.ledColor[0]);
		assertTrue(copter.ledColor[1] < 40 && copter.ledColor[2] < 40);
		assertEquals(255, copter.ledBright);
		assertEquals(2, copter.ledArg);

		View bar = c.findViewById(R.id.sb_bright);
		// Touching the brightness bar at its middle should give about half of 255, near 128, so
		// the check allows 100 to 155.
		touch(c, bar, bar.getWidth() / 2f, bar.getHeight() / 2f);
		assertTrue(copter.ledBright > 100 && copter.ledBright < 155);
	}

	@Test
	public void strobePulseAndRunningGoWithTheChosenSpeed() {
		LEDActivity led = Host.led();
		int[] buttons = { R.id.tv_stobe, R.id.tv_pulse, R.id.tv_running };
		// Buttons and modes are paired by index: strobe is 4, pulse 5 and running 6. The fast
		// speed button gives argument 1 in each of them.
		int[] modes = { 4, 5, 6 };
		for (int k = 0; k < 3; k++) {
			ColorSelectorActivity c = colours(led, buttons[k]);
			c.findViewById(R.id.speed_fast_iv).performClick();
			Host.idle(500);
			assertEquals(modes[k], copter.ledMode);
			assertEquals(1, copter.ledArg);
			// Done and closing the selector make the next pass's mode button open a new selector.
			c.findViewById(R.id.bt_done).performClick();
			Host.close(c);
		}
	}

	@Test
	public void syncRandomAndRandomAreSent() {
		LEDActivity led = Host.led();
		led.findViewById(R.id.tv_synsRandom).performClick();
		Host.idle(500);
		// Sync-random is mode 2 and random is mode 3. Both are sent from the LED screen itself,
		// and the latest dialog must be hidden afterwards.
		assertEquals(2, copter.ledMode);
		led.findViewById(R.id.tv_random).performClick();
		Host.idle(500);
		assertEquals(3, copter.ledMode);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theLedFirmwareVersionIsShown() {
		// The minor number is set before the screen opens. It shows as 7 padded to two digits
		// after the point.
		copter.ledMinor = 7;
		TextView version = (TextView) Host.led().findViewById(R.id.textViewVersion);
		assertEquals("1.07", version.getText().toString());
	}

	@Test
	public void theCoptersLightSetNamesAreShownAcrossTwoPages() {
		// Seven names fill tv_cus1 to tv_cus7, and the eighth slot is GONE.
		for (String n : new String[] { "ONE", "TWO", "THREE", "FOUR", "FIVE", "SIX", "SEVEN" }) {
			copter.lightSets.add(new CopterStandIn.LightSet(n));
		}
		LEDActivity led = Host.led();
		Host.idle(1000);
		assertEquals("ONE", ((TextView) led.findViewById(R.id.tv_cus1)).getText().toString());
		assertEquals("SEVEN", ((TextView) led.findViewById(R.id.tv_cus7)).getText().toString());
		assertEquals(View.GONE, led.findViewById(R.id.tv_cus8).getVisibility());
	}

	@Test
	public void aStoredLightSetIsRun() {
		copter.lightSets.add(new CopterStandIn.LightSet("PARTY"));
		LEDActivity led = Host.led();
		TextView first = (TextView) led.findViewById(R.id.tv_cus1);
		// The names come from the copter after the screen opens, so the click waits until the
		// first slot shows the stored name.
		Host.until(() -> first.getText().toString().equals("PARTY"));
		first.performClick();
		Host.idle(500);
		assertEquals("PARTY", copter.ledRunning);
	}

	@Test
	public void aPaletteColourIsSavedResentDeletedAndKept() {
		LEDActivity led = Host.led();
		ColorSelectorActivity c = colours(led, R.id.tv_steady);
		pickRed(c);
		c.findViewById(R.id.iv_addColor).performClick();
		HorizontalListView palette = (HorizontalListView) c.findViewById(R.id.hs_addColor_ListView);
		Host.idle(300);
		assertEquals(1, palette.getAdapter().getCount());

		// Zeroing the copter's colour first means a red of 255 afterwards can only come from the
		// swatch being sent again.
		copter.ledColor = new int[3];
		palette.getChildAt(0).performClick();
		Host.idle(500);
		assertEquals(255, copter.ledColor[0]);

		c.findViewById(R.id.bt_done).performClick();
		assertTrue(c.isFinishing());
		Host.close(c);
		// A new selector still lists the saved colour, so the palette outlives the activity that
		// added it.
		ColorSelectorActivity again = colours(led, R.id.tv_steady);
		HorizontalListView kept = (HorizontalListView) again.findViewById(R.id.hs_addColor_ListView);
		assertEquals(1, kept.getAdapter().getCount());

		// A long click asks for confirmation, and the positive button drops the adapter's count to
		// 0.
		kept.getChildAt(0).performLongClick();
		AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Delete this colour?", shadowOf(delete).getMessage().toString());
		delete.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle(300);
		assertEquals(0, kept.getAdapter().getCount());
	}

	@Test
	public void theLinkDroppingTwiceIsRetriedAndLeavingStopsTheRetries() {
		ColorSelectorActivity c = colours(Host.led(), R.id.tv_steady);
		Intent lost = new Intent("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		for (int i = 0; i < 2; i++) {
			c.sendBroadcast(lost);
			Host.idle(100);
		}
		// The timer is taken after the two drops and before Done, so the check is on the very
		// timer the activity held while retrying.
		java.util.Timer retries = c.timer;
		c.findViewById(R.id.bt_done).performClick();
		Host.close(c);
		assertTrue(Host.cancelled(retries));
	}

	@Test
	public void backGoesHome() {
		LEDActivity led = Host.led();
		led.findViewById(R.id.buttonBack).performClick();
		Intent home = shadowOf(led).getNextStartedActivity();
		// Back starts CoverActivity and passes the copter's address under DEVICE_ADDRESS.
		assertEquals(CoverActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(CopterStandIn.ADDRESS, home.getStringExtra("DEVICE_ADDRESS"));
	}
}
