package com.welnotro.novax.backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.welnotro.novax.Host;
import com.welnotro.novax.copter.CopterStandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BluetoothLeServiceTest {

	private CopterStandIn copter;
	private BluetoothLeService service;
	/**
	 * Filled in arrival order by the receiver registered in setUp. openLink clears it so each test
	 * sees only its own traffic.
	 */
	private final List<Intent> broadcasts = new ArrayList<Intent>();

	@Before
	public void setUp() {
		copter = Host.start();
		service = Host.service;
		Application app = RuntimeEnvironment.getApplication();
		IntentFilter filter = new IntentFilter();
		// Only these eight service actions are recorded; other broadcasts never reach the list.
		for (String a : new String[] { BluetoothLeService.ACTION_GATT_CONNECTED, BluetoothLeService.ACTION_GATT_DISCONNECTED,
				BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED, BluetoothLeService.ACTION_GATT_CMDC_DISCOVERED,
				BluetoothLeService.ACTION_GATT_RXC_DISCOVERED, BluetoothLeService.ACTION_GATT_TXC_DISCOVERED,
				BluetoothLeService.ACTION_DATA_NOTIFY, BluetoothLeService.ACTION_DATA_WRITE }) {
			filter.addAction(a);
		}
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent);
			}
		}, filter);
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private List<String> actions() {
		List<String> a = new ArrayList<String>();
		for (Intent i : broadcasts) {
			a.add(i.getAction());
		}
		return a;
	}

	/** Connects and runs the set-up chain the way every screen does. */
	private void openLink() {
		assertTrue(service.initialize());
		assertTrue(service.connect(CopterStandIn.ADDRESS));
		// The state is 1 right after connect and 2 once the connected callback has run 300 ms
		// later. A refused connect or a disconnect leaves it at 0.
		assertEquals(1, service.getState());
		idle(300);
		assertEquals(BluetoothLeService.ACTION_GATT_CONNECTED, broadcasts.get(0).getAction());
		assertEquals(2, service.getState());
		// Each step of the chain answers with its own broadcast: services, then the command, read
		// and write characteristics. The looper is idled between steps to keep those answers in
		// order.
		BluetoothLeService.getBtGatt().discoverServices();
		idle(50);
		service.setCmdChar(CopterStandIn.ADDRESS);
		idle(50);
		service.setReadChar();
		idle(50);
		service.setWriteChar();
		idle(50);
		broadcasts.clear();
	}

	private List<Intent> notifications() {
		List<Intent> n = new ArrayList<Intent>();
		for (Intent i : broadcasts) {
			if (BluetoothLeService.ACTION_DATA_NOTIFY.equals(i.getAction())) {
				n.add(i);
			}
		}
		return n;
	}

	private byte[] lastFrame() {
		List<byte[]> r = copter.received();
		return r.get(r.size() - 1);
	}

	@Test
	public void setUpChainReachesTxcAgainstTheCopter() {
		service.initialize();
		service.connect(CopterStandIn.ADDRESS);
		idle(300);
		BluetoothLeService.getBtGatt().discoverServices();
		idle(50);
		assertTrue(actions().contains(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED));
		assertNotNull(service.getSupportedGattServices());
		service.setCmdChar(CopterStandIn.ADDRESS);
		idle(50);
		Intent cmdc = broadcasts.get(broadcasts.size() - 1);
		assertEquals(BluetoothLeService.ACTION_GATT_CMDC_DISCOVERED, cmdc.getAction());
		assertArrayEquals(BluetoothLeService.hexStringToByteArray("C0FFEE350001"),
				cmdc.getByteArrayExtra(BluetoothLeService.EXTRA_DATA));
		service.setReadChar();
		idle(50);
		assertEquals(BluetoothLeService.ACTION_GATT_RXC_DISCOVERED, broadcasts.get(broadcasts.size() - 1).getAction());
		service.setWriteChar();
		idle(50);
		assertEquals(BluetoothLeService.ACTION_GATT_TXC_DISCOVERED, broadcasts.get(broadcasts.size() - 1).getAction());
	}

	@Test
	public void connectWithoutAnAddressFails() {
		service.initialize();
		// A null address is refused at once and the state stays at 0.
		assertFalse(service.connect(null));
		assertEquals(0, service.getState());
	}

	@Test
	public void versionRequestIsAFramedCommandAndItsTextReplyIsNotAParameter() {
		openLink();
		service.getVersion();
		// Version request: header 0x26 0x24, command 0x56 and payload length 0. The checksum is
		// 119 + 0x56 + 0 = 205 = 0xCD.
		assertArrayEquals(new byte[] { 0x26, 0x24, 0x56, 0x00, (byte) 0xCD }, lastFrame());
		idle(100);
		Intent reply = notifications().get(0);
		assertEquals("V01.09-142\n", new String(reply.getByteArrayExtra(BluetoothLeService.EXTRA_DATA)));
		// The plain-text reply is not parameter data, so EXTRA_FLOAT is false. The default of true
		// makes the check fail if the extra is missing.
		assertFalse(reply.getBooleanExtra(BluetoothLeService.EXTRA_FLOAT, true));
	}

	@Test
	public void indexedRequestsUseTheWaypointFrame() {
		openLink();
		service.getRCEYE(0, 'J');
		// Indexed requests use header 0x25 with the index after it. The checksum is 119 + 0x4A =
		// 193 = 0xC1 for 'J', and one less for 'I'.
		assertArrayEquals(new byte[] { 0x26, 0x25, 0x00, 0x00, 0x4A, 0x00, (byte) 0xC1 }, lastFrame());
		service.getRCEYE(0, 'I');
		assertArrayEquals(new byte[] { 0x26, 0x25, 0x00, 0x00, 0x49, 0x00, (byte) 0xC0 }, lastFrame());
	}

	@Test
	public void bankReplyInTwoChunksIsFlaggedAsParameterData() {
		openLink();
		service.getBank(1);
		// The checksum is 119 + 'B' + length 1 + bank 1, cast to a byte.
		assertArrayEquals(new byte[] { 0x26, 0x24, 'B', 0x01, 0x01, (byte) (119 + 'B' + 1 + 1) }, lastFrame());
		idle(200);
		List<Intent> n = notifications();
		// The reply arrives as a 20-byte and a 17-byte notification, and both are flagged as
		// parameter data, not only the first.
		assertEquals(2, n.size());
		assertEquals(20, n.get(0).getIntExtra(BluetoothLeService.EXTRA_LENGTH, 0));
		assertEquals(17, n.get(1).getIntExtra(BluetoothLeService.EXTRA_LENGTH, 0));
		assertTrue(n.get(0).getBooleanExtra(BluetoothLeService.EXTRA_FLOAT, false));
		assertTrue(n.get(1).getBooleanExtra(BluetoothLeService.EXTRA_FLOAT, false));

		// the frame after it starts afresh: an LED reply is not parameter data
		service.getLEDVersion();
		idle(200);
		Intent led = notifications().get(2);
		// Byte 2 of a 0x24 frame is its command byte; 0x6C marks the LED reply here.
		assertEquals(0x6C, led.getByteArrayExtra(BluetoothLeService.EXTRA_DATA)[2]);
		assertFalse(led.getBooleanExtra(BluetoothLeService.EXTRA_FLOAT, true));
	}

	@Test
	public void setBankSendsHeadFloatsAndNameInChunksAndIsAcknowledged() {
		openLink();
		service.setBank(new byte[] { 2, 4 }, new float[] { 25, 180, 250, 0.2f, 3.5f }, "MYBANK");
		byte[] f = lastFrame();
		// 37 bytes: two header bytes, the command, length 32, 32 payload bytes and the checksum.
		assertEquals(37, f.length);
		assertEquals(32, f[3]);
		assertArrayEquals(new float[] { 25, 180, 250, 0.2f, 3.5f }, copter.banks[2], 0f);
		assertEquals("MYBANK", copter.bankNames[2]);
		assertEquals(4, copter.bankMode[2]);
		idle(100);
		byte[] ack = notifications().get(0).getByteArrayExtra(BluetoothLeService.EXTRA_DATA);
		// The acknowledgement is an empty 0x63 frame: 119 + 0x63 = 218 = 0xDA.
		assertArrayEquals(new byte[] { 0x26, 0x24, 0x63, 0x00, (byte) 0xDA }, ack);
	}

	@Test
	public void parameterSettersCarryTheirValues() {
		openLink();
		service.setRTH(20, 2);
		// The distance argument is scaled by 100 on the way, so 20 becomes 2000.
		assertEquals(2000f, copter.rthDistance(), 0f);
		assertEquals(2, copter.rthMode());
		service.setGeofence(true, false, false, new int[] { 40, 300 });
		assertArrayEquals(new int[] { 1, 40, 300 }, copter.geofence());
		service.setAPLock(true);
		assertTrue(copter.apLock());
		service.txLearn(99);
		// txLearn sends its value as the single payload byte of a 'T' frame, so the checksum adds
		// 99.
		assertArrayEquals(new byte[] { 0x26, 0x24, 'T', 0x01, 99, (byte) (119 + 'T' + 1 + 99) }, lastFrame());
	}

	@Test
	public void ledCommandsGoWrappedForTheLightController() {
		openLink();
		copter.lightSets.add(new CopterStandIn.LightSet("PARTY"));
		service.deleteLEDProfileName("PARTY");
		byte[] f = lastFrame();
		assertEquals('L', f[2]);
		assertEquals(0x06, f[8]);
		assertTrue(copter.lightSets.isEmpty());
	}

	@Test
	public void disconnectBroadcastsAndClearsTheState() {
		openLink();
		service.disconnect();
		idle(50);
		// Disconnect produces exactly one broadcast and resets the state to 0.
		assertEquals(Arrays.asList(BluetoothLeService.ACTION_GATT_DISCONNECTED), actions());
		assertEquals(0, service.getState());
	}

	@Test
	public void hexConversionRoundTrips() {
		byte[] b = { 0x26, 0x25, 0x01, 0x00, 0x48, 0x00, (byte) 0xC0 };
		// Bytes become upper-case hex pairs with no separator. The replace only removes the space
		// written into the expected text.
		assertEquals("2625010048 00C0".replace(" ", ""), BluetoothLeService.bytesToStringUTFCustom(b));
		assertArrayEquals(b, BluetoothLeService.hexStringToByteArray(BluetoothLeService.bytesToStringUTFCustom(b)));
		// null converts to an empty string rather than throwing.
		assertEquals("", BluetoothLeService.bytesToStringUTFCustom(null));
	}
}
