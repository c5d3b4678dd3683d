/*
 * Robolectric tests of the home screen. connectedHome builds CoverActivity with a copter address
 * and names in its intent, then waits until the status label reads Connected. The tests tap
 * fractional points of the home image and check the started intents and their extras, the firmware
 * label and the device name stored through DatabaseManager. They also check the dialogs shown
 * without a copter, with old firmware and when renaming. mapsAppAndGps prepares the package
 * manager and location shadows before the map screen is opened.
 */
package com.welnotro.novax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welnotro.novax.backend.DatabaseManager;
import com.welnotro.novax.copter.CopterStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoverActivityTest {

	/**
	 * Made afresh in setUp for each test; tests change versionText and read the frames it
	 * received.
	 */
	private CopterStandIn copter;

	@Before
	public void setUp() {
		copter = Host.start();
	}

	static CoverActivity connectedHome(String name) {
		// DEVICE_NAME is the name shown and stored, while DEVI_NAME is Novax350 in every call,
		// also when DEVICE_NAME is Garden.
		Intent i = new Intent().putExtra("DEVICE_ADDRESS", CopterStandIn.ADDRESS).putExtra("DEVICE_NAME", name)
				.putExtra("DEVI_NAME", "Novax350");
		CoverActivity home = Robolectric.buildActivity(CoverActivity.class, i).setup().get();
		TextView status = (TextView) home.findViewById(R.id.lblBLEStatus);
		// setup() runs create, start and resume; Host.until then waits for the label to change
		// once the connection completes.
		Host.until(() -> status.getText().toString().equals("Connected"));
		return home;
	}

	@Test
	public void homeConnectsToThePairedCopterAndShowsItsFirmware() {
		CoverActivity home = connectedHome("Novax350");
		// With the default version reply the label reads 2.0; a V00.96 reply gives 1.0, as a later
		// test shows.
		assertEquals("2.0", ((TextView) home.findViewById(R.id.lblFirmVersion)).getText().toString());
		assertEquals("Novax350", ((TextView) home.findViewById(R.id.lblnameCustom)).getText().toString());
		// Connecting also stores the device under its address with the name from the intent.
		assertEquals("Novax350", DatabaseManager.getInstance().getDevice(CopterStandIn.ADDRESS).getName());
	}

	private static final float[] PAIRING = { 0.3f, 0.17f }, CALIBRATION = { 0.75f, 0.22f }, FLIGHT = { 0.3f, 0.32f },
			LED = { 0.2f, 0.64f }, SETTINGS = { 0.8f, 0.67f }, TASKPOINT = { 0.6f, 0.55f }, STATUS = { 0.7f, 0.83f },
			NAME = { 0.2f, 0.9f };

	static void tap(View v, float[] at) {
		Host.tap(v, at[0], at[1]);
	}

	@Test
	public void areasLeadToTheirScreensWhenConnected() {
		mapsAppAndGps();
		CoverActivity home = connectedHome("Novax350");
		View image = home.findViewById(R.id.image);
		float[][] areas = { PAIRING, CALIBRATION, FLIGHT, LED, SETTINGS, TASKPOINT };
		Class<?>[] screens = { PairNewActivity.class, SelectActivity.class, SettingActivity.class, LEDActivity.class,
				SettingActivity.class, TaskpointActivity.class };
		// FLIGHT and SETTINGS both open SettingActivity and differ only in s_mode, 0 and 1; -1 is
		// the default for screens that get none.
		int[] modes = { -1, -1, 0, -1, 1, -1 };
		for (int k = 0; k < areas.length; k++) {
			tap(image, areas[k]);
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// screen its own tap opened.
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[k].getName(), next.getComponent().getClassName());
			assertEquals(modes[k], next.getIntExtra("s_mode", -1));
			// Every screen except pairing must receive the copter's address as xaddress.
			if (screens[k] != PairNewActivity.class) {
				assertEquals(CopterStandIn.ADDRESS, next.getStringExtra("xaddress"));
			}
		}

		// the status block asks the copter for its version once more
		int frames = copter.received().size();
		tap(image, STATUS);
		// frames counts the earlier frames, so get(frames) is the first one the tap sends; its
		// byte at index 2 must be 'V'.
		assertEquals('V', copter.received().get(frames)[2]);
	}

	/** A phone with the maps app installed and GPS on, as the map screen asks. */
	static void mapsAppAndGps() {
		// With the maps package installed and GPS enabled, the TASKPOINT tap opens
		// TaskpointActivity rather than a market link.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(newPackage("com.google.android.apps.maps"));
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	private static PackageInfo newPackage(String name) {
		PackageInfo p = new PackageInfo();
		p.packageName = name;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = name;
		return p;
	}

	@Test
	public void withoutACopterCalibrationAsksForPairingAndTheMapNeedsTheMapsApp() {
		// No intent extras, so there is no copter address; Host.idle(500) runs before the first
		// tap.
		CoverActivity home = Robolectric.buildActivity(CoverActivity.class).setup().get();
		Host.idle(500);
		View image = home.findViewById(R.id.image);

		tap(image, CALIBRATION);
		AlertDialog pairing = (AlertDialog) ShadowDialog.getLatestDialog();
		// Without a copter the calibration area shows a pairing prompt, and its positive button
		// opens PairNewActivity.
		assertEquals("The copter is not connected. Go to pairing?", shadowOf(pairing).getMessage().toString());
		pairing.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle(100);
		assertEquals(PairNewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		tap(image, LED);
		// Unlike calibration, the LED area opens even without a copter.
		assertEquals(LEDActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		tap(image, TASKPOINT);
		// Without the maps app, the task point area opens a market link for that app instead of
		// its screen.
		assertEquals("market://details?id=com.google.android.apps.maps", shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void oldFirmwareGetsTheUpgradeNoticeAndNoLedScreen() {
		// Set before connecting, so the version reply carries V00.96; the label then reads 1.0 and
		// the update notice appears.
		copter.versionText = "V00.96\n";
		CoverActivity home = connectedHome("Novax350");
		assertEquals("1.0", ((TextView) home.findViewById(R.id.lblFirmVersion)).getText().toString());
		assertEquals("Please update your copter firmware to the latest version",
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		tap(home.findViewById(R.id.image), LED);
		// With this firmware the LED area shows a version notice, and no activity is started.
		assertEquals("This function requires firmware version 1.5",
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		// Null shows the LED tap started nothing, since getNextStartedActivity returned the
		// connection's intents earlier or none at all.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void renamingTheCopterStoresTheNewName() {
		CoverActivity home = connectedHome("Novax350");
		tap(home.findViewById(R.id.image), NAME);
		AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(rename).getView()).setText("Garden");
		rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle(100);
		// After confirming, both the database row and the name label carry the new name.
		assertEquals("Garden", DatabaseManager.getInstance().getDevice(CopterStandIn.ADDRESS).getName());
		assertEquals("Garden", ((TextView) home.findViewById(R.id.lblnameCustom)).getText().toString());
	}

	@Test
	public void aRenamedCopterIsStillKnownByItsAdvertisedName() {
		CoverActivity home = connectedHome("Garden");
		tap(home.findViewById(R.id.image), CALIBRATION);
		// With DEVICE_NAME Garden, the calibration area still opens SelectActivity.
		assertEquals(SelectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
