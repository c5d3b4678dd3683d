package com.welnotro.novax.util;

import android.os.Build;

public class Utils {

	/**
	 * True from Android 5.0 (API 21), where pairing scans with BluetoothLeScanner.
	 */
	public static boolean hasRevisedLolliPop() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	/**
	 * Prints the bytes as hex on one line; null prints "null".
	 */
	public static void printHexString(byte[] b) {
		if (b == null) {
			System.out.println("null");
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X ", x));
		}
		System.out.println(sb.toString().trim());
	}
}
