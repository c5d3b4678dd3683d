/*
 * Exercises the newer pairing screen: its NEXT button, the Bluetooth enable request it makes, the
 * scan list that finds the copter, and the hand-off to the home screen with the chosen device.
 * setUp grants both location permissions, and one test withdraws coarse location to see the other
 * path. Other tests pause and resume the screen through Host helpers and count its scan loops.
 */
package com.welnotro.novax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.welnotro.novax.copter.CopterStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PairNewActivityTest {

	@Before
	public void setUp() {
		// Both location permissions are granted up front, so the screen opens in its NEXT state.
		Host.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@Test
	public void pairingListsTheCopterAndPickingItConnectsHome() {
		PairNewActivity pairing = Robolectric.buildActivity(PairNewActivity.class).setup().get();
		TextView next = (TextView) pairing.findViewById(R.id.textView1);
		assertEquals("NEXT", next.getText().toString());
		next.performClick();

		// the screen turns Bluetooth off and asks for it again; the user agrees
		ShadowActivity.IntentForResult ask = shadowOf(pairing).getNextStartedActivityForResult();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
		assertTrue(!BluetoothAdapter.getDefaultAdapter().isEnabled());
		// The adapter is switched on before the OK result is delivered, so Bluetooth is already
		// enabled when the screen handles the answer.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(pairing).receiveResult(ask.intent, Activity.RESULT_OK, null);

		GridView list = (GridView) pairing.findViewById(R.id.gridView1);
		Host.until(() -> list.getAdapter().getCount() == 1);
		// A row view is made straight from the adapter, so its name can be read and the same view
		// passed to performItemClick.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Novax350", ((TextView) row.findViewById(R.id.device_name)).getText().toString());
		list.performItemClick(row, 0, 0);

		Intent home = shadowOf(pairing).getNextStartedActivity();
		assertEquals(CoverActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(CopterStandIn.ADDRESS, home.getStringExtra("DEVICE_ADDRESS"));
		assertEquals("Novax350", home.getStringExtra("DEVI_NAME"));
		// The intent the pairing screen started is used to build the home screen, which must then
		// reach the Connected status for that address.
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class, home).setup().get();
		TextView status = (TextView) cover.findViewById(R.id.lblBLEStatus);
		Host.until(() -> status.getText().toString().equals("Connected"));
	}

	@Test
	public void withoutLocationPairingOpensTheAppSettingsAndGoes() {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		PairNewActivity pairing = Host.open(PairNewActivity.class, new Intent());
		// Without coarse location, the screen opens the app's details settings and finishes
		// itself.
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(pairing).getNextStartedActivity().getAction());
		assertTrue(pairing.isFinishing());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		// With the permission given back, a second open shows NEXT as usual.
		pairing = Host.open(PairNewActivity.class, new Intent());
		assertEquals("NEXT", ((TextView) pairing.findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void aPauseLeavesOneScanLoop() {
		// The novax_pair preference is set to true before opening. After one cover and return,
		// exactly one scan loop must remain.
		RuntimeEnvironment.getApplication().getSharedPreferences("novax", 0).edit().putBoolean("novax_pair", true).commit();
		PairNewActivity pairing = Host.open(PairNewActivity.class, new Intent());
		Host.coverAndReturn(pairing, false);
		assertEquals(1, Host.scanLoops(pairing));
	}

	@Test
	public void backLeavesPairing() {
		PairNewActivity pairing = Robolectric.buildActivity(PairNewActivity.class).setup().get();
		// The back button finishes the pairing screen.
		pairing.findViewById(R.id.imageButtonBack1).performClick();
		assertTrue(pairing.isFinishing());
	}
}
