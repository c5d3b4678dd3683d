/*
 * Frames and checks packets: checkIfNovax validates a received packet's header and trailing
 * checksum, and encodeData builds an outgoing packet. Both checksums add 119 to the signed sum of
 * bytes from index 2 and keep the low eight bits. They differ only in whether the last byte within
 * length is included.
 */
package com.welnotro.novax.backend;

import java.util.ArrayList;
import java.util.List;

public class NovaXCheck {
	
	public static  boolean checkIfNovax(byte[] dataInput) {
		boolean result = false;
		
		if (dataInput != null && dataInput.length >= 4) {
			int inputLength = dataInput.length;
			char header1 = (char) (dataInput[0] & 0x00FF);
			char header2 = (char) (dataInput[1] & 0x00FF);
			byte lastCheck = dataInput[inputLength - 1];
			// header is '&' followed by '%' or '$'
			if (header1 == 0x26) {
				if (header2 == 0x25 || header2 == 0x24) {
					// Covers bytes 2 to length-2. For example, {0x26, 0x24, 0x41, x} sums 65, and
					// 119+65=184=0xB8, so the packet passes only when x is 0xB8.
					byte[] sx = calculateCheckXSum(dataInput, inputLength);
					if (sx[0] == lastCheck) {
						result = true;
					} else
						result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Returns max-min values counting up from min, wrapping at 256 and excluding max. For example,
	 * min 250 and max 3 give 250..255, 0, 1, 2; equal bounds give an empty array.
	 */
	public static int[] genRange(int min, int max) {
		List<Integer> myList = new ArrayList<Integer>();
		int length;
		if (max >= min)
			length = max - min;
		else
			length = (max - min) + 256;
		int ret[];
		if (length != 0) {
			for (int i = 0; i < length; i++) {
				int num = (min + i) % 256;
				myList.add(num);
			}
			ret = new int[myList.size()];
			int i = 0;
			for (Integer e : myList)
				ret[i++] = e.intValue();
		} else
			ret = new int[0];
		return ret;
	}

	/**
	 * Builds '&', '%', index, 0, desp, length, then the data, then one checksum byte over
	 * everything from index 2. For example, index 1, desp 'a' and length 0 give 1+97=98 and
	 * 119+98=217=0xD9, seven bytes in all.
	 */
	public static byte[] encodeData(byte[] dataInput, int index, char desp,
			int length) {

		byte[] initial = { 0x26, 0x25 };
		byte[] indexByte = { (byte) index };
		byte[] initByte = new byte[2];
		initByte[1] = (byte) desp;
		byte[] lengthByte = { (byte) length };

		byte[] prefix = concat(concat(concat(initial, indexByte), initByte),
				lengthByte);

		byte[] resu;
		byte[] checkSumByte;
		// dataInput must hold at least length bytes or the checksum loop runs past the array; with
		// length 0 or less, dataInput is never read.
		if (length > 0) {
			byte[] prefixAndData = concat(prefix, dataInput);
			checkSumByte = calculateCheckSum(prefixAndData, 3 + 3 + length);
			resu = concat(prefixAndData, checkSumByte);

		} else {
			checkSumByte = calculateCheckSum(prefix, 3 + 3 + length);
			resu = concat(prefix, checkSumByte);
		}
		return resu;
	}

	public static byte[] stringToBytesASCII(String str) {
		char[] buffer = str.toCharArray();
		byte[] b = new byte[buffer.length];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) buffer[i];
		}
		return b;
	}

	public static byte[] concat(byte[] first, byte[] second) {
		int aLen = first.length;
		int bLen = second.length;
		byte[] result = new byte[aLen + bLen];
		System.arraycopy(first, 0, result, 0, aLen);
		System.arraycopy(second, 0, result, aLen, bLen);
		return result;
	}

	public static byte[] calculateCheckXSum(byte[] rawData, int length) {
		byte[] result = new byte[1];
		if (rawData.length >= 4) {
			int i = 0;
			int dataSum = 0;
			int sumIndex = 119;
			int j = 2;
			String mHex;
			while (j < length - 1) {
				byte value = rawData[j];
				dataSum = dataSum + value;
				j++;
			}
			// A negative sum gives eight hex digits, so taking the last two still yields the sum's
			// low byte.
			String hex = Integer.toHexString(sumIndex + dataSum);
			if (hex.length() == 1) {
				mHex = "0" + hex;
				i = Integer.parseInt(mHex, 16);
			} else if (hex.length() == 2) {
				i = Integer.parseInt(hex, 16);
			} else {
				mHex = hex.substring(hex.length() - 2, hex.length());
				i = Integer.parseInt(mHex, 16);
			}
			result[0] = (byte) i;
			return result;
		} else
			return null;
	}

	public static byte[] calculateCheckSum(byte[] rawData, int length) {
		byte[] result = new byte[1];
		if (rawData.length >= 4) {
			int i = 0;
			int dataSum = 0;
			int sumIndex = 119;
			int j = 2;
			String mHex;
			while (j < length) {
				byte value = rawData[j];
				dataSum = dataSum + value;
				j++;
			}
			String hex = Integer.toHexString(sumIndex + dataSum);
			if (hex.length() == 1) {
				mHex = "0" + hex;
				i = Integer.parseInt(mHex, 16);
			} else if (hex.length() == 2) {
				i = Integer.parseInt(hex, 16);
			} else {
				mHex = hex.substring(hex.length() - 2, hex.length());
				i = Integer.parseInt(mHex, 16);
			}
			result[0] = (byte) i;
			return result;
		} else
			return null;
	}

	/**
	 * Little-endian low 16 bits: 300 (0x012C) gives {0x2C, 0x01}.
	 */
	public static byte[] intToUnsigned(int value) {

		byte[] resultF = { (byte) (value & 0xFF), (byte) (value >> 8 & 0xFF) };

		return resultF;

	}
	
	
}
