/*
 * Tests the map screen that flies the copter: telemetry, take-off and landing, single taskpoints,
 * waypoint missions, points of interest, follow me, return home and the camera. Most tests start
 * from map(), which reaches the screen from home and waits in real time for telemetry. They then
 * act through clicks, map taps, seek bar drags and simulated phone fixes, and check the copter
 * object's state. Positions are built in metres around the copter with from() and measured back
 * with metres(). The GoogleMap is read from the map fragment by reflection, for its markers,
 * circles and camera.
 */
package com.welnotro.novax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.welnotro.novax.backend.DatabaseManager;
import com.welnotro.novax.copter.CopterStandIn;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskpointActivityTest {

	private CopterStandIn copter;

	@Before
	public void setUp() {
		copter = Host.start();
	}

	/** The map screen from home's blue area, on a phone with the maps app and GPS, once telemetry comes. */
	private TaskpointActivity map() {
		// The phone is set up before home opens, and 0.6, 0.55 of the home image is its blue area.
		CoverActivityTest.mapsAppAndGps();
		CoverActivity home = Host.home();
		Host.tap(home.findViewById(R.id.image), 0.6f, 0.55f);
		TaskpointActivity t = Host.follow(home, TaskpointActivity.class);
		// the app asks for the version and then for telemetry on timers that run in real time
		TextView sats = (TextView) t.findViewById(R.id.textView1);
		long end = System.currentTimeMillis() + 20000;
		// The thread sleeps as well as idling so the real-time timers can fire. After 20 s with no
		// satellite text, the test fails with "no telemetry".
		while (sats.getText().length() == 0) {
			assertTrue("no telemetry", System.currentTimeMillis() < end);
			Host.idle(20);
			sleep(20);
		}
		return t;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	private static GoogleMap googleMap(FragmentActivity a) {
		SupportMapFragment f = (SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map);
		try {
			// The fragment's private field view is read, then that object's field map, both with
			// access forced on. Any reflection failure becomes a RuntimeException.
			Field view = SupportMapFragment.class.getDeclaredField("view");
			view.setAccessible(true);
			Field map = view.get(f).getClass().getDeclaredField("map");
			map.setAccessible(true);
			return (GoogleMap) map.get(view.get(f));
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static Marker marker(GoogleMap m, String title) {
		// Returns the first marker with an equal title, or null if there is none. A marker without
		// a title is passed over, because title is the receiver of equals.
		for (Marker k : m.markers) {
			if (title.equals(k.getTitle())) {
				return k;
			}
		}
		return null;
	}

	private static String text(TaskpointActivity t, int id) {
		return ((TextView) t.findViewById(id)).getText().toString();
	}

	/** A point north and east of the copter by so many metres. */
	private LatLng from(double north, double east) {
		// A degree of latitude is taken as 111320 m, and a degree of longitude as that times
		// cos(latitude). So 15 m north adds 15 / 111320, about 0.000135 degrees.
		return new LatLng(copter.lat + north / 111320, copter.lon + east / (111320 * Math.cos(Math.toRadians(copter.lat))));
	}

	private static double metres(LatLng a, double lat, double lon) {
		// This is the inverse of from(): the latitude difference times 111320, and the longitude
		// difference also scaled by cos(lat), combined by Pythagoras into metres.
		return Math.hypot((a.latitude - lat) * 111320, (a.longitude - lon) * 111320 * Math.cos(Math.toRadians(lat)));
	}

	/** A finger on the map where p is shown. */
	private static void tapAt(TaskpointActivity t, LatLng p) {
		View v = ((SupportMapFragment) t.getSupportFragmentManager().findFragmentById(R.id.map)).getView();
		PointF s = googleMap(t).toScreen(p);
		// The map's screen point becomes fractions of the fragment view's width and height, which
		// is what Host.tap takes.
		Host.tap(v, s.x / v.getWidth(), s.y / v.getHeight());
	}

	/** The panel laid over the screen last. */
	private static View panel(TaskpointActivity t) {
		ViewGroup decor = (ViewGroup) t.getWindow().getDecorView();
		Host.idle(100);
		// The panel is taken as the decor's last child, so this must be called right after the
		// click that adds it.
		return decor.getChildAt(decor.getChildCount() - 1);
	}

	/** Drags a seek bar's thumb to where the bar shows progress. */
	private static void slide(View panel, int id, int progress) {
		Host.idle(100);
		SeekBar bar = (SeekBar) panel.findViewById(id);
		// The track excludes padding, and progress p sits at paddingLeft + available * p / max.
		// With available 500, max 25 and p 10, that is paddingLeft + 200.
		float available = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
		float from = bar.getPaddingLeft() + available * bar.getProgress() / bar.getMax();
		float to = bar.getPaddingLeft() + available * progress / bar.getMax();
		long t = SystemClock.uptimeMillis();
		float y = bar.getHeight() / 2f;
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, to, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, y, 0));
		Host.idle(100);
		// The drag must land exactly on the requested step.
		assertEquals(progress, bar.getProgress());
	}

	private static void click(TaskpointActivity t, int id) {
		t.findViewById(id).performClick();
		Host.idle(100);
	}

	/** The mode menu, then one of its modes. */
	private static void mode(TaskpointActivity t, int button) {
		click(t, R.id.imageButton7);
		click(t, button);
	}

	/** Take-off to a height chosen on the take-off panel, and the wait until it is there. */
	private void takeOff(TaskpointActivity t, int metres) {
		click(t, R.id.imageButton6);
		View panel = panel(t);
		// The bar starts at 5 m, so height h is progress h - 5. For 15 m that is progress 10, and
		// the wait expects 150 dm.
		slide(panel, R.id.seekBar1, metres - 5);
		panel.findViewById(R.id.button2).performClick();
		Host.until(() -> copter.altitudeDm == metres * 10);
		Host.idle(1500);
	}

	/** The phone's GPS reports p. */
	private static void phoneAt(LatLng p) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(p.latitude);
		l.setLongitude(p.longitude);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		// The fix goes through the Robolectric LocationManager shadow, then one second is idled
		// for the screen to take it.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		Host.idle(1000);
	}

	/** The map screen in the mode of a mode button, with the copter up at 5 m. */
	private TaskpointActivity flying(int modeButton) {
		TaskpointActivity t = map();
		mode(t, modeButton);
		takeOff(t, 5);
		return t;
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	/** Answers the name prompt with name. */
	private static void name(String name) {
		AlertDialog d = dialog();
		// The name prompt's view is the EditText itself.
		EditText input = (EditText) shadowOf(d).getView();
		input.setText(name);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle(100);
	}

	@Test
	public void theScreenConnectsAndShowsTheCoptersTelemetryHomeAndPosition() {
		TaskpointActivity t = map();
		Host.idle(1500);
		assertEquals("8/4", text(t, R.id.textView1));
		assertEquals("11.7V", text(t, R.id.textView2));
		assertEquals("0.0m", text(t, R.id.textView3));
		assertEquals("GPS", text(t, R.id.textView8));
		assertEquals("AP", text(t, R.id.textView9));
		GoogleMap m = googleMap(t);
		Marker drone = marker(m, Host.label(34));
		assertNotNull(drone);
		// The copter's marker must sit at its latitude to 1e-5 degrees, and a second marker titled
		// by label 29 must exist.
		assertEquals(copter.lat, drone.getPosition().latitude, 1e-5);
		assertNotNull(marker(m, Host.label(29)));
	}

	@Test
	public void theCopterTakesOffToTheChosenHeightAndLands() {
		TaskpointActivity t = map();
		takeOff(t, 15);
		// 15 m is sent as 1500 cm and shows as 15.0m once reached.
		assertEquals(1500, copter.takeOffCm);
		assertTrue(copter.flying);
		assertEquals("15.0m", text(t, R.id.textView3));

		// Once the copter is flying, the same button lands it.
		click(t, R.id.imageButton6);
		Host.until(() -> !copter.flying);
		Host.idle(1500);
		assertEquals("0.0m", text(t, R.id.textView3));
	}

	@Test
	public void aCopterNotReadyIsNotSentUp() {
		// This is set before the map opens, so the screen shows label 175 and take-off is refused
		// with a dialog.
		copter.ready = false;
		TaskpointActivity t = map();
		Host.idle(1500);
		assertEquals(Host.label(175), text(t, R.id.textView10));
		click(t, R.id.imageButton6);
		assertEquals(Host.label(270), message(dialog()));
		assertFalse(copter.flying);
	}

	@Test
	public void aSingleTaskpointIsFlownToWhereTheMapIsTapped() {
		TaskpointActivity t = flying(R.id.imageButton12);
		LatLng a = from(15, 0);
		tapAt(t, a);
		click(t, R.id.imageButton9);
		Host.until(() -> copter.current != null);
		CopterStandIn.Waypoint w = copter.waypoints.get(0);
		// Bit 0 of the flags is clear for a single taskpoint. The point is sent at 500 cm and
		// speed 10.
		assertEquals(0, w.flags & 1);
		assertTrue(metres(a, w.lat, w.lon) < 1);
		assertEquals(500, w.altitudeCm);
		assertEquals(10, w.speed);
		// The test waits for arrival within a metre and for no current target before the next tap.
		Host.until(() -> metres(a, copter.lat, copter.lon) < 1 && copter.current == null);

		// armed, a further tap sends the copter on at once
		LatLng b = from(-15, 10);
		tapAt(t, b);
		Host.until(() -> copter.waypoints.size() == 2);
		assertTrue(metres(b, copter.waypoints.get(1).lat, copter.waypoints.get(1).lon) < 1);
	}

	@Test
	public void targetsOutOfRangeAreRefusedByTheAppAndByTheCopter() {
		TaskpointActivity t = flying(R.id.imageButton12);
		// tapOnMap is called directly with a point 1500 m north, so no waypoint reaches the copter
		// and label 58 is shown.
		t.tapOnMap(from(1500, 0));
		click(t, R.id.imageButton9);
		assertEquals(Host.label(58), message(dialog()));
		assertTrue(copter.waypoints.isEmpty());

		// within the app's 1000 m, past the copter's geofence
		t.tapOnMap(from(400, 0));
		click(t, R.id.imageButton9);
		// This time the same label 58 message appears only after the copter answers.
		Host.until(() -> dialog().isShowing() && Host.label(58).equals(message(dialog())));
		assertTrue(copter.waypoints.isEmpty());
	}

	@Test
	public void aContinuousSingleTaskpointRunSendsEveryPointOfTheFile() throws IOException {
		TaskpointActivity t = flying(R.id.imageButton12);
		LatLng[] points = { from(10, 0), from(10, 10), from(0, 10) };
		autoTap(points);
		// playSTPCon reads the file autoTap wrote and sends its points one after another.
		t.playSTPCon(t.findViewById(R.id.imageButton16));
		Host.until(() -> copter.waypoints.size() == 3);
		// The extra 2 s shows that nothing arrives after the third point.
		Host.idle(2000);
		assertEquals(3, copter.waypoints.size());
		for (int i = 0; i < 3; i++) {
			// Points read back from the file must match within a centimetre.
			assertTrue(metres(points[i], copter.waypoints.get(i).lat, copter.waypoints.get(i).lon) < 0.01);
		}
	}

	/** The file of points that a continuous run reads. */
	private static void autoTap(LatLng... points) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "Download");
		dir.mkdirs();
		try (FileWriter w = new FileWriter(new File(dir, "auto_tap.txt"))) {
			for (LatLng p : points) {
				// Each point is written as latitude, comma, longitude, semicolon; a point at 47.1,
				// 8.5 is written as "47.1,8.5;".
				w.write(p.latitude + "," + p.longitude + ";");
			}
		}
	}

	@Test
	public void aFarPointOfTheFileIsRefusedOnceAndTheRunGoesOn() throws IOException {
		TaskpointActivity t = flying(R.id.imageButton12);
		LatLng[] points = { from(10, 0), from(1500, 0), from(0, 10) };
		autoTap(points);
		int shown = ShadowDialog.getShownDialogs().size();
		t.playSTPCon(t.findViewById(R.id.imageButton16));
		Host.until(() -> copter.waypoints.size() == 2);
		Host.idle(2000);
		// The 1500 m point costs exactly one dialog, and the copter's second waypoint is the
		// file's third point, so the run skipped it and went on.
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		assertTrue(metres(points[2], copter.waypoints.get(1).lat, copter.waypoints.get(1).lon) < 0.01);
	}

	/** Three waypoints placed by tapping, 12 m apart. */
	private LatLng[] placeThree(TaskpointActivity t) {
		// The points are 12 m north, then 12 m north and 12 m east, then 12 m east: three corners
		// of a 12 m square.
		LatLng[] p = { from(12, 0), from(12, 12), from(0, 12) };
		for (LatLng x : p) {
			tapAt(t, x);
		}
		return p;
	}

	@Test
	public void waypointsAreEditedAndFlownInOrderAndTheFinishedJourneyIsSaved() {
		TaskpointActivity t = flying(R.id.imageButton13);
		LatLng[] p = placeThree(t);
		ViewGroup bar = (ViewGroup) t.findViewById(R.id.bottomPan);
		// Each tapped point adds one child to the bottom bar.
		assertEquals(3, bar.getChildCount());

		bar.getChildAt(1).performClick();
		View panel = panel(t);
		slide(panel, R.id.seekBar1, 5);
		slide(panel, R.id.seekBar2, 3);
		// These three settings are what the second waypoint carries below: 1000 cm, speed 20 and
		// hold 2.
		slide(panel, R.id.seekBar3, 2);
		panel.findViewById(R.id.imageButtonPanel3).performClick();
		bar.getChildAt(1).performClick();
		// opened again, the panel shows the speed set and keeps it on the next change
		bar.getChildAt(1).performClick();
		panel = panel(t);
		assertEquals(3, ((SeekBar) panel.findViewById(R.id.seekBar2)).getProgress());
		slide(panel, R.id.seekBar3, 2);
		// The speed set is also kept in the novax_taskpt_mtp_v preference.
		assertEquals(20, t.getSharedPreferences("novax", 0).getInt("novax_taskpt_mtp_v", 0));
		bar.getChildAt(1).performClick();

		click(t, R.id.imageButton9);
		Host.until(() -> copter.waypoints.size() == 3);
		CopterStandIn.Waypoint second = copter.waypoints.get(1);
		assertEquals(1, second.flags & 1);
		// Bit 0 is set for a waypoint mission, and bits 1 to 3 hold 0x04.
		assertEquals(0x04, second.flags & 0x0E);
		assertEquals(1000, second.altitudeCm);
		assertEquals(20, second.speed);
		assertEquals(2, second.hold);
		for (int i = 0; i < 3; i++) {
			assertTrue(metres(p[i], copter.waypoints.get(i).lat, copter.waypoints.get(i).lon) < 1);
		}
		// After the last point, the screen asks with label 160 and a question mark. A yes and a
		// name store the journey.
		Host.until(() -> dialog().isShowing() && message(dialog()).equals(Host.label(160) + " ?"));
		assertTrue(metres(p[2], copter.lat, copter.lon) < 1);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle(100);
		name("Loop");
		assertEquals("Loop", DatabaseManager.getInstance().getAllJour().get(0).getDataInString());
	}

	@Test
	public void aMissionIsPausedResumedAndStopped() {
		TaskpointActivity t = flying(R.id.imageButton13);
		placeThree(t);
		click(t, R.id.imageButton9);
		Host.until(() -> copter.waypoints.size() == 2);
		// The pause comes once two waypoints are sent. With no current target, the copter's
		// latitude must not change over 2 s.
		click(t, R.id.imageButton10);
		Host.until(() -> copter.current == null);
		double lat = copter.lat;
		Host.idle(2000);
		assertEquals(lat, copter.lat, 1e-9);

		click(t, R.id.imageButton9);
		Host.until(() -> copter.current != null);
		click(t, R.id.imageButton11);
		Host.until(() -> copter.current == null);
		// Stop asks with label 47, and the negative answer clears every point from the bottom bar.
		assertEquals(Host.label(47), message(dialog()));
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.idle(100);
		assertEquals(0, ((ViewGroup) t.findViewById(R.id.bottomPan)).getChildCount());
	}

	@Test
	public void stopOnTheLastLegAsksOnlyForTheJourneysName() {
		TaskpointActivity t = flying(R.id.imageButton13);
		placeThree(t);
		click(t, R.id.imageButton9);
		// The wait ends on the last leg, when the copter's current target is the third waypoint.
		Host.until(() -> copter.waypoints.size() == 3 && copter.current == copter.waypoints.get(2));
		Host.idle(1000);
		int shown = ShadowDialog.getShownDialogs().size();
		click(t, R.id.imageButton11);
		Host.until(() -> copter.current == null);
		Host.idle(2000);
		// Stopping here shows exactly one dialog, and it is the label 47 one.
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		assertEquals(Host.label(47), message(dialog()));
	}

	@Test
	public void aJourneyIsSavedFromTheMenuAndLoadedAgain() {
		TaskpointActivity t = map();
		mode(t, R.id.imageButton13);
		LatLng[] p = placeThree(t);
		click(t, R.id.imageButton1);
		// Menu item 2 saves the points under a name, and one journey is then stored.
		shadowOf(dialog()).clickOnItem(2);
		name("Square");
		assertEquals(1, DatabaseManager.getInstance().getAllJour().size());

		// leaving the mode without saving again clears the points
		click(t, R.id.imageButton7);
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.idle(100);
		assertEquals(0, ((ViewGroup) t.findViewById(R.id.bottomPan)).getChildCount());

		click(t, R.id.imageButton1);
		shadowOf(dialog()).clickOnItem(3);
		// Item 3 lists the stored journeys and item 0 picks the first, which brings back its three
		// points.
		shadowOf(dialog()).clickOnItem(0);
		Host.idle(100);
		assertEquals(3, ((ViewGroup) t.findViewById(R.id.bottomPan)).getChildCount());
		GoogleMap m = googleMap(t);
		for (int i = 0; i < 3; i++) {
			// Loaded markers are titled label 225 followed by their number, counting from 1.
			Marker k = marker(m, Host.label(225) + (i + 1));
			assertTrue(metres(p[i], k.getPosition().latitude, k.getPosition().longitude) < 1);
		}
	}

	@Test
	public void aPointOfInterestIsFacedByHandAndCircledByItself() {
		TaskpointActivity t = flying(R.id.imageButton14);
		LatLng c = from(10, 10);
		tapAt(t, c);
		click(t, R.id.imageButton9);
		Host.until(() -> copter.poi != null);
		// Flown by hand, the point arrives with 0 for poiSeconds.
		assertEquals(0, copter.poiSeconds);
		// by hand, the circle drawn follows the copter's distance from the point
		Host.idle(2000);
		// The drawn circle's radius must equal the copter's distance to c within a metre.
		assertEquals(metres(c, copter.lat, copter.lon), googleMap(t).circles.get(0).getRadius(), 1);
		click(t, R.id.imageButton9);
		Host.until(() -> copter.poi == null);

		click(t, R.id.imageButton8);
		View panel = panel(t);
		panel.findViewById(R.id.radioButton2).performClick();
		slide(panel, R.id.seekBarRadius, 14);
		click(t, R.id.imageButton8);
		click(t, R.id.imageButton9);
		Host.until(() -> copter.poi != null);
		// The second radio button with radius progress 14 sends a 2000 cm radius, and the copter
		// settles about 20 m from c.
		assertEquals(2000, copter.poiRadiusCm);
		assertTrue(metres(c, copter.poi[0], copter.poi[1]) < 1);
		Host.until(() -> Math.abs(metres(c, copter.lat, copter.lon) - 20) < 1.5);
		// clockwise, as the panel's default sets it
		double n = copter.lat - c.latitude, e = copter.lon - c.longitude;
		Host.idle(1000);
		// n and e are the copter's offset from c a second earlier. e * dN - n * dE is the cross
		// product of the old offset and the new one in east-north axes, negative for a clockwise
		// turn. Scaling longitude by a positive cosine leaves the sign unchanged.
		assertTrue(e * (copter.lat - c.latitude) - n * (copter.lon - c.longitude) < 0);
		click(t, R.id.imageButton9);
		Host.until(() -> copter.poi == null);
	}

	@Test
	public void followMeSendsWhereThePhoneGoes() {
		TaskpointActivity t = map();
		// setUpFollowUp is called directly with the follow button.
		t.setUpFollowUp(t.findViewById(R.id.imageButton15));
		takeOff(t, 5);
		LatLng phone = from(-20, 0);
		phoneAt(phone);
		double lat = copter.lat;
		click(t, R.id.imageButton9);
		Host.until(() -> !copter.waypoints.isEmpty());

		// the phone moves 10 m north; the copter keeps its place relative to it
		phoneAt(new LatLng(phone.latitude + 10 / 111320.0, phone.longitude));
		// The copter's latitude must move by the phone's 10 m, within a metre.
		Host.until(() -> Math.abs((copter.lat - lat) * 111320 - 10) < 1);
		click(t, R.id.imageButton9);
		Host.until(() -> copter.current == null);
	}

	@Test
	public void aHeldFollowArrowStopsWhenTheTouchIsTakenAway() {
		TaskpointActivity t = map();
		t.setUpFollowUp(t.findViewById(R.id.imageButton15));
		phoneAt(from(-20, 0));
		click(t, R.id.imageButton8);
		View up = panel(t).findViewById(R.id.imageButtonUP);
		long now = SystemClock.uptimeMillis();
		up.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		Host.idle(1200);
		// ACTION_CANCEL, not ACTION_UP, ends the hold. The marker titled label 225 must then stay
		// put for 2 s.
		up.dispatchTouchEvent(MotionEvent.obtain(now, now + 1200, MotionEvent.ACTION_CANCEL, 5, 5, 0));
		double held = marker(googleMap(t), Host.label(225)).getPosition().latitude;
		Host.idle(2000);
		assertEquals(held, marker(googleMap(t), Host.label(225)).getPosition().latitude, 0);
	}

	@Test
	public void theTakeOffPanelMakesWayForTheModesPanel() {
		TaskpointActivity t = map();
		mode(t, R.id.imageButton14);
		ViewGroup decor = (ViewGroup) t.getWindow().getDecorView();
		int bare = decor.getChildCount();
		click(t, R.id.imageButton6);
		click(t, R.id.imageButton8);
		// Opening the modes panel removes the take-off panel, so only one extra view remains; a
		// second click closes it.
		assertEquals(bare + 1, decor.getChildCount());
		click(t, R.id.imageButton8);
		assertEquals(bare, decor.getChildCount());
	}

	@Test
	public void theCopterReturnsHomeAndLands() {
		TaskpointActivity t = map();
		takeOff(t, 5);
		// the pilot has flown it away by remote
		double homeLat = copter.homeLat;
		copter.lat += 30 / 111320.0;
		click(t, R.id.imageButton5);
		Host.until(() -> copter.returning);
		Host.until(() -> !copter.flying);
		// 1e-7 degrees is about 1 cm of latitude, so the copter lands back on its home.
		assertEquals(homeLat, copter.lat, 1e-7);
	}

	@Test
	public void theMapCentresOnTheCopterAndOnThePhoneAndOpensWhereTheCopterWasLast() {
		TaskpointActivity t = map();
		LatLng phone = from(-40, 30);
		phoneAt(phone);
		GoogleMap m = googleMap(t);
		click(t, R.id.imageButton3);
		// Button 3 centres the camera on the phone, within 0.1 m.
		assertTrue(metres(phone, m.getCameraPosition().target.latitude, m.getCameraPosition().target.longitude) < 0.1);
		// the phone is drawn where it is
		View v = ((SupportMapFragment) t.getSupportFragmentManager().findFragmentById(R.id.map)).getView();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		PointF s = m.toScreen(phone);
		// The map drawn into a bitmap must be blue at the phone's screen point.
		assertEquals(Color.BLUE, b.getPixel((int) s.x, (int) s.y));
		click(t, R.id.imageButton4);
		assertTrue(metres(m.getCameraPosition().target, copter.lat, copter.lon) < 0.1);
		// Button 4 centres the camera on the copter at zoom 19.
		assertEquals(19, m.getCameraPosition().zoom, 0);

		Host.close(t);
		// Reopened with only the address, the camera starts on the copter's last position.
		TaskpointActivity again = Host.open(TaskpointActivity.class, new Intent().putExtra("xaddress", CopterStandIn.ADDRESS));
		Host.idle(500);
		assertTrue(metres(googleMap(again).getCameraPosition().target, copter.lat, copter.lon) < 0.1);
	}

	@Test
	public void lostTelemetryIsReportedAndClearedWhenItComesBack() {
		TaskpointActivity t = map();
		copter.silent = true;
		// After 11 s of silence, the screen reports lost telemetry with label 5. One second after
		// telemetry resumes, that dialog is gone.
		Host.idle(11000);
		AlertDialog lost = dialog();
		assertEquals(Host.label(5), message(lost));
		assertTrue(lost.isShowing());
		copter.silent = false;
		Host.idle(1000);
		assertFalse(lost.isShowing());
	}
}
