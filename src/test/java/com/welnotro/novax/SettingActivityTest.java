/*
 * Tests the settings screen in the two modes the s_mode extra chooses. Flight control is reached
 * from the home screen, reads the copter's three banks and the AP lock, and lists return to home,
 * geofence, reboot, factory reset, LED controller upgrade and AP lock. General settings covers
 * language, version, the about page and the tutorial. Results are checked on screen and in the
 * copter object from setUp, whose received frames, banks and counters the tests read and set. The
 * row helpers click list rows by position, so the positions used here must follow the list's
 * order.
 */
package com.welnotro.novax;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welnotro.novax.copter.CopterStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingActivityTest {

	private CopterStandIn copter;

	@Before
	public void setUp() {
		copter = Host.start();
	}

	/** Flight control, from home's yellow area, once the banks and the AP lock are read. */
	private SettingActivity flightControl() {
		CoverActivity home = Host.home();
		// The fractions 0.3 and 0.32 of the home image's width and height fall in its yellow area.
		Host.tap(home.findViewById(R.id.image), 0.3f, 0.32f);
		SettingActivity s = Host.follow(home, SettingActivity.class);
		// The wait ends when the newest frame the copter received has 'P' as its third byte. The
		// 500 ms idle that follows lets the replies reach the views.
		Host.until(() -> copter.received().get(copter.received().size() - 1)[2] == 'P');
		Host.idle(500);
		return s;
	}

	private static String text(SettingActivity s, int id) {
		return ((TextView) s.findViewById(id)).getText().toString();
	}

	private static void row(SettingActivity s, int position) {
		ListView list = (ListView) s.findViewById(R.id.list_journal);
		// A view made new by the adapter is passed, so the row need not be on screen.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Host.idle(300);
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void ok(AlertDialog d) {
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle(300);
	}

	@Test
	public void flightControlShowsTheThreeBanksAndTheApLock() {
		// Only these three values change; every other bank value keeps the copter's default, as
		// tvCust1 showing 30 confirms.
		copter.banks[0][0] = 18;
		copter.banks[1][1] = 210;
		copter.bankNames[2] = "MINE";
		SettingActivity s = flightControl();
		assertEquals("18", text(s, R.id.tvAerial1));
		assertEquals("210", text(s, R.id.tvSport2));
		assertEquals("30", text(s, R.id.tvCust1));
		assertEquals("MINE", text(s, R.id.tvSwT3).trim());
		// The second bank's second value is also stored as the float param2Max in the novax
		// preferences.
		assertEquals(210f, s.getSharedPreferences("novax", Context.MODE_PRIVATE).getFloat("param2Max", 0), 0);
		assertEquals("Disabled", aux(s, 6));
	}

	/** The text on a row's switch, as the list shows it. */
	private static String aux(SettingActivity s, int position) {
		ListView list = (ListView) s.findViewById(R.id.list_journal);
		// A view built from the adapter shows the row's current state whether or not the row is on
		// screen.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.myImageViewText)).getText()
				.toString();
	}

	@Test
	public void returnToHomeIsReadAndSet() {
		SettingActivity s = flightControl();
		row(s, 1);
		// The dialog is filled only once the copter answers, so the wait also needs its custom
		// view to exist.
		Host.until(() -> dialog() != null && dialog().isShowing() && shadowOf(dialog()).getView() != null);
		NumberPicker distance = (NumberPicker) shadowOf(dialog()).getView().findViewById(R.id.numberPicker1);
		assertEquals(15, distance.getValue());
		distance.setValue(30);
		((NumberPicker) shadowOf(dialog()).getView().findViewById(R.id.numberPicker2)).setValue(2);
		ok(dialog());
		Host.until(() -> "Return to home set".equals(ShadowToast.getTextOfLatestToast()));
		// The distance picker's 30 reaches the copter as 3000, and the second picker's 2 arrives
		// as mode 2.
		assertEquals(3000f, copter.rthDistance(), 0);
		assertEquals(2, copter.rthMode());
	}

	@Test
	public void geofenceIsReadAndSet() {
		SettingActivity s = flightControl();
		row(s, 2);
		Host.until(() -> dialog() != null && dialog().isShowing() && shadowOf(dialog()).getView() != null);
		android.view.View v = shadowOf(dialog()).getView();
		assertEquals(30, ((NumberPicker) v.findViewById(R.id.numberPicker1)).getValue());
		assertEquals(150, ((NumberPicker) v.findViewById(R.id.numberPicker2)).getValue());
		assertTrue(((ToggleButton) v.findViewById(R.id.toggleButton2)).isChecked());
		((ToggleButton) v.findViewById(R.id.toggleButton2)).setChecked(false);
		((NumberPicker) v.findViewById(R.id.numberPicker2)).setValue(250);
		ok(dialog());
		Host.until(() -> "Geofence set".equals(ShadowToast.getTextOfLatestToast()));
		// With the toggle off and the second picker raised to 250, the copter reports 1, 30 and
		// 250 in that order.
		assertArrayEquals(new int[] { 1, 30, 250 }, copter.geofence());
	}

	@Test
	public void apLockIsSwitchedOn() {
		SettingActivity s = flightControl();
		row(s, 6);
		Host.until(() -> copter.apLock());
		Host.idle(300);
		assertEquals("Enabled", aux(s, 6));
	}

	@Test
	public void rebootReadsTheBanksAgain() {
		SettingActivity s = flightControl();
		// Counting frames before the reboot lets the wait below demand more than four new ones.
		// That way the 30 it sees comes from a new read, not from the old display.
		int frames = copter.received().size();
		row(s, 3);
		assertEquals(1, copter.reboots());
		// Right after the reboot, the custom bank shows the placeholder "..." until it is read
		// again.
		assertEquals("...", text(s, R.id.tvCust1));
		Host.until(() -> copter.received().size() > frames + 4 && text(s, R.id.tvCust1).equals("30"));
	}

	@Test
	public void anotherScreenInFrontLeavesTheRepliesComing() {
		SettingActivity s = flightControl();
		Host.coverAndReturn(s, true);
		// After another screen covers flight control and goes away, exactly one receiver is
		// registered.
		assertEquals(1, Host.receivers(s));
	}

	@Test
	public void leavingBeforeTheVersionCameStopsAskingForIt() {
		SettingActivity s = flightControl();
		row(s, 3);
		// Row 3 reboots the copter, after which the screen polls for the version on timerVersion.
		// The test takes the timer as soon as it exists.
		Host.until(() -> s.timerVersion != null);
		java.util.Timer poll = s.timerVersion;
		Host.close(s);
		assertTrue(Host.cancelled(poll));
	}

	@Test
	public void factoryResetAfterItsConfirmRestoresTheCopter() {
		SettingActivity s = flightControl();
		// The copter's value is changed outside the app. The reset must bring it back to 30 and
		// reboot the copter once.
		copter.banks[2][0] = 44;
		row(s, 4);
		assertEquals("Factory reset ?", shadowOf(dialog()).getMessage().toString());
		ok(dialog());
		Host.until(() -> copter.factoryResets() == 1 && copter.reboots() == 1);
		assertEquals(30f, copter.banks[2][0], 0);
	}

	@Test
	public void ledControllerUpgradeShowsItsProgress() {
		SettingActivity s = flightControl();
		row(s, 5);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		Host.until(() -> !progress.isShowing());
		// When the progress dialog closes, the last frame sent has 'L' as its third byte.
		assertEquals('L', copter.received().get(copter.received().size() - 1)[2]);
	}

	@Test
	public void theBankTableOpensTheFlightBanks() {
		SettingActivity s = flightControl();
		s.findViewById(R.id.relas).performClick();
		Intent bank = shadowOf(s).getNextStartedActivity();
		assertEquals(FlightBankActivity.class.getName(), bank.getComponent().getClassName());
		// The bank table's intent carries param1Max as 35 and the copter's address under xaddress.
		assertEquals(35f, bank.getFloatExtra("param1Max", 0), 0);
		assertEquals(CopterStandIn.ADDRESS, bank.getStringExtra("xaddress"));
	}

	@Test
	public void withoutACopterTheReadsAskForPairing() {
		// Opened directly with s_mode 0 and no address, flight control has no copter, so reading a
		// row offers pairing.
		SettingActivity s = Host.open(SettingActivity.class, new Intent().putExtra("s_mode", 0));
		row(s, 1);
		assertEquals("The copter is not connected. Go to pairing?", shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void withOldFirmwareTheApLockAsksForAnUpgrade() {
		// The version text is set before the screen reads it, and the AP lock row then asks for
		// firmware 2.0.
		copter.versionText = "V01.09-116\n";
		SettingActivity s = flightControl();
		row(s, 6);
		assertEquals("This function requires firmware version 2.0", shadowOf(dialog()).getMessage().toString());
	}

	private static SettingActivity general() {
		return Host.open(SettingActivity.class, new Intent().putExtra("s_mode", 1));
	}

	/** A row of the list as the screen shows it. */
	private static View shown(SettingActivity s, int position) {
		ListView list = (ListView) s.findViewById(R.id.list_journal);
		// Child views are indexed from the first visible row, so the position is shifted by
		// getFirstVisiblePosition.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertNotNull("row " + position + " not shown", row);
		assertTrue(row.getGlobalVisibleRect(new Rect()));
		return row;
	}

	/** Taps a row where the screen shows it. */
	private static void tapShown(SettingActivity s, int position) {
		View row = shown(s, position);
		View list = s.findViewById(R.id.list_journal);
		// The tap's vertical fraction is the row's centre over the list height. A row with top 200
		// and height 100 in a 1000 px list gives 0.25.
		Host.tap(list, 0.5f, (row.getTop() + row.getHeight() / 2f) / list.getHeight());
		Host.idle(300);
	}

	@Test
	public void generalSettingsSwitchToGermanAndBack() {
		SettingActivity s = general();
		tapShown(s, 1);
		// Row 1 stores language 1 and restarts the screen, which comes back titled in German. Row
		// 0 of that screen switches back to English.
		assertEquals(1, s.getSharedPreferences("novax", Context.MODE_PRIVATE).getInt("novax_lang", 0));
		SettingActivity de = Host.follow(s, SettingActivity.class);
		assertEquals("Allgemeine Einstellungen", text(de, R.id.textViewC1));
		tapShown(de, 0);
		SettingActivity en = Host.follow(de, SettingActivity.class);
		assertEquals("General Settings", text(en, R.id.textViewC1));
	}

	@Test
	public void generalSettingsShowTheVersionTheAboutPageAndTheTutorial() {
		SettingActivity s = general();
		assertEquals("v 2.0", ((TextView) shown(s, 3).findViewById(R.id.txtVersion)).getText().toString());
		tapShown(s, 4);
		// Row 4 opens a VIEW intent, and row 5 starts the tutorial and sets novax_tutor to 0.
		assertEquals(Intent.ACTION_VIEW, shadowOf(s).getNextStartedActivity().getAction());
		tapShown(s, 5);
		assertEquals(TutorialSwipeActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("novax", 0).getInt("novax_tutor", -1));
	}
}
