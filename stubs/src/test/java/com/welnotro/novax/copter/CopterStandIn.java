/*
 * Stand-in for the copter, a Bluetooth LE device that can't be had here. It sits on Robolectric's
 * Bluetooth shadows: it advertises, accepts the GATT connection, and answers what the app writes
 * from the state it keeps (banks, return to home, geofence, AP lock, calibration, LED light sets,
 * waypoints and its position), the way the frames in the app's code show the copter answering.
 * The app's own BluetoothLeService knows nothing of it.
 */
package com.welnotro.novax.copter;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.welnotro.novax.util.SampleGattAttributes;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

public class CopterStandIn {

	public static final String ADDRESS = "C0:FF:EE:35:00:01";
	public static final String NAME = "Novax350";
	/** Pause between two notifications, and the advertising interval. */
	private static final long NOTIFY_MS = 30;
	private static final long ADVERTISE_MS = 400;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final BluetoothDevice device;
	private BluetoothGatt gatt;
	private BluetoothGattCallback app;
	private BluetoothGattCharacteristic rx;
	private boolean notifying;
	private long nextNotifyAt;
	private final ByteArrayOutputStream input = new ByteArrayOutputStream();
	private final List<byte[]> received = new ArrayList<byte[]>();

	/** What the copter reports: its version text and whether it asks to be paired anew. */
	public String versionText = "V01.09-142\n";
	public byte pairingFlag = 0;
	/** Set by the last key written to the command characteristic; cleared by a reboot. */
	private boolean listening;
	private int reboots;
	private int factoryResets;

	/** Flight banks 0 aerial, 1 sport, 2 custom: mode byte, five values and a name. */
	public final byte[] bankMode = new byte[3];
	public final float[][] banks = new float[3][];
	public final String[] bankNames = new String[3];
	private float rthDistance;
	private int rthMode;
	private int geoFlags;
	private int geoHeight;
	private int geoDistance;
	private boolean apLock;

	/** The calibration running, or null, and whether the compass calibration fails. */
	private String calibration;
	public boolean compassFails;

	/** The arm lights: mode, colour, brightness, speed or arm mask, and the light set running. */
	public int ledMode;
	public int[] ledColor = new int[3];
	public int ledBright;
	public int ledArg;
	public String ledRunning;
	public int ledMajor = 1;
	public int ledMinor = 5;
	/**
	 * The light sets in the order they were stored. An upload of the first slot stores a new set,
	 * the other slots fill the newest set of that name, and a delete takes the oldest.
	 */
	public final List<LightSet> lightSets = new ArrayList<LightSet>();

	/** A named light set: four arm slots of 35 bytes each. */
	public static final class LightSet {
		public final String name;
		public final byte[][] slots = new byte[4][35];

		public LightSet(String name) {
			this.name = name;
		}
	}

	/** The newest light set of that name, or null. */
	public LightSet lightSet(String name) {
		LightSet found = null;
		for (LightSet set : lightSets) {
			if (set.name.equals(name)) {
				found = set;
			}
		}
		return found;
	}

