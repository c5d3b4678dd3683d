package com.welnotro.novax.backend;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.welnotro.novax.util.SampleGattAttributes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Holds the app's one GATT link to the copter. Screens bind to it, follow its broadcasts and
 * send their commands through it. Writes are queued and go out one at a time, in chunks of at
 * most 20 bytes.
 */
public class BluetoothLeService extends Service {

	public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
	public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
	public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
	public static final String ACTION_GATT_CMDC_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_CMDC_DISCOVERED";
	public static final String ACTION_GATT_RXC_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_RXC_DISCOVERED";
	public static final String ACTION_GATT_TXC_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_TXC_DISCOVERED";
	public static final String ACTION_DATA_NOTIFY = "android.ble.common.ACTION_DATA_NOTIFY";
	public static final String ACTION_DATA_WRITE = "android.ble.common.ACTION_DATA_WRITE";
	public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
	public static final String EXTRA_UUID = "android.ble.common.EXTRA_UUID";
	public static final String EXTRA_STATUS = "android.ble.common.EXTRA_STATUS";
	/** True when the notification is part of a binary parameter frame ("&$", not LED). */
	public static final String EXTRA_FLOAT = "android.ble.common.EXTRA_FLOAT";
	public static final String EXTRA_LENGTH = "android.ble.common.EXTRA_LENGTH";

	/** Command letter that passes an LED frame on to the arm-light controller. */
	private static final char LED = 'L';
	private static final byte LED_VERSION = 0x03;
	private static final byte LED_UPGRADE = 0x04;
	private static final byte LED_DELETE = 0x06;

	/** The address last given to connect. */
	public static String mBluetoothDeviceAddress;
	private static BluetoothGatt mBluetoothGatt;

	/** True while a screen is bound. */
	public boolean bound;
	private int mState = BluetoothProfile.STATE_DISCONNECTED;
	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;
	private BLEServiceCallback mBLEServiceCb;
	private final LinkedList<Object[]> mWriteQueue = new LinkedList<Object[]>();
	private boolean mWriting;
	/** Bytes of a parameter frame still to come in later notifications. */
	private int mParamBytesLeft;
	private final IBinder mBinder = new LocalBinder();

	public interface BLEServiceCallback {
		void displayRssi(int rssi);

		void notifyConnectedGATT();

		void notifyDisconnectedGATT();

		void displayGATTServices();
	}

	public class LocalBinder extends Binder {
		public BluetoothLeService getService() {
			return BluetoothLeService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		bound = true;
		return mBinder;
	}

	@Override
	public void onRebind(Intent intent) {
		bound = true;
	}

	/**
	 * The link stays open for the next screen that binds.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		bound = false;
		return true;
	}

	@Override
	public void onDestroy() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
		super.onDestroy();
	}

	public static BluetoothGatt getBtGatt() {
		return mBluetoothGatt;
	}

	/**
	 * Safe to call on every bind: it only looks up the adapter.
	 */
	public boolean initialize() {
		if (mBluetoothManager == null) {
			mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null) {
				return false;
			}
		}
		mBluetoothAdapter = mBluetoothManager.getAdapter();
		return mBluetoothAdapter != null;
	}

