package com.welnotro.novax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welnotro.novax.adapter.ReadExcel;
import com.welnotro.novax.backend.BluetoothLeService;
import com.welnotro.novax.backend.DatabaseManager;
import com.welnotro.novax.backend.FontCache;
import com.welnotro.novax.util.GlobalConfig;
import com.welnotro.novax.copter.CopterStandIn;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/**
 * What Android itself does for the app and Robolectric leaves out: the bound service is created
 * and handed to the screens that bind it. Also clears the statics a previous test left behind.
 */
public final class Host {

	public static BluetoothLeService service;

	public static CopterStandIn start() {
		Application app = RuntimeEnvironment.getApplication();
		clear(DatabaseManager.class, "instance", null);
		clear(BluetoothLeService.class, "mBluetoothGatt", null);
		clear(BluetoothLeService.class, "mBluetoothDeviceAddress", null);
		clear(CoverActivity.class, "mDeviceAddress", null);
		clear(PairNewActivity.class, "connectAddress", null);
		clear(PairNewActivity.class, "hashMap", new HashMap<String, Integer>());
		clear(PairOldActivity.class, "connectAddress", null);
		clear(PairOldActivity.class, "hashMap", new HashMap<String, Integer>());
		clear(FontCache.class, "fontCache", new Hashtable<String, Typeface>());
		clear(FlightBankActivity.class, "handler", new Handler(Looper.getMainLooper()));
		clear(TutorialSwipeActivity.class, "picassoBuilder", null);
		clear(Picasso.class, "singleton", null);
		screens.clear();
		GlobalConfig.mAppNameList.clear();
		GlobalConfig.mCopterNameList.clear();
		CopterStandIn copter = CopterStandIn.install();
		service = Robolectric.setupService(BluetoothLeService.class);
		shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
		ComponentName name = new ComponentName(app, BluetoothLeService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(new Intent(app, BluetoothLeService.class)));
		return copter;
	}

	private static final Map<Activity, ActivityController<? extends Activity>> screens = new LinkedHashMap<Activity, ActivityController<? extends Activity>>();

	/**
	 * Opens a screen with intent, as Android does when it is started: one that finishes in onCreate
	 * is neither started nor resumed.
	 */
	public static <T extends Activity> T open(Class<T> c, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(c, intent).create();
		if (controller.get().isFinishing()) {
			controller.destroy();
			return controller.get();
		}
		controller.start().postCreate(null).resume().visible();
		screens.put(controller.get(), controller);
		idle(100);
		frame(controller.get());
		return controller.get();
	}

	/**
	 * Draws the screen once, as Android does for every frame it shows, and saves it to
	 * target/screens/ as Start does, for a look at each screen the tests open.
	 */
	public static void frame(Activity a) {
		if (a.getWindow().getDecorView().getWidth() > 0) {
			try {
				Start.save(a, "target/screens/" + a.getClass().getSimpleName() + ".png");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Follows the screen that from started: from goes to the background, the new one opens. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		ActivityController<? extends Activity> fromController = screens.get(from);
		if (fromController != null) {
			fromController.pause().stop();
		}
		return open(expected, next);
	}

	/** A screen that finished goes away, and the one it was opened from comes back. */
	public static void close(Activity a) {
		screens.remove(a).pause().stop().destroy();
		ActivityController<? extends Activity> below = null;
		for (ActivityController<? extends Activity> c : screens.values()) {
			below = c;
		}
		if (below != null) {
			below.restart().start().resume();
		}
		idle(100);
	}

	/**
	 * Something covers the screen and goes: in part, as the enable-Bluetooth request does, or
	 * whole, as another app does.
	 */
	public static void coverAndReturn(Activity a, boolean whole) {
		ActivityController<? extends Activity> c = screens.get(a);
		c.pause();
		if (whole) {
			c.stop().restart().start();
		}
		c.resume();
		idle(100);
	}

	/** How many receivers the screen has registered. */
	public static int receivers(Activity a) {
		int n = 0;
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (w.getBroadcastReceiver().getClass().getEnclosingClass() == a.getClass()) {
				n++;
			}
		}
		return n;
	}

	/** How many of the pairing screen's scan loops wait on the main looper. */
	public static int scanLoops(Activity a) {
		try {
			Field loop = a.getClass().getDeclaredField("runScanRunnable");
			loop.setAccessible(true);
			Field next = Message.class.getDeclaredField("next");
			next.setAccessible(true);
			Field head = MessageQueue.class.getDeclaredField("mMessages");
			head.setAccessible(true);
			int n = 0;
			for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
				if (loop.get(a) != null && m.getCallback() != null && m.getCallback().getClass() == loop.get(a).getClass()) {
					n++;
				}
			}
			return n;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Whether a timer was cancelled: a cancelled one takes no more tasks. */
	public static boolean cancelled(java.util.Timer t) {
		try {
			t.schedule(new java.util.TimerTask() {
				@Override
				public void run() {
				}
			}, 60000);
			return false;
		} catch (IllegalStateException e) {
			return true;
		}
	}

	/** A screen that finished hands its result to the one that started it for one, and goes away. */
	public static void back(Activity a) {
		Activity below = null;
		for (Activity s : screens.keySet()) {
			if (s != a) {
				below = s;
			}
		}
		shadowOf(below).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		close(a);
	}

	/** The app's label n in the phone's language. */
	public static String label(int n) {
		return ReadExcel.getUIString(RuntimeEnvironment.getApplication()).get(n);
	}

	/** Home, connected to the copter, as the user finds it after pairing. */
	public static CoverActivity home() {
		Intent i = new Intent().putExtra("DEVICE_ADDRESS", CopterStandIn.ADDRESS).putExtra("DEVICE_NAME", CopterStandIn.NAME)
				.putExtra("DEVI_NAME", CopterStandIn.NAME);
		CoverActivity home = open(CoverActivity.class, i);
		TextView status = (TextView) home.findViewById(R.id.lblBLEStatus);
		until(() -> status.getText().toString().equals("Connected"));
		return home;
	}

	/** The LED screen, from home's magenta area, once it has read the copter's version and sets. */
	public static LEDActivity led() {
		CoverActivity home = home();
		tap(home.findViewById(R.id.image), 0.2f, 0.64f);
		LEDActivity led = follow(home, LEDActivity.class);
		TextView version = (TextView) led.findViewById(R.id.textViewVersion);
		until(() -> version.getText().toString().matches("1\\.\\d+"));
		idle(1000);
		return led;
	}

	/** Taps a view at a place given as fractions of its size. */
	public static void tap(View v, float fx, float fy) {
		long t = SystemClock.uptimeMillis();
		float x = fx * v.getWidth(), y = fy * v.getHeight();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle(100);
	}

	/** Lets the main looper's clock run on by ms. */
	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Runs the main looper until done holds, for at most 15 s. The app's java.util.Timers run on
	 * real time, so real time passes too.
	 */
	public static void until(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle(100);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static void clear(Class<?> c, String field, Object value) {
		try {
			Field f = c.getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
