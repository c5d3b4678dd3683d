package com.welnotro.novax;
import android.support.v4.app.FragmentActivity;
import com.welnotro.novax.backend.BluetoothLeService;
import com.welnotro.novax.backend.DatabaseManager;
import com.welnotro.novax.backend.NovaXCheck;
import com.welnotro.novax.model.Commandsent;
import com.welnotro.novax.model.Queue;
import com.welnotro.novax.util.SystemUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;

public class TaskpointActivity extends
		FragmentActivity implements GoogleMap.InfoWindowAdapter, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener {

	private BluetoothLeService mBluetoothLeService;
	private Queue normalQueue;
	private Queue resentQueue;

	private DatabaseManager dbMan;

	// current index sent
	private int sentIndex;

	private int previousReceivedIndex;

	private boolean commandSent;

	/**
	 * @param desp
	 *            command type
	 * @param inputData
	 *            data of command
	 * @param isFollow
	 *            flag follower
	 */
	public void setCommand(char desp, byte[] inputData, boolean isFollow) {

		// The index wraps within 0..255 while sentIndex keeps growing, so sentIndex 255 gives idx
		// 0.
		int idx = (sentIndex + 1) % 256;

		// Follow commands skip the window check and the database and are written straight to the
		// service.
		if (isFollow) {

			String dessp = String.valueOf(desp);

			SystemUtils.takeLog(this, "SEND FOLLOW COMMAND type :" + dessp);

			// A null payload is encoded with length 0.
			int i = inputData == null ? 0 : inputData.length;

			SystemUtils.takeLog(this, "inputData.length : " + i);

			byte[] transmitData = NovaXCheck
					.encodeData(inputData, idx, desp, i);

			String ssss = SystemUtils.time() + "- Sent follow me bytes :"
					+ BluetoothLeService.bytesToStringUTFCustom(transmitData);

			SystemUtils.takeLog(this, ssss);

			// Without a service the bytes are lost, yet the index still advances.
			if (mBluetoothLeService != null)
				mBluetoothLeService.sendCommandData(transmitData);

			SystemUtils.takeLog(this, "sendIndex Follow me at Index  :  " + idx);

			// update index sent
			sentIndex++;

		} else {

			// Non-follow commands more than 10 indices ahead of the last received index are
			// dropped without queueing, and sentIndex is not advanced.
			if (idx - previousReceivedIndex < 11) {
				sendCommand(desp, inputData, idx);
			}
		}
	}

	public void sendCommand(char desp, byte[] inputData, int idx) {

		String dessp = String.valueOf(desp);

		SystemUtils.takeLog(this, "SEND COMMAND type :" + dessp);

		if (desp == 'H') {
			SystemUtils.takeLog(this, "SEND HOMME LOCATION");
		}

		int i = inputData == null ? 0 : inputData.length;

		SystemUtils.takeLog(this, "inputData.length : " + i);

		byte[] transmitData = NovaXCheck.encodeData(inputData, idx, desp, i);

		String stringToStore = BluetoothLeService.bytesToStringUTFCustom(transmitData);

		SystemUtils.takeLog(this, "sendIndex :   " + idx);

		// Indices repeat after 256, so any stored command at this index is replaced.
		Commandsent cmdf = dbMan.getCmd(idx);

		if (cmdf != null)
			dbMan.deleteCmd(cmdf);

		dbMan.addCmd(stringToStore, idx);

		commandSent = true;

		normalQueue.enqueue(transmitData);

		// update index sent
		sentIndex++;
		// Pending resends are drained before the normal queue, so they go out ahead of this
		// command.
		sendQueue(resentQueue, normalQueue);
	}

	/**
	 * Reverses in place; arrays of length 0 or 1 stay unchanged.
	 */
	public static void reverse(byte[] data) {
		for (int left = 0, right = data.length - 1; left < right; left++, right--) {
			// swap the values at the left and right indices
			byte temp = data[left];
			data[left] = data[right];
			data[right] = temp;
		}
	}

	private void sendQueue(Queue resentQ, Queue normalQ) {
		while (!resentQ.isEmpty()) {
			SystemUtils.takeLog(this, "go this resend");
			byte[] data = resentQ.dequeue();

			String ssss = SystemUtils.time() + ": Resent bytes : "
					+ BluetoothLeService.bytesToStringUTFCustom(data);

			SystemUtils.takeLog(this, ssss);

			if (mBluetoothLeService != null)
				mBluetoothLeService.sendCommandData(data);
		}

		while (!normalQ.isEmpty()) {

			SystemUtils.takeLog(this, "go this send");
			byte[] data = normalQ.dequeue();

			String ssss = SystemUtils.time() + ": Sent bytes : "
					+ BluetoothLeService.bytesToStringUTFCustom(data);

			SystemUtils.takeLog(this, ssss);

			if (mBluetoothLeService != null)
				mBluetoothLeService.sendCommandData(data);
		}
	}

	// Characteristic read
	private void onCharacteristicsRead(String broadcast, byte[] bytes,
			int status) {
		SystemUtils.takeLog(this, "read byte");

	}

}
