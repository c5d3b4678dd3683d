/*
 * Runs the older pairing screen. NEXT starts a scan, the one copter found is listed by name, and
 * picking it starts an activity that carries the copter's address. The second test checks that a
 * pause and a visit to another screen leave a single scan loop.
 */
package com.welnotro.novax;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.welnotro.novax.backend.DatabaseManager;
import com.welnotro.novax.copter.CopterStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The pairing screen that phones before Android 5 get. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PairOldActivityTest {

	@Test
	public void pairingListsTheCopterAndPickingItGoesHome() {
		Host.start();
		// home, the screen before it, has opened the database
		DatabaseManager.init(RuntimeEnvironment.getApplication());
		PairOldActivity pairing = Robolectric.buildActivity(PairOldActivity.class).setup().get();
		pairing.findViewById(R.id.textView1).performClick();
		GridView list = (GridView) pairing.findViewById(R.id.gridView1);
		Host.until(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Novax350", ((TextView) row.findViewById(R.id.device_name)).getText().toString());
		list.performItemClick(row, 0, 0);
		// Only the DEVICE_ADDRESS extra of the started activity is checked here.
		assertEquals(CopterStandIn.ADDRESS, shadowOf(pairing).getNextStartedActivity().getStringExtra("DEVICE_ADDRESS"));
	}

	@Test
	public void afterTheIntroOneScanLoopRunsAcrossAPauseAndAVisitElsewhere() {
		Host.start();
		DatabaseManager.init(RuntimeEnvironment.getApplication());
		// The package manager reports Bluetooth LE support in this test. The first test does not
		// set it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		PairOldActivity pairing = Host.open(PairOldActivity.class, new Intent());
		pairing.findViewById(R.id.textView1).performClick();
		// The false and true arguments cover the screen in two different ways, and after each the
		// scan loop count must still be one.
		Host.coverAndReturn(pairing, false);
		assertEquals(1, Host.scanLoops(pairing));
		Host.coverAndReturn(pairing, true);
		assertEquals(1, Host.scanLoops(pairing));
	}
}
