/*
 * Robolectric tests that drive the calibration screens by tapping fractional points of each
 * screen's image. They check which screens open, which dialogs show and what the copter object
 * records. setUp starts the copter with Host.start, gets the home screen and taps its calibration
 * area to reach SelectActivity. begin then picks a calibration and starts it, returning the page
 * that follows. The cases cover gyro, compass and remote calibration, a failed compass, leaving a
 * gyro run early, a second calibration while one runs, and the back controls.
 */
package com.welnotro.novax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.welnotro.novax.copter.CopterStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalibrationTest {

	/**
	 * Tests set its behaviour, such as compassFails, and read what it recorded, such as reboots().
	 */
	private CopterStandIn copter;
	private SelectActivity select;

	/** Areas of the calibration pictures, as fractions of the screen. */
	private static final float[] GYRO = { 0.45f, 0.36f }, COMPASS = { 0.5f, 0.51f }, REMOTE = { 0.55f, 0.68f },
			BACK = { 0.15f, 0.05f }, START = { 0.5f, 0.85f }, MODE_1 = { 0.25f, 0.8f }, MODE_2 = { 0.75f, 0.8f };

	@Before
	public void setUp() {
		copter = Host.start();
		CoverActivity home = Host.home();
		Host.tap(home.findViewById(R.id.image), 0.75f, 0.22f);
		select = Host.follow(home, SelectActivity.class);
	}

	/**
	 * Taps the given fraction of the activity's R.id.image view, where these screens take their
	 * taps.
	 */
	private static void tap(android.app.Activity a, float[] at) {
		Host.tap(a.findViewById(R.id.image), at[0], at[1]);
	}

	private static String message() {
		// Casts the latest dialog to AlertDialog, so it throws if the latest dialog is of another
		// kind.
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	/** Starts a calibration from the select screen and waits for the copter to take it up. */
	private BleScreenPageActivity begin(float[] area, float[] startArea) {
		tap(select, area);
		BleCommandActivity command = Host.follow(select, BleCommandActivity.class);
		// For any other area, such as MODE_1 or MODE_2, START is tapped first and then that area.
		// The check compares array identity, so only the START constant itself skips the extra
		// tap.
		if (startArea != START) {
			tap(command, START);
		}
		tap(command, startArea);
		// Peeking leaves the started intent in place for Host.follow on the next line.
		Host.until(() -> shadowOf(command).peekNextStartedActivity() != null);
		return Host.follow(command, BleScreenPageActivity.class);
	}

	@Test
	public void gyroCalibrationEndsInItsSuccessDialog() {
		BleScreenPageActivity page = begin(GYRO, START);
		// Waits for the success dialog, then confirms it; its positive button must lead back to
		// SelectActivity.
		Host.until(() -> ShadowDialog.getLatestDialog() != null && message().equals("Gyro calibration successful"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle(100);
		assertEquals(SelectActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aGyroCalibrationLeftBeforeItsReplyOffersNoRebootLater() {
		BleScreenPageActivity page = begin(GYRO, START);
		Host.close(page);
		// After the page is closed and this idle time passes, the loop checks that none of the
		// AlertDialogs shown carries the reboot message built from the three labels.
		Host.idle(31000);
		String reboot = Host.label(19) + " " + Host.label(86) + ". " + Host.label(82) + "?";
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			assertTrue(!(d instanceof AlertDialog) || !reboot.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())));
		}
	}

	@Test
	public void theButtonScaleIsRoundedToHundredths() {
		// 1280 / 1776 is 0.72072..., so rounding to two decimals gives 0.72; the delta of 0
		// demands an exact match.
		assertEquals(0.72, com.welnotro.novax.util.SystemUtils.roundTwoDecimals(1280 / 1776.0), 0);
	}

	private static int shownImage(android.app.Activity a) {
		// Reads which drawable resource the page's image was created from, so a test can wait for
		// a given step picture.
		return shadowOf(((android.widget.ImageView) a.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void compassCalibrationGoesThroughItsStepsToSuccess() {
		BleScreenPageActivity page = begin(COMPASS, START);
		// The test waits for compass_e_s before tapping START, which must then open
		// SelectActivity.
		Host.until(() -> shownImage(page) == R.drawable.compass_e_s);
		tap(page, START);
		assertEquals(SelectActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFailedCompassCalibrationShowsItAndGoesBack() {
		// Set before begin, so it is already in force when the compass run starts.
		copter.compassFails = true;
		BleScreenPageActivity page = begin(COMPASS, START);
		Host.until(() -> shownImage(page) == R.drawable.compass_e_f);
		tap(page, START);
		// After the failure picture, the only check is that START finishes the page.
		assertTrue(page.isFinishing());
	}

	@Test
	public void remoteLearningInModeOneEndsInItsSuccessDialog() {
		BleScreenPageActivity page = begin(REMOTE, MODE_1);
		// MODE_1 reaches the page as extra xmode 1; the default of 0 would show that the extra is
		// missing.
		assertEquals(1, page.getIntent().getIntExtra("xmode", 0));
		Host.until(() -> ShadowDialog.getLatestDialog() != null && message().equals("Remote calibration successful"));
	}

	@Test
	public void remoteLearningInModeTwoShowsTheModeTwoSticks() {
		BleScreenPageActivity page = begin(REMOTE, MODE_2);
		assertEquals(2, page.getIntent().getIntExtra("xmode", 0));
		Host.until(() -> shownImage(page) == R.drawable.remote_m2_3);
		Host.until(() -> ShadowDialog.getLatestDialog() != null && message().equals("Remote calibration successful"));
	}

	@Test
	public void anotherCalibrationWhileOneRunsOffersAReboot() {
		begin(GYRO, START);
		// Opens a second command screen directly for compass while the gyro run started by begin
		// has not finished.
		BleCommandActivity compass = Host.open(BleCommandActivity.class,
				new android.content.Intent().putExtra("xcaltype", "compass").putExtra("xaddress", CopterStandIn.ADDRESS));
		tap(compass, START);
		Host.until(() -> message().equals("Compass in progress. Reboot copter?"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle(100);
		// Confirming the reboot offer must make the copter record exactly one reboot.
		assertEquals(1, copter.reboots());
	}

	@Test
	public void backLeavesTheCalibrationScreens() {
		tap(select, COMPASS);
		BleCommandActivity command = Host.follow(select, BleCommandActivity.class);
		// button1 finishes the command screen, and BACK on the select image finishes
		// SelectActivity.
		command.findViewById(R.id.button1).performClick();
		assertTrue(command.isFinishing());
		tap(select, BACK);
		assertTrue(select.isFinishing());
	}
}
