package com.welnotro.novax.util;

/**
 * UUIDs of the copter's GATT service and its characteristics.
 */
public class SampleGattAttributes {
	/** The primary service the copter advertises and serves. */
	public static final String NOVAX_SERVICE_V = "c1a50001-7e2b-4d3a-9f60-2b1c0ad3e5a7";
	/** Command characteristic: the app writes the pairing key here to open the link. */
	public static final String NOVAX_CMD_CHAR = "c1a50002-7e2b-4d3a-9f60-2b1c0ad3e5a7";
	/** Device to app: notifications carry the copter's replies. */
	public static final String NOVAX_RX_CHAR = "c1a50003-7e2b-4d3a-9f60-2b1c0ad3e5a7";
	/** App to device: commands are written here. */
	public static final String NOVAX_TX_CHAR = "c1a50004-7e2b-4d3a-9f60-2b1c0ad3e5a7";
	public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
}