	/**
	 * Opens a new link to address, closing any earlier one.
	 */
	public boolean connect(String address) {
		if (mBluetoothAdapter == null || address == null) {
			return false;
		}
		synchronized (this) {
			mWriteQueue.clear();
			mWriting = false;
			mParamBytesLeft = 0;
		}
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
		}
		mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, mGattCallback);
		mBluetoothDeviceAddress = address;
		mState = BluetoothProfile.STATE_CONNECTING;
		return true;
	}

	public void disconnect() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.disconnect();
		}
	}

	public int getState() {
		return mState;
	}

	public void setState(int state) {
		mState = state;
	}

	public void setBLEServiceCb(BLEServiceCallback cb) {
		mBLEServiceCb = cb;
	}

	public List<BluetoothGattService> getSupportedGattServices() {
		return mBluetoothGatt == null ? null : mBluetoothGatt.getServices();
	}

	private BluetoothGattCharacteristic characteristic(String uuid) {
		if (mBluetoothGatt == null) {
			return null;
		}
		BluetoothGattService service = mBluetoothGatt.getService(UUID.fromString(SampleGattAttributes.NOVAX_SERVICE_V));
		return service == null ? null : service.getCharacteristic(UUID.fromString(uuid));
	}

	/**
	 * First step of opening the link: writes the key, the bytes of the copter's address, to the
	 * command characteristic. The write's completion broadcasts ACTION_GATT_CMDC_DISCOVERED. Does
	 * nothing while the services are not yet discovered.
	 */
	public void setCmdChar(String key) {
		BluetoothGattCharacteristic cmd = characteristic(SampleGattAttributes.NOVAX_CMD_CHAR);
		if (cmd == null) {
			return;
		}
		String address = key != null ? key : mBluetoothDeviceAddress;
		byte[] value = address == null ? new byte[0] : hexStringToByteArray(address.replace(":", ""));
		enqueue(new Object[] { cmd, value });
	}

	/**
	 * Second step: turns on notifications from the copter; ACTION_GATT_RXC_DISCOVERED follows.
	 */
	public void setReadChar() {
		BluetoothGattCharacteristic rx = characteristic(SampleGattAttributes.NOVAX_RX_CHAR);
		if (rx == null) {
			return;
		}
		mBluetoothGatt.setCharacteristicNotification(rx, true);
		BluetoothGattDescriptor cccd = rx.getDescriptor(UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
		if (cccd != null) {
			enqueue(new Object[] { cccd, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE });
		}
	}

	/**
	 * Last step: commands can now be written; broadcasts ACTION_GATT_TXC_DISCOVERED.
	 */
	public void setWriteChar() {
		if (characteristic(SampleGattAttributes.NOVAX_TX_CHAR) != null) {
			broadcast(new Intent(ACTION_GATT_TXC_DISCOVERED));
		}
	}

	/**
	 * Writes an already framed command as it is.
	 */
	public void sendCommandData(byte[] data) {
		BluetoothGattCharacteristic tx = characteristic(SampleGattAttributes.NOVAX_TX_CHAR);
		if (tx == null || data == null) {
			return;
		}
		for (int i = 0; i < data.length; i += 20) {
			enqueue(new Object[] { tx, Arrays.copyOfRange(data, i, Math.min(data.length, i + 20)) });
		}
	}

	private synchronized void enqueue(Object[] write) {
		mWriteQueue.add(write);
		if (!mWriting) {
			nextWrite();
		}
	}

	/**
	 * Starts queued writes until one is in flight; its callback calls this again.
	 */
	private synchronized void nextWrite() {
		mWriting = false;
		while (!mWriting && !mWriteQueue.isEmpty() && mBluetoothGatt != null) {
			Object[] write = mWriteQueue.poll();
			byte[] value = (byte[]) write[1];
			mWriting = true;
			boolean started;
			if (write[0] instanceof BluetoothGattDescriptor) {
				BluetoothGattDescriptor d = (BluetoothGattDescriptor) write[0];
				d.setValue(value);
				started = mBluetoothGatt.writeDescriptor(d);
			} else {
				BluetoothGattCharacteristic c = (BluetoothGattCharacteristic) write[0];
				c.setValue(value);
				started = mBluetoothGatt.writeCharacteristic(c);
			}
			if (!started) {
				mWriting = false;
			}
		}
	}

	/**
	 * A "&$" command frame: the command's three characters, the payload length, the payload and
	 * the NovaX checksum.
	 */
	static byte[] novaxFrame(char[] command, byte[] payload) {
		byte[] head = { (byte) command[0], (byte) command[1], (byte) command[2], (byte) payload.length };
		byte[] frame = NovaXCheck.concat(head, payload);
		return NovaXCheck.concat(frame, NovaXCheck.calculateCheckSum(frame, frame.length));
	}

	/**
	 * An LED controller frame ("&$l", count, code, data, checksum of 1 plus the bytes after the
	 * count), wrapped for the flight controller to pass on.
	 */
	static byte[] ledFrame(byte code, byte[] data) {
		byte[] inner = new byte[data.length + 6];
		inner[0] = 0x26;
		inner[1] = 0x24;
		inner[2] = 0x6C;
		inner[3] = (byte) (data.length + 2);
		inner[4] = code;
		System.arraycopy(data, 0, inner, 5, data.length);
		int sum = 1;
		for (int i = 4; i < inner.length - 1; i++) {
			sum += inner[i];
		}
		inner[inner.length - 1] = (byte) sum;
		return novaxFrame(new char[] { NOVAXcommand.sync1, NOVAXcommand.sync2, LED }, inner);
	}

	private void send(char[] command, byte... payload) {
		sendCommandData(novaxFrame(command, payload));
	}

	public void getVersion() {
		send(NOVAXcommand.getVersion);
	}

	/**
	 * A request of the indexed "&%" family, such as 'J' (version) or 'I' (telemetry).
	 */
	public void getRCEYE(int index, char desp) {
		sendCommandData(NovaXCheck.encodeData(null, index, desp, 0));
	}

	public void reset() {
		send(NOVAXcommand.reset);
	}

	public void factoryReset() {
		send(NOVAXcommand.factoryReset);
	}

	public void acc() {
		send(NOVAXcommand.callibrateACC);
	}

	public void compass() {
		send(NOVAXcommand.callibrateCompass);
	}

	public void txLearn(int v) {
		send(NOVAXcommand.callibrateTx, (byte) v);
	}

	/**
	 * Asks for flight bank option: 0 aerial, 1 sport, 2 custom.
	 */
	public void getBank(int option) {
		send(NOVAXcommand.getBankParam, (byte) option);
	}

	/**
	 * Writes a bank: the two head bytes, the five values as little-endian floats and the name in
	 * ten bytes, the layout the copter answers getBank with.
	 */
	public void setBank(byte[] head, float[] vals, String name) {
		ByteBuffer b = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
		b.put(head, 0, 2);
		for (int i = 0; i < 5; i++) {
			b.putFloat(vals[i]);
		}
		byte[] n = name == null ? new byte[0] : name.getBytes();
		b.put(n, 0, Math.min(10, n.length));
		send(NOVAXcommand.setBankParam, b.array());
	}

	/** Return to home, kept under the altitude parameter. */
	public void getRTH() {
		send(NOVAXcommand.getAltitudeParam);
	}

	/**
	 * Sets the return-to-home distance (sent times 100, as a little-endian float) and mode.
	 */
	public void setRTH(int dist, int mode) {
		ByteBuffer b = ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN);
		b.putFloat(dist * 100f).put((byte) mode);
		send(NOVAXcommand.setAltitudeParam, b.array());
	}

	/** The geofence, kept under the GPS parameter. */
	public void getGeo() {
		send(NOVAXcommand.getGPSParam);
	}

	/**
	 * Sets the geofence: a flags byte (bit 0 height limit, bit 1 distance limit, bit 2 third
	 * flag), then height and distance as little-endian 16-bit values.
	 */
	public void setGeofence(boolean en1, boolean en2, boolean en3, int[] hd) {
		ByteBuffer b = ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN);
		b.put((byte) ((en1 ? 1 : 0) | (en2 ? 2 : 0) | (en3 ? 4 : 0)));
		b.putShort((short) hd[0]).putShort((short) hd[1]);
		send(NOVAXcommand.setGPSParam, b.array());
	}

	/** The AP lock, kept under the protocol parameter. */
	public void getAPLock() {
		send(NOVAXcommand.getProtocolParam);
	}

	public void setAPLock(boolean on) {
		send(NOVAXcommand.setProtocolParam, (byte) (on ? 1 : 0));
	}

	public void getLEDVersion() {
		sendCommandData(ledFrame(LED_VERSION, new byte[0]));
	}

	/**
	 * Starts the LED controller's firmware update; the copter reports its progress in text.
	 */
	public void upgradeLED() {
		sendCommandData(ledFrame(LED_UPGRADE, new byte[0]));
	}

	/**
	 * Deletes the light set of that name (eight bytes, zero padded) from the copter.
	 */
	public void deleteLEDProfileName(String name) {
		byte[] n = Arrays.copyOf(name.getBytes(), 8);
		sendCommandData(ledFrame(LED_DELETE, n));
	}

	/**
	 * Two hex digits per byte, no separators; null gives "".
	 */
	public static String bytesToStringUTFCustom(byte[] b) {
		StringBuilder sb = new StringBuilder();
		if (b != null) {
			for (byte x : b) {
				sb.append(String.format("%02X", x));
			}
		}
		return sb.toString();
	}

	public static byte[] hexStringToByteArray(String s) {
		byte[] data = new byte[s.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) ((Character.digit(s.charAt(2 * i), 16) << 4) + Character.digit(s.charAt(2 * i + 1), 16));
		}
		return data;
	}

	private void broadcast(Intent intent) {
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}

	/**
	 * True for a chunk of a binary parameter frame: one that starts "&$" and is not an LED frame,
	 * or the rest of such a frame.
	 */
	private synchronized boolean isParamChunk(byte[] v) {
		if (mParamBytesLeft > 0) {
			mParamBytesLeft -= v.length;
			return true;
		}
		if (v.length >= 4 && v[0] == 0x26 && v[1] == 0x24 && v[2] != 0x6C) {
			mParamBytesLeft = (v[3] & 0xFF) + 5 - v.length;
			return true;
		}
		return false;
	}

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (gatt != mBluetoothGatt) {
				return;
			}
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				mState = BluetoothProfile.STATE_CONNECTED;
				broadcast(new Intent(ACTION_GATT_CONNECTED).putExtra(EXTRA_STATUS, status));
				if (mBLEServiceCb != null) {
					mBLEServiceCb.notifyConnectedGATT();
				}
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				mState = BluetoothProfile.STATE_DISCONNECTED;
				synchronized (BluetoothLeService.this) {
					mWriteQueue.clear();
					mWriting = false;
				}
				broadcast(new Intent(ACTION_GATT_DISCONNECTED).putExtra(EXTRA_STATUS, status));
				if (mBLEServiceCb != null) {
					mBLEServiceCb.notifyDisconnectedGATT();
				}
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED).putExtra(EXTRA_STATUS, status));
				if (mBLEServiceCb != null) {
					mBLEServiceCb.displayGATTServices();
				}
			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
			String uuid = c.getUuid().toString();
			byte[] value = c.getValue();
			if (SampleGattAttributes.NOVAX_CMD_CHAR.equals(uuid)) {
				broadcast(new Intent(ACTION_GATT_CMDC_DISCOVERED).putExtra(EXTRA_DATA, value));
			} else {
				broadcast(new Intent(ACTION_DATA_WRITE).putExtra(EXTRA_UUID, uuid).putExtra(EXTRA_STATUS, status)
						.putExtra(EXTRA_DATA, value));
			}
			nextWrite();
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcast(new Intent(ACTION_GATT_RXC_DISCOVERED));
			}
			nextWrite();
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
			byte[] value = c.getValue();
			if (value == null) {
				return;
			}
			broadcast(new Intent(ACTION_DATA_NOTIFY).putExtra(EXTRA_DATA, value)
					.putExtra(EXTRA_UUID, c.getUuid().toString()).putExtra(EXTRA_FLOAT, isParamChunk(value))
					.putExtra(EXTRA_LENGTH, value.length));
		}
	};
}
