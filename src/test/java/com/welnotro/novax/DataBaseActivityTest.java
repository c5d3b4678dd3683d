package com.welnotro.novax;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnotro.novax.copter.CopterStandIn;
import com.welnotro.novax.model.DataBaseSuper;
import com.welnotro.novax.util.GlobalConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
public class DataBaseActivityTest {

	/** One effect step: 60 ticks of a red strobe at brightness 80, fast. */
	private static final byte[] RED = { 60, 4, (byte) 255, 0, 0, 80, 1 };
	/**
	 * A second step that differs from RED, so a check can tell which side a slot came from; its
	 * first value, 150, does not fit a signed byte and is held as -106.
	 */
	private static final byte[] BLUE = { (byte) 150, 1, 0, 0, (byte) 255, 90, 2 };

	private CopterStandIn copter;

	@Before
	public void setUp() {
		copter = Host.start();
	}

	/** The light-set screen as the LED screen opens it, once that has read the copter's sets. */
	private DataBaseActivity sets() {
		LEDActivity led = Host.led();
		led.datbase(null);
		// follow asserts that the next started screen is DataBaseActivity, pauses and stops the
		// LED screen, and opens the new one with the recorded intent.
		return Host.follow(led, DataBaseActivity.class);
	}

	/** A set kept in the app as the app keeps it, with step in each of its four slots. */
	private static void keep(String name, byte[] step) {
		// Each slot becomes one 38-byte record: byte 0 is the slot's bit mask, byte 2 repeats the
		// step's first byte, and the step fills bytes 3 to 9; slot 2, for example, gets mask 1 <<
		// 2 = 4.
		List<String> records = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			byte[] r = new byte[38];
			r[0] = (byte) (1 << i);
			r[2] = step[0];
			System.arraycopy(step, 0, r, 3, step.length);
			records.add(Arrays.toString(r));
		}
		// The records are joined with & under the set's name, and commit writes them before any
		// screen reads the preferences.
		prefs().edit().putString(name, String.join("&", records)).commit();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("App", Activity.MODE_PRIVATE);
	}

	/** The slot of a kept set, read back from what the app stored. */
	private static String kept(String name, int slot) {
		// A name that is not stored gives the empty default, which splits into one empty string,
		// so asking for any slot past 0 throws.
		return prefs().getString(name, "").split("&")[slot];
	}

	private static String record(int mask, byte[] step) {
		byte[] r = new byte[38];
		r[0] = (byte) mask;
		r[2] = step[0];
		System.arraycopy(step, 0, r, 3, step.length);
		return Arrays.toString(r);
	}

	private CopterStandIn.LightSet onCopter(String name, byte[] step) {
		CopterStandIn.LightSet set = new CopterStandIn.LightSet(name);
		for (byte[] slot : set.slots) {
			System.arraycopy(step, 0, slot, 0, step.length);
		}
		copter.lightSets.add(set);
		return set;
	}

	private static List<String> shown(Activity a, int list) {
		ListView l = (ListView) a.findViewById(list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			// Every adapter item is a DataBaseSuper, and its custom name is listed as is, so the
			// app list's trailing entry shows up as null.
			names.add(((DataBaseSuper) l.getAdapter().getItem(i)).getCustomName());
		}
		return names;
	}

	private static void row(Activity a, int list, int position) {
		ListView l = (ListView) a.findViewById(list);
		// A fresh row view built by the adapter stands for the tapped row, and the position
		// doubles as the id; the idle lets work the tap posts run.
		l.performItemClick(l.getAdapter().getView(position, null, l), position, position);
		Host.idle(100);
	}

	/** Taps the item of the open action sheet, counted from 0. */
	private static void choose(int item) {
		ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
		items.getChildAt(item).performClick();
		Host.idle(100);
	}

	private static void drag(View v, float from, float to) {
		long t = SystemClock.uptimeMillis();
		// The three events run along the view's middle row, 50 ms apart, so the view sees a single
		// horizontal move from the first x to the second.
		float y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
		Host.idle(100);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void theAppsAndTheCoptersSetsAreListed() {
		keep("GLOW", RED);
		onCopter("PARTY", BLUE);
		DataBaseActivity db = sets();
		// Only the app's GLOW has a name; the null-named entry after it is the row that, as the
		// next test shows, opens the add screen.
		assertEquals(Arrays.asList("GLOW", null), shown(db, R.id.app_listivew));
		assertEquals(Arrays.asList("PARTY"), shown(db, R.id.copter_listivew));
	}

	@Test
	public void aNewSetIsMadeWithItsArmsAndStepsAndKept() {
		DataBaseActivity db = sets();
		// With nothing kept, row 0 is the null-named entry, and tapping it opens the add screen
		// directly, with no action sheet.
		row(db, R.id.app_listivew, 0);
		AddDataBaseActivity add = Host.follow(db, AddDataBaseActivity.class);
		row(add, R.id.add_database_listview, 0);
		CustomDatabaseActivity custom = Host.follow(add, CustomDatabaseActivity.class);

		((EditText) custom.findViewById(R.id.custom_rename_tv)).setText("GLOW-1!");
		custom.findViewById(R.id.iv_rightfront_cus).performClick();
		View ring = custom.findViewById(R.id.custom_ColorView);
		long t = SystemClock.uptimeMillis();
		ring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, ring.getWidth() * 0.875f, ring.getHeight() / 2f, 0));
		Host.frame(custom);
		ring.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, ring.getWidth() * 0.875f, ring.getHeight() / 2f, 0));
		custom.findViewById(R.id.cus_speed_fast_iv).performClick();
		View wheel = custom.findViewById(R.id.wheelView);
		float item = 36 * custom.getResources().getDisplayMetrics().density;
		// One wheel item is 36 dp in pixels, so this drag starts 10.5 items right of the wheel's
		// centre and ends at the centre.
		drag(wheel, wheel.getWidth() / 2f + 10.5f * item, wheel.getWidth() / 2f);
		ViewGroup grid = (ViewGroup) custom.findViewById(R.id.data_gridView);
		((GridView) grid).getAdapter().getView(0, null, grid).findViewById(R.id.effect_bg).performClick();
		// Host.back hands the custom screen's result code and intent to the add screen and then
		// closes the custom screen.
		custom.findViewById(R.id.custom_database_back_btn).performClick();
		Host.back(custom);

		add.findViewById(R.id.add_database_save_btn).performClick();
		Host.back(add);
		// The typed GLOW-1! is kept as GLOW1, so the dash and the exclamation mark are dropped.
		assertEquals(Arrays.asList("GLOW1", null), shown(db, R.id.app_listivew));
		// both arms chosen get a red strobe of 60 at the first brightness, fast
		String step = "\\[3, 0, 60, 60, 4, -1, \\d{1,2}, \\d{1,2}, 50, 1, 0, 0, .*";
		// Slots 0 and 1 must both start with mask 3, bits 0 and 1; the two bytes after -1 are
		// matched as any one- or two-digit values, so the ring colour need not be exact.
		assertTrue(kept("GLOW1", 0), kept("GLOW1", 0).matches(step));
		assertTrue(kept("GLOW1", 1).matches(step));
		assertEquals(record(4, new byte[] { 60, 4, -1, -1, -1, 50, 2 }), kept("GLOW1", 2));
	}

	@Test
	public void anAppSetIsRenamedGivenToAllArmsAndThenDeleted() {
		keep("GLOW", RED);
		DataBaseActivity db = sets();
		row(db, R.id.app_listivew, 0);
		choose(1);
		AddDataBaseActivity add = Host.follow(db, AddDataBaseActivity.class);
		row(add, R.id.add_database_listview, 0);
		CustomDatabaseActivity custom = Host.follow(add, CustomDatabaseActivity.class);
		EditText name = (EditText) custom.findViewById(R.id.custom_rename_tv);
		assertEquals("GLOW", name.getText().toString());
		name.setText("SHINE");
		// The all-arms choice gives the step to every slot, hence mask 15, all four bits, in slots
		// 0 and 3 below.
		custom.findViewById(R.id.iv_allarm_cus).performClick();
		custom.findViewById(R.id.custom_database_back_btn).performClick();
		Host.back(custom);
		add.findViewById(R.id.add_database_save_btn).performClick();
		Host.back(add);
		assertEquals(Arrays.asList("SHINE", null), shown(db, R.id.app_listivew));
		assertEquals(record(15, RED), kept("SHINE", 0));
		assertEquals(record(15, RED), kept("SHINE", 3));
		assertFalse(prefs().contains("GLOW"));

		row(db, R.id.app_listivew, 0);
		choose(2);
		assertEquals(Arrays.asList((String) null), shown(db, R.id.app_listivew));
		assertTrue(prefs().getAll().isEmpty());
	}

	@Test
	public void eachSlotShowsItsOwnStepsAndTwoArmsOfferTheirSharedEffects() {
		// The fourth slot's record differs only in byte 1, set to 1, the form this test names
		// empty.
		String empty = record(8, RED).replaceFirst("^\\[8, 0,", "[8, 1,");
		prefs().edit().putString("GLOW", String.join("&", record(3, RED), record(3, RED), record(4, RED), empty)).commit();
		DataBaseActivity db = sets();
		row(db, R.id.app_listivew, 0);
		choose(1);
		AddDataBaseActivity add = Host.follow(db, AddDataBaseActivity.class);
		// the list reuses the first slot's row for the empty fourth
		ListView slots = (ListView) add.findViewById(R.id.add_database_listview);
		// Passing the first row as the recycled view checks that the empty fourth slot clears the
		// grid adapter the first slot left on it.
		View reused = slots.getAdapter().getView(3, slots.getChildAt(0), slots);
		assertNull(((GridView) reused.findViewById(R.id.add_data_gridview)).getAdapter());

		row(add, R.id.add_database_listview, 0);
		CustomDatabaseActivity custom = Host.follow(add, CustomDatabaseActivity.class);
		ViewGroup effects = (ViewGroup) custom.findViewById(R.id.effect_bg_rl);
		assertEquals(View.VISIBLE, effects.getChildAt(5).getVisibility());
	}

	@Test
	public void leavingWhileASetGoesUpStopsItsResending() throws ReflectiveOperationException {
		keep("GLOW", RED);
		DataBaseActivity db = sets();
		row(db, R.id.app_listivew, 0);
		choose(0);
		// The resend timer is private, so reflection reads it after item 0 has started the upload.
		java.lang.reflect.Field timer = DataBaseActivity.class.getDeclaredField("iCommandTimer");
		timer.setAccessible(true);
		java.util.Timer resend = (java.util.Timer) timer.get(db);
		Host.close(db);
		assertTrue(Host.cancelled(resend));
	}

	@Test
	public void anAppSetIsUploadedSlotBySlot() {
		keep("GLOW", RED);
		DataBaseActivity db = sets();
		row(db, R.id.app_listivew, 0);
		choose(0);
		// The upload runs on the app's timers in real time, so the looper runs until GLOW appears
		// in the copter list.
		Host.until(() -> shown(db, R.id.copter_listivew).contains("GLOW"));
		CopterStandIn.LightSet set = copter.lightSet("GLOW");
		for (byte[] slot : set.slots) {
			assertArrayEquals(RED, Arrays.copyOf(slot, 7));
		}
		assertEquals(Host.label(278), toast());
	}

	@Test
	public void aCopterSetIsDownloadedIntoTheApp() {
		onCopter("PARTY", BLUE);
		DataBaseActivity db = sets();
		row(db, R.id.copter_listivew, 0);
		choose(0);
		Host.until(() -> shown(db, R.id.app_listivew).contains("PARTY"));
		for (int i = 0; i < 4; i++) {
			byte[] r = new byte[38];
			r[0] = (byte) (1 << i);
			r[2] = BLUE[0];
			System.arraycopy(BLUE, 0, r, 3, 7);
			assertEquals(Arrays.toString(r), kept("PARTY", i));
		}
	}

	@Test
	public void aCopterSetIsDeletedAndOneTheCopterNoLongerHasStays() {
		onCopter("PARTY", BLUE);
		CopterStandIn.LightSet gone = onCopter("GONE", BLUE);
		DataBaseActivity db = sets();
		// GONE is taken off the copter after the screen has listed it, so the app still shows a
		// set the copter no longer holds.
		copter.lightSets.remove(gone);
		row(db, R.id.copter_listivew, 1);
		choose(1);
		Host.until(() -> Host.label(277).equals(toast()));
		assertEquals(Arrays.asList("PARTY", "GONE"), shown(db, R.id.copter_listivew));

		row(db, R.id.copter_listivew, 0);
		choose(1);
		// Deleting PARTY, which the copter holds, ends with label 276, takes it off the list and
		// leaves the copter with no sets.
		Host.until(() -> Host.label(276).equals(toast()));
		assertEquals(Arrays.asList("GONE"), shown(db, R.id.copter_listivew));
		assertTrue(copter.lightSets.isEmpty());
	}

	@Test
	public void aSetOnBothSidesIsComparedAndTheAppsOneReplacesTheCopters() {
		keep("GLOW", RED);
		onCopter("GLOW", BLUE);
		DataBaseActivity db = sets();
		DownAndUploadActivity compare = compare(db, R.id.app_listivew);
		ListView slots = (ListView) compare.findViewById(R.id.download_upload_listview);
		assertEquals(View.VISIBLE, compare.findViewById(R.id.app_layout_rl).getVisibility());
		// The first word of the slot row's time matches each step's first byte: 60 for the app's
		// version and 150 for the copter's, whose byte is held as -106.
		assertEquals("60", total(slots));
		compare.findViewById(R.id.jump_copter_btn).performClick();
		assertEquals(View.VISIBLE, compare.findViewById(R.id.copter_layout_rl).getVisibility());
		assertEquals("150", total(slots));

		compare.findViewById(R.id.select_btn).performClick();
		Host.until(() -> "Uploaded successfully".equals(toast()));
		Host.until(() -> copter.lightSets.size() == 1);
		assertArrayEquals(RED, Arrays.copyOf(copter.lightSet("GLOW").slots[3], 7));
	}

	@Test
	public void theCoptersSetIsKeptInTheAppFromTheCompareScreen() {
		keep("GLOW", RED);
		onCopter("GLOW", BLUE);
		LEDActivity led = Host.led();
		led.datbase(null);
		DataBaseActivity db = Host.follow(led, DataBaseActivity.class);
		DownAndUploadActivity compare = compare(db, R.id.copter_listivew);
		compare.findViewById(R.id.select_btn2).performClick();
		assertTrue(compare.isFinishing());
		Host.close(compare);
		assertArrayEquals(BLUE, Arrays.copyOfRange(GlobalConfig.mAppNameList.get(0).getmDataBase().get(0).getArmData(), 0, 7));

		// left and opened again, the light sets still hold the copter's version
		Host.close(db);
		led.datbase(null);
		Host.follow(led, DataBaseActivity.class);
		assertArrayEquals(BLUE, Arrays.copyOfRange(GlobalConfig.mAppNameList.get(0).getmDataBase().get(0).getArmData(), 0, 7));
	}

	/** The compare screen, from the first item of the action sheet of a set that both sides hold. */
	private static DownAndUploadActivity compare(DataBaseActivity db, int list) {
		row(db, list, 0);
		choose(0);
		// The compare screen does not start at once after the tap, so the looper runs until a
		// start is recorded.
		Host.until(() -> shadowOf(db).peekNextStartedActivity() != null);
		return Host.follow(db, DownAndUploadActivity.class);
	}

	/** The first line of a slot row's time: the time the slot's steps take. */
	private static String total(ListView slots) {
		// A fresh row for slot 0 is built from the adapter; its time text is split on whitespace
		// and the first word is kept.
		View row = slots.getAdapter().getView(0, null, slots);
		return ((TextView) row.findViewById(R.id.total_time_tv)).getText().toString().split("\\s")[0];
	}
}