	private CopterStandIn() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
		device = adapter.getRemoteDevice(ADDRESS);
		shadowOf(device).setName(NAME);
		shadowOf(device).setGattConnectionInterceptor(this::accept);
		factoryDefaults();
		handler.postDelayed(advertise, ADVERTISE_MS);
	}

	/**
	 * Turns Bluetooth on and puts the copter in range, advertising.
	 */
	public static CopterStandIn install() {
		return new CopterStandIn();
	}

	private void factoryDefaults() {
		banks[0] = new float[] { 20, 120, 150, 0.1f, 4.0f };
		banks[1] = new float[] { 35, 200, 300, 0.1f, 4.0f };
		banks[2] = new float[] { 30, 150, 200, 0.1f, 4.0f };
		bankNames[0] = "AERIAL";
		bankNames[1] = "SPORT";
		bankNames[2] = "CUSTOM";
		Arrays.fill(bankMode, (byte) 0);
		rthDistance = 1500;
		rthMode = 0;
		geoFlags = 3;
		geoHeight = 30;
		geoDistance = 150;
		apLock = false;
	}

	// ------------------------------------------------------------------ advertising

	/**
	 * Flags, the 128-bit service UUID (little-endian), a data byte that says whether the copter
	 * asks to be paired anew, and the name; 62 bytes like advertising data and scan response.
	 */
	byte[] scanRecord() {
		ByteBuffer b = ByteBuffer.allocate(62);
		b.put(new byte[] { 2, 1, 6, 17, 7 });
		UUID u = UUID.fromString(SampleGattAttributes.NOVAX_SERVICE_V);
		ByteBuffer uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
		uuid.putLong(u.getLeastSignificantBits()).putLong(u.getMostSignificantBits());
		b.put(uuid.array());
		b.put(new byte[] { 2, (byte) 0xFF, pairingFlag });
		b.put((byte) (NAME.length() + 1)).put((byte) 9).put(NAME.getBytes());
		return b.array();
	}

	private final Runnable advertise = new Runnable() {
		@Override
		public void run() {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter.isEnabled()) {
				BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
				if (scanner != null) {
					for (ScanCallback cb : new ArrayList<ScanCallback>(shadowOf(scanner).getScanCallbacks())) {
						ScanRecord record = ScanRecord.parseFromBytes(scanRecord());
						cb.onScanResult(1, new ScanResult(device, record, -50, SystemClock.elapsedRealtimeNanos()));
					}
				}
				for (BluetoothAdapter.LeScanCallback cb : new ArrayList<BluetoothAdapter.LeScanCallback>(
						shadowOf(adapter).getLeScanCallbacks())) {
					cb.onLeScan(device, -50, scanRecord());
				}
			}
			handler.postDelayed(this, ADVERTISE_MS);
		}
	};

	// ------------------------------------------------------------------ GATT

	private void accept(BluetoothGatt newGatt) {
		ShadowBluetoothGatt shadow = shadowOf(newGatt);
		BluetoothGattService service = new BluetoothGattService(UUID.fromString(SampleGattAttributes.NOVAX_SERVICE_V),
				BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic cmd = new BluetoothGattCharacteristic(UUID.fromString(SampleGattAttributes.NOVAX_CMD_CHAR),
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
		BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString(SampleGattAttributes.NOVAX_RX_CHAR),
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG),
				BluetoothGattDescriptor.PERMISSION_WRITE));
		BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(UUID.fromString(SampleGattAttributes.NOVAX_TX_CHAR),
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
				BluetoothGattCharacteristic.PERMISSION_WRITE);
		service.addCharacteristic(cmd);
		service.addCharacteristic(notify);
		service.addCharacteristic(tx);
		shadow.addDiscoverableService(service);
		shadow.allowCharacteristicNotification(notify);
		gatt = newGatt;
		rx = notify;
		app = shadow.getGattCallback();
		notifying = false;
		listening = false;
		input.reset();
		shadow.setGattCallback(new Link(app));
		final BluetoothGatt connecting = newGatt;
		handler.postDelayed(() -> {
			if (gatt == connecting && !shadowOf(connecting).isClosed()) {
				shadowOf(connecting).notifyConnection(ADDRESS);
			}
		}, 200);
	}

	/**
	 * Passes the link's events on to the app, and takes what the app writes.
	 */
	private class Link extends BluetoothGattCallback {
		private final BluetoothGattCallback to;

		Link(BluetoothGattCallback to) {
			this.to = to;
		}

		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			to.onConnectionStateChange(g, status, newState);
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			to.onServicesDiscovered(g, status);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
			notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			to.onDescriptorWrite(g, d, status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			byte[] value = c.getValue().clone();
			to.onCharacteristicWrite(g, c, status);
			if (g != gatt) {
				return;
			}
			if (c.getUuid().toString().equals(SampleGattAttributes.NOVAX_CMD_CHAR)) {
				listening = true;
				input.reset();
			} else if (listening) {
				take(value);
			}
		}
	}

	/**
	 * Sends bytes to the app as notifications of at most 20 bytes, in order, one every
	 * NOTIFY_MS.
	 */
	private void notifyApp(byte[] bytes) {
		notifyLater(bytes, 0);
	}

	private void notifyLater(byte[] bytes, long delayMs) {
		final BluetoothGatt to = gatt;
		long now = SystemClock.uptimeMillis();
		long at = Math.max(now + Math.max(delayMs, NOTIFY_MS), nextNotifyAt + NOTIFY_MS);
		for (int i = 0; i < bytes.length; i += 20) {
			final byte[] chunk = Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + 20));
			handler.postAtTime(() -> {
				if (to == gatt && notifying && shadowOf(to).isConnected()) {
					rx.setValue(chunk);
					app.onCharacteristicChanged(to, rx, chunk);
				}
			}, at);
			nextNotifyAt = at;
			at += NOTIFY_MS;
		}
	}

	private void text(String s, long delayMs) {
		notifyLater(s.getBytes(), delayMs);
	}

	// ------------------------------------------------------------------ frames

	/** The frames the copter took from the app, oldest first. */
	public List<byte[]> received() {
		return received;
	}

	private static int checksum(byte[] f, int end) {
		int sum = 119;
		for (int i = 2; i < end; i++) {
			sum += f[i];
		}
		return sum & 0xFF;
	}

	/** A "&$" reply: command, length, payload and checksum. */
	static byte[] frame(int command, byte[] payload) {
		byte[] f = new byte[payload.length + 5];
		f[0] = 0x26;
		f[1] = 0x24;
		f[2] = (byte) command;
		f[3] = (byte) payload.length;
		System.arraycopy(payload, 0, f, 4, payload.length);
		f[f.length - 1] = (byte) checksum(f, f.length - 1);
		return f;
	}

	/** An LED controller reply: "&$l", count, code, data and its checksum. */
	static byte[] ledReply(int code, byte... data) {
		byte[] f = new byte[data.length + 6];
		f[0] = 0x26;
		f[1] = 0x24;
		f[2] = 0x6C;
		f[3] = (byte) (data.length + 2);
		f[4] = (byte) code;
		System.arraycopy(data, 0, f, 5, data.length);
		int sum = 1;
		for (int i = 4; i < f.length - 1; i++) {
			sum += f[i];
		}
		f[f.length - 1] = (byte) sum;
		return f;
	}

	/**
	 * Collects written chunks and handles each whole frame whose checksum holds.
	 */
	private void take(byte[] chunk) {
		input.write(chunk, 0, chunk.length);
		byte[] buf = input.toByteArray();
		int start = 0;
		while (buf.length - start >= 4) {
			if (buf[start] != 0x26 || (buf[start + 1] != 0x24 && buf[start + 1] != 0x25)) {
				start++;
				continue;
			}
			boolean indexed = buf[start + 1] == 0x25;
			if (indexed && buf.length - start < 6) {
				break;
			}
			int total = indexed ? (buf[start + 5] & 0xFF) + 7 : (buf[start + 3] & 0xFF) + 5;
			if (buf.length - start < total) {
				break;
			}
			byte[] f = Arrays.copyOfRange(buf, start, start + total);
			start += total;
			if ((f[f.length - 1] & 0xFF) == checksum(f, f.length - 1)) {
				received.add(f);
				if (indexed) {
					indexed(f);
				} else {
					command(f);
				}
			}
		}
		input.reset();
		input.write(buf, start, buf.length - start);
	}

	private void command(byte[] f) {
		byte[] p = Arrays.copyOfRange(f, 4, f.length - 1);
		switch (f[2]) {
		case 'V':
			text(versionText, 0);
			break;
		case 'R':
			reboots++;
			listening = false;
			calibration = null;
			break;
		case 'F':
			factoryResets++;
			factoryDefaults();
			text("Set Copter to def\n", 300);
			break;
		case 'X':
			calibrate("gyro", "Acc calib", "Rotate", "Done");
			break;
		case 'C':
			if (compassFails) {
				calibrate("compass", "Turn in Nick", "90 deg", "Roll", "abord");
			} else {
				calibrate("compass", "Turn in Nick", "90 deg", "Roll", "yaw", "compensated");
			}
			break;
		case 'T':
			calibrate("remote", "Throttle", "Yaw", "Nick", "Roll", "1 to the Pos 3", "2 to the Pos 3",
					"3 to the Pos 3", "4 to the Pos 3", "succesful");
			break;
		case 'B':
		case 'b':
			bank(f[2], p);
			break;
		case 'A':
			notifyApp(frame('A', ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).putFloat(rthDistance)
					.put((byte) rthMode).array()));
			break;
		case 'a': {
			ByteBuffer b = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
			rthDistance = b.getFloat();
			rthMode = b.get();
			ack();
			break;
		}
		case 'G':
			notifyApp(frame('G', ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).put((byte) geoFlags)
					.putShort((short) geoHeight).putShort((short) geoDistance).array()));
			break;
		case 'g': {
			ByteBuffer b = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
			geoFlags = b.get();
			geoHeight = b.getShort();
			geoDistance = b.getShort();
			ack();
			break;
		}
		case 'P':
			notifyApp(frame('P', new byte[] { (byte) (apLock ? 1 : 0) }));
			break;
		case 'p':
			apLock = p[0] == 1;
			notifyApp(frame('P', new byte[] { (byte) (apLock ? 1 : 0) }));
			break;
		case 'L':
			led(p);
			break;
		default:
			break;
		}
	}

	private void ack() {
		notifyApp(frame('c', new byte[0]));
	}

	/**
	 * A calibration answers with its steps about two seconds apart, as the copter is turned or
	 * the sticks are moved; a second one while one runs is refused.
	 */
	private void calibrate(final String type, String... steps) {
		if (calibration != null) {
			text("other cal active", 0);
			return;
		}
		calibration = type;
		long delay = 300;
		for (String s : steps) {
			text(s + "\n", delay);
			delay += 2000;
		}
		final long end = nextNotifyAt;
		handler.postAtTime(() -> {
			if (type.equals(calibration)) {
				calibration = null;
			}
		}, end + 1);
	}

	/**
	 * 'B' with one byte asks for a bank; 'b' with 32 bytes (head, five floats, a ten-byte name) sets
	 * the custom one.
	 */
	private void bank(byte command, byte[] p) {
		if (command == 'B' && p.length == 1) {
			int option = p[0];
			if (option < 0 || option > 2) {
				return;
			}
			ByteBuffer b = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
			b.put((byte) option).put(bankMode[option]);
			for (float v : banks[option]) {
				b.putFloat(v);
			}
			byte[] name = bankNames[option].getBytes();
			b.put(name, 0, Math.min(10, name.length));
			notifyApp(frame('B', b.array()));
		} else if (command == 'b' && p.length == 32) {
			ByteBuffer b = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
			int option = b.get();
			if (option < 0 || option > 2) {
				return;
			}
			bankMode[option] = b.get();
			for (int i = 0; i < 5; i++) {
				banks[option][i] = b.getFloat();
			}
			bankNames[option] = new String(p, 22, 10).trim();
			ack();
		}
	}

	public float rthDistance() {
		return rthDistance;
	}

	public int rthMode() {
		return rthMode;
	}

	public int[] geofence() {
		return new int[] { geoFlags, geoHeight, geoDistance };
	}

	public boolean apLock() {
		return apLock;
	}

	public int reboots() {
		return reboots;
	}

	public int factoryResets() {
		return factoryResets;
	}

	// ------------------------------------------------------------------ arm lights

	private static String name(byte[] b, int from) {
		return new String(b, from, 8).trim();
	}

	/**
	 * An LED controller frame passed on by the flight controller.
	 */
	private void led(byte[] inner) {
		if (inner.length < 6 || inner[0] != 0x26 || inner[1] != 0x24 || inner[2] != 0x6C) {
			return;
		}
		int sum = 1;
		for (int i = 4; i < inner.length - 1; i++) {
			sum += inner[i];
		}
		if ((byte) sum != inner[inner.length - 1]) {
			return;
		}
		byte[] d = Arrays.copyOfRange(inner, 5, inner.length - 1);
		switch (inner[4]) {
		case 0x01:
			ledMode = d[0];
			ledColor = new int[] { d[1] & 0xFF, d[2] & 0xFF, d[3] & 0xFF };
			ledBright = d[4] & 0xFF;
			ledArg = d[5] & 0xFF;
			ledRunning = null;
			notifyApp(ledReply(0x11, (byte) 0));
			break;
		case 0x03:
			notifyApp(ledReply(0x13, (byte) ledMajor, (byte) ledMinor));
			break;
		case 0x04:
			text("Varific 50%\n", 500);
			text("Varific 100%\n", 1000);
			text("system vers " + ledMajor + "." + ledMinor + "\n", 1500);
			break;
		case 0x05: {
			int page = d[0];
			List<String> names = new ArrayList<String>();
			for (LightSet set : lightSets) {
				names.add(set.name);
			}
			ByteBuffer b = ByteBuffer.allocate(43);
			b.put((byte) 0x15).put((byte) names.size()).put((byte) page);
			for (int i = page * 5; i < Math.min(names.size(), page * 5 + 5); i++) {
				b.put(Arrays.copyOf(names.get(i).getBytes(), 8));
			}
			// the list comes back in the flight controller's own frame
			notifyApp(frame('L', b.array()));
			break;
		}
		case 0x06: {
			LightSet oldest = null;
			for (LightSet set : lightSets) {
				if (set.name.equals(name(d, 0))) {
					oldest = set;
					break;
				}
			}
			boolean deleted = lightSets.remove(oldest);
			notifyApp(ledReply(0x10, (byte) (deleted ? 0 : 1)));
			break;
		}
		case 0x07: {
			String n = name(d, 0);
			int slot = Integer.numberOfTrailingZeros(d[8] & 0xFF);
			if (slot > 3 || d.length < 44) {
				notifyApp(ledReply(0x11, (byte) 2));
				break;
			}
			LightSet set = lightSet(n);
			if (set == null || slot == 0) {
				set = new LightSet(n);
				lightSets.add(set);
			}
			set.slots[slot] = Arrays.copyOfRange(d, 9, 44);
			notifyApp(ledReply(0x11, (byte) 0));
			break;
		}
		case 0x08: {
			// a download names its slot 1..4, an upload by its bit
			LightSet set = lightSet(name(d, 0));
			int slot = d[8] - 1;
			if (set != null && slot >= 0 && slot <= 3) {
				notifyApp(ledReply(0x18, set.slots[slot]));
			}
			break;
		}
		case 0x09: {
			String n = name(d, 0);
			boolean known = lightSet(n) != null;
			if (known) {
				ledRunning = n;
			}
			notifyApp(ledReply(0x11, (byte) (known ? 0 : 2)));
			break;
		}
		default:
			break;
		}
	}

	// ------------------------------------------------------------------ waypoint link

	/** A target the copter was sent: position, altitude in cm, speed in 0.1 m/s, hold in s. */
	public static final class Waypoint {
		public final double lat, lon;
		public final int altitudeCm, speed, hold, flags;

		Waypoint(double lat, double lon, int altitudeCm, int speed, int hold, int flags) {
			this.lat = lat;
			this.lon = lon;
			this.altitudeCm = altitudeCm;
			this.speed = speed;
			this.hold = hold;
			this.flags = flags;
		}
	}

	private static final long TICK_MS = 250;
	private static final double METRES_PER_DEGREE = 111320;

	/** Where the copter is, its height in dm, whether it flies, and its home. */
	public double lat = 47.3769, lon = 8.5417;
	public int altitudeDm;
	public boolean flying;
	public double homeLat = lat, homeLon = lon;
	/** The targets taken from 'O', in order; the one flown to and the one after it. */
	public final List<Waypoint> waypoints = new ArrayList<Waypoint>();
	public Waypoint current, next;
	/** The point of interest circled, its radius in cm, seconds per turn (negative: the other way). */
	public double[] poi;
	public int poiRadiusCm, poiSeconds;
	public boolean landing, returning;
	/** Whether it may take off, and whether its telemetry has stopped reaching the phone. */
	public boolean ready = true, silent;
	public int takeOffCm;
	/** The last command the copter took, and how many commands it took. */
	private int acked;
	private boolean streaming;
	private int targetDm, holdTicks, report = 1, tick;
	private long flightTicks;
	private boolean justSwitched, justFinished;

	/** A "&%" packet: the last command taken, the status byte, the telegram, its length and payload. */
	private byte[] packet(char telegram, byte[] payload) {
		byte[] f = new byte[payload.length + 7];
		f[0] = 0x26;
		f[1] = 0x25;
		f[2] = (byte) acked;
		f[3] = (byte) (7 | report << 3 | (flying ? 0x80 : 0));
		f[4] = (byte) telegram;
		f[5] = (byte) payload.length;
		System.arraycopy(payload, 0, f, 6, payload.length);
		f[f.length - 1] = (byte) checksum(f, f.length - 1);
		return f;
	}

	private static ByteBuffer le(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static double metres(double lat1, double lon1, double lat2, double lon2) {
		double dy = (lat2 - lat1) * METRES_PER_DEGREE;
		double dx = (lon2 - lon1) * METRES_PER_DEGREE * Math.cos(Math.toRadians(lat1));
		return Math.hypot(dx, dy);
	}

	private boolean outOfFence(double tLat, double tLon) {
		return (geoFlags & 1) != 0 && metres(homeLat, homeLon, tLat, tLon) > geoDistance;
	}

	/**
	 * A "&%" command: 'J' asks for the version, 'I' starts telemetry from index 0; the others are
	 * taken once, in index order, and acknowledged in the next packet.
	 */
	private void indexed(byte[] f) {
		char cmd = (char) f[4];
		ByteBuffer p = ByteBuffer.wrap(f, 6, f[5] & 0xFF).order(ByteOrder.LITTLE_ENDIAN);
		if (cmd == 'J') {
			notifyApp(packet('v', "V01.42\r\n".getBytes()));
			return;
		}
		if (cmd == 'I') {
			acked = 0;
			if (!streaming) {
				streaming = true;
				handler.postDelayed(stream, TICK_MS);
			}
			return;
		}
		int ahead = ((f[2] & 0xFF) - acked) & 0xFF;
		if (ahead < 1 || ahead > 10) {
			return;
		}
		acked = f[2] & 0xFF;
		switch (cmd) {
		case 'C':
			if (!flying) {
				takeOffCm = p.getShort() & 0xFFFF;
				targetDm = takeOffCm / 10;
				flying = true;
				flightTicks = 0;
				homeLat = lat;
				homeLon = lon;
			}
			break;
		case 'L':
			stopTasks();
			landing = true;
			break;
		case 'R':
			stopTasks();
			returning = true;
			break;
		case 'P':
			stopTasks();
			break;
		case 'H':
			notifyApp(packet('h', le(8).putInt((int) Math.round(homeLat * 1e7)).putInt((int) Math.round(homeLon * 1e7)).array()));
			break;
		case 'O': {
			int flags = p.get();
			Waypoint w = new Waypoint(p.getInt() / 1e7, p.getInt() / 1e7, p.getShort() & 0xFFFF, p.get() & 0xFF, p.get() & 0xFF, flags);
			if (!flying) {
				break;
			}
			if (outOfFence(w.lat, w.lon)) {
				notifyApp(packet('y', new byte[] { 0, 1 }));
				break;
			}
			waypoints.add(w);
			poi = null;
			if ((flags & 1) == 1 && current != null) {
				next = w;
			} else {
				current = w;
				next = null;
				holdTicks = -1;
				justFinished = false;
			}
			break;
		}
		case 'Q':
		case 'W': {
			double[] c = { p.getInt() / 1e7, p.getInt() / 1e7 };
			if (!flying) {
				break;
			}
			if (outOfFence(c[0], c[1])) {
				notifyApp(packet('y', new byte[] { 0, 1 }));
				break;
			}
			stopTasks();
			poi = c;
			if (cmd == 'Q') {
				poiRadiusCm = p.getShort() & 0xFFFF;
				poiSeconds = p.get();
			} else {
				poiRadiusCm = (int) (metres(c[0], c[1], lat, lon) * 100);
				poiSeconds = 0;
			}
			break;
		}
		default:
			break;
		}
	}

	private void stopTasks() {
		current = null;
		next = null;
		poi = null;
		landing = false;
		returning = false;
		justSwitched = false;
		justFinished = false;
	}

	/** Moves towards a point at speed m/s for one tick; true once there. */
	private boolean moveTo(double tLat, double tLon, double speed) {
		double d = metres(lat, lon, tLat, tLon);
		double step = speed * TICK_MS / 1000.0;
		if (d <= step) {
			lat = tLat;
			lon = tLon;
			return true;
		}
		lat += (tLat - lat) * step / d;
		lon += (tLon - lon) * step / d;
		return false;
	}

	/** One tick of flight, then one telemetry packet: position, state, home and speeds in turn. */
	private final Runnable stream = new Runnable() {
		@Override
		public void run() {
			if (gatt == null || !shadowOf(gatt).isConnected()) {
				streaming = false;
				return;
			}
			fly();
			if (silent) {
				handler.postDelayed(this, TICK_MS);
				return;
			}
			double toTarget = current != null ? metres(lat, lon, current.lat, current.lon)
					: poi != null ? metres(lat, lon, poi[0], poi[1]) : 0;
			switch (tick++ % 4) {
			case 0:
				notifyApp(packet('x', le(10).putInt((int) Math.round(lat * 1e7)).putInt((int) Math.round(lon * 1e7))
						.putShort((short) 0).array()));
				break;
			case 1:
				notifyApp(packet('t', le(6).put((byte) (8 | 4 << 4)).put((byte) 117).putShort((short) (flightTicks * TICK_MS / 1000))
						.putShort((short) altitudeDm).array()));
				break;
			case 2:
				notifyApp(packet('h', le(8).putInt((int) Math.round(homeLat * 1e7)).putInt((int) Math.round(homeLon * 1e7)).array()));
				break;
			default:
				notifyApp(packet('u', le(7).put((byte) 0).put((byte) (current != null ? current.speed : 0)).put((byte) 0)
						.putShort((short) (metres(lat, lon, homeLat, homeLon) * 10)).putShort((short) (toTarget * 10)).array()));
				break;
			}
			handler.postDelayed(this, TICK_MS);
		}
	};

	private void fly() {
		if (!flying) {
			report = ready ? 1 : 0;
			return;
		}
		flightTicks++;
		if (landing) {
			altitudeDm = Math.max(0, altitudeDm - 3);
			report = 14;
			if (altitudeDm == 0) {
				flying = false;
				landing = false;
				report = 1;
			}
			return;
		}
		if (altitudeDm < targetDm) {
			altitudeDm = Math.min(targetDm, altitudeDm + 5);
			report = 2;
			return;
		}
		if (returning) {
			report = 10;
			if (moveTo(homeLat, homeLon, 5)) {
				returning = false;
				landing = true;
			}
			return;
		}
		if (poi != null) {
			report = 11;
			if (poiSeconds != 0) {
				// onto the circle first, then round it
				double r = poiRadiusCm / 100.0;
				double cos = Math.cos(Math.toRadians(poi[0]));
				double dy = (lat - poi[0]) * METRES_PER_DEGREE;
				double dx = (lon - poi[1]) * METRES_PER_DEGREE * cos;
				double a = Math.atan2(dy, dx);
				if (Math.abs(Math.hypot(dx, dy) - r) > 1) {
					moveTo(poi[0] + r * Math.sin(a) / METRES_PER_DEGREE, poi[1] + r * Math.cos(a) / (METRES_PER_DEGREE * cos), 3);
				} else {
					// a positive time is clockwise, seen from above
					a -= 2 * Math.PI * TICK_MS / 1000.0 / poiSeconds;
					lat = poi[0] + r * Math.sin(a) / METRES_PER_DEGREE;
					lon = poi[1] + r * Math.cos(a) / (METRES_PER_DEGREE * cos);
				}
			}
			return;
		}
		if (justSwitched || justFinished) {
			report = justSwitched ? 8 : 9;
			justSwitched = false;
			justFinished = false;
			return;
		}
		if (current == null) {
			report = 1;
			return;
		}
		targetDm = current.altitudeCm / 10;
		altitudeDm += Integer.signum(targetDm - altitudeDm) * Math.min(5, Math.abs(targetDm - altitudeDm));
		if (holdTicks < 0) {
			report = 7;
			if (moveTo(current.lat, current.lon, Math.max(1, current.speed) / 10.0) && altitudeDm == targetDm) {
				holdTicks = (int) (current.hold * 1000 / TICK_MS);
			}
			return;
		}
		report = 6;
		if (holdTicks-- > 0) {
			return;
		}
		if (next != null) {
			current = next;
			next = null;
			holdTicks = -1;
			justSwitched = true;
		} else {
			current = null;
			justFinished = true;
		}
	}
}
