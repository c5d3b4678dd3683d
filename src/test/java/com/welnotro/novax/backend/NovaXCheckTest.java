/*
 * Runs plain JUnit tests, with no Robolectric runner, on NovaXCheck's frame helpers. encodeData
 * builds a 0x26 0x25 frame from payload, index, command letter and payload length. checkIfNovax
 * accepts the well-formed 0x24 and 0x25 frames here and refuses bad checksums, bad headers, text,
 * null and short input. Both checksum methods return the low byte of 119 plus the bytes from index
 * 2 on, and genRange lists indices modulo 256.
 */
package com.welnotro.novax.backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NovaXCheckTest {

	/**
	 * Lets frames be written as ints such as 0xC1 without a (byte) cast on each value.
	 */
	private static byte[] bytes(int... v) {
		byte[] b = new byte[v.length];
		for (int i = 0; i < v.length; i++) b[i] = (byte) v[i];
		return b;
	}

	@Test
	public void encodeDataFramesIndexDespPayloadAndChecksum() {
		// With no payload the checksum is 119 + 0 + 0 + 0x4A + 0 = 193 = 0xC1.
		assertArrayEquals(bytes(0x26, 0x25, 0x00, 0x00, 0x4A, 0x00, 0xC1), NovaXCheck.encodeData(null, 0, 'J', 0));
		// take-off height 300 cm: payload LE16, checksum over bytes 2..n-2 plus 119, low byte
		byte[] f = NovaXCheck.encodeData(NovaXCheck.intToUnsigned(300), 1, 'C', 2);
		// 1 + 0 + 0x43 + 2 + 0x2C + 0x01 = 115, plus 119 gives 234 = 0xEA.
		assertArrayEquals(bytes(0x26, 0x25, 0x01, 0x00, 0x43, 0x02, 0x2C, 0x01, 0xEA), f);
		// the index keeps its low 8 bits
		assertEquals((byte) 0x04, NovaXCheck.encodeData(null, 260, 'H', 0)[2]);
	}

	@Test
	public void checkIfNovaxAcceptsBothHeadersWithAValidChecksum() {
		assertTrue(NovaXCheck.checkIfNovax(NovaXCheck.encodeData(null, 0, 'I', 0)));
		assertTrue(NovaXCheck.checkIfNovax(bytes(0x26, 0x24, 0x56, 0x00, 0xCD)));
		// Byte 3 may be non-zero. The bytes sum to 1 + 0x0F + 0x74 + 0x06 + 0x86 + 0xA8 + 0x2C +
		// 0x01 = 485, plus 119 is 604 = 0x25C, leaving low byte 0x5C.
		assertTrue(NovaXCheck.checkIfNovax(bytes(0x26, 0x25, 0x01, 0x0F, 0x74, 0x06, 0x86, 0xA8, 0x2C, 0x01, 0x00, 0x00, 0x5C)));
	}

	@Test
	public void checkIfNovaxRefusesWrongChecksumHeaderOrNull() {
		assertFalse(NovaXCheck.checkIfNovax(bytes(0x26, 0x24, 0x56, 0x00, 0xCE)));
		assertFalse(NovaXCheck.checkIfNovax(bytes(0x26, 0x23, 0x56, 0x00, 0xCD)));
		assertFalse(NovaXCheck.checkIfNovax(bytes(0x25, 0x24, 0x56, 0x00, 0xCD)));
		// A text reply fails the header check.
		assertFalse(NovaXCheck.checkIfNovax("V01.09-142\n".getBytes()));
		assertFalse(NovaXCheck.checkIfNovax(null));
		// short notifications
		assertFalse(NovaXCheck.checkIfNovax(new byte[0]));
		assertFalse(NovaXCheck.checkIfNovax(bytes(0x26)));
		assertFalse(NovaXCheck.checkIfNovax(bytes(0x26, 0x24, 0x56)));
	}

	@Test
	public void checksumsKeepTheLowByteAndRefuseShortFrames() {
		// signed bytes: 0xFF counts as -1, the low byte of the sum is the same
		byte[] frame = bytes(0x26, 0x24, 0xFF, 0xFF, 0x00);
		// -1 + -1 + 0 + 119 = 117. The unsigned sum 0xFF + 0xFF + 119 = 629 = 0x275 also leaves
		// 0x75.
		assertEquals((byte) (119 - 2), NovaXCheck.calculateCheckXSum(frame, frame.length)[0]);
		assertEquals((byte) (119 - 2), NovaXCheck.calculateCheckSum(frame, frame.length)[0]);
		// a sum past 0xFF keeps its last two hex digits
		byte[] big = bytes(0x26, 0x24, 0x70, 0x70, 0x70);
		// Here every byte from index 2 up to the given length counts: 119 + 336 = 455 = 0x1C7,
		// stored as 0xC7.
		assertEquals((byte) ((119 + 3 * 0x70) & 0xFF), NovaXCheck.calculateCheckSum(big, big.length)[0]);
		// A length of 3 makes both methods return null.
		assertNull(NovaXCheck.calculateCheckXSum(bytes(0x26, 0x24, 0x56), 3));
		assertNull(NovaXCheck.calculateCheckSum(bytes(0x26, 0x24, 0x56), 3));
	}

	@Test
	public void genRangeWrapsAtTwoHundredFiftySix() {
		// When the start lies past the end, the range runs up to 255 and wraps to 0. The end
		// itself is excluded.
		assertArrayEquals(new int[] {250, 251, 252, 253, 254, 255, 0, 1}, NovaXCheck.genRange(250, 2));
		assertArrayEquals(new int[] {3, 4}, NovaXCheck.genRange(3, 5));
		// Equal bounds give an empty array.
		assertEquals(0, NovaXCheck.genRange(7, 7).length);
	}
}
