/*
 * Drives the tutorial screen under Robolectric against the shared "novax" preferences. The
 * "novax_tutor" flag decides whether the pages are shown or the app goes straight to
 * CoverActivity, and "novax_lang" is set from the device locale. Each test calls Host.start()
 * first, then checks the buttons, the started intents and the flag. The last test follows the back
 * key from CoverActivity back through the tutorial until both screens close.
 */
package com.welnotro.novax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TutorialSwipeActivityTest {

	@Before
	public void setUp() {
		Host.start();
	}

	private static int tutorRead() {
		// Reads the tutorial flag. It is 0 when the preference was never written and 1 once the
		// tutorial has been finished or skipped.
		return RuntimeEnvironment.getApplication().getSharedPreferences("novax", Context.MODE_PRIVATE).getInt("novax_tutor", 0);
	}

	@Test
	public void firstRunPagesThroughTheTutorialToHome() {
		TutorialSwipeActivity t = Robolectric.buildActivity(TutorialSwipeActivity.class).setup().get();
		Button next = (Button) t.findViewById(R.id.button1);
		assertEquals("NEXT", next.getText().toString());
		// Ten clicks take the button from NEXT to DONE. Each click is followed by half a second of
		// looper time so the page change settles.
		for (int page = 1; page < 11; page++) {
			next.performClick();
			Host.idle(500);
		}
		assertEquals("DONE", next.getText().toString());
		// Paging alone does not set the flag; only the DONE click below writes 1.
		assertEquals(0, tutorRead());
		next.performClick();
		ShadowActivity.IntentForResult home = shadowOf(t).getNextStartedActivityForResult();
		assertEquals(CoverActivity.class.getName(), home.intent.getComponent().getClassName());
		// CoverActivity is started for a result with request code 123, and the last test answers
		// that request.
		assertEquals(123, home.requestCode);
		assertEquals(1, tutorRead());
	}

	@Test
	public void skipGoesHome() {
		TutorialSwipeActivity t = Robolectric.buildActivity(TutorialSwipeActivity.class).setup().get();
		// button2 skips every page at once.
		t.findViewById(R.id.button2).performClick();
		assertEquals(CoverActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, tutorRead());
	}

	@Test
	@Config(qualifiers = "de")
	public void aGermanPhoneGetsTheGermanTutorial() {
		TutorialSwipeActivity t = Robolectric.buildActivity(TutorialSwipeActivity.class).setup().get();
		assertEquals("WEITER", ((Button) t.findViewById(R.id.button1)).getText().toString());
		assertEquals(1, t.getSharedPreferences("novax", Context.MODE_PRIVATE).getInt("novax_lang", 0));
	}

	@Test
	public void laterRunsGoStraightHomeAndBackThereLeavesTheApp() {
		// commit() writes synchronously, so the flag is already in place when the activity reads
		// it during setup().
		RuntimeEnvironment.getApplication().getSharedPreferences("novax", Context.MODE_PRIVATE).edit().putInt("novax_tutor", 1)
				.commit();
		ActivityController<TutorialSwipeActivity> tc = Robolectric.buildActivity(TutorialSwipeActivity.class).setup();
		TutorialSwipeActivity t = tc.get();
		Intent started = shadowOf(t).getNextStartedActivityForResult().intent;
		// The tutorial is paused and stopped the way Android leaves an activity that has started
		// another one.
		tc.pause().stop();
		assertEquals(CoverActivity.class.getName(), started.getComponent().getClassName());
		// unbound, the service is no longer registered: Android refuses to unbind it again
		shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true);

		CoverActivity home = Robolectric.buildActivity(CoverActivity.class, started).setup().get();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(home).getResultCode());
		// The tutorial is restarted and started before the cancelled result is delivered, matching
		// Android's order of delivering results before onResume. It then finishes itself instead
		// of showing the tutorial again.
		tc.restart().start();
		shadowOf(t).receiveResult(started, Activity.RESULT_CANCELED, null);
		tc.resume().pause().stop().destroy();
		assertTrue(t.isFinishing());
	}
}
