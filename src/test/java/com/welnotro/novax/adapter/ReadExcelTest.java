/*
 * Checks the label tables. getUIString returns 281 labels in the language chosen by "novax_lang":
 * 0 is English, which is also the default when the preference is unset, and 1 is German. getLabel
 * takes the language as its second argument and the label index as its third.
 */
package com.welnotro.novax.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadExcelTest {

	@Test
	public void labelsFollowTheLanguageSetting() {
		Context ctx = RuntimeEnvironment.getApplication();
		ArrayList<String> en = ReadExcel.getUIString(ctx);
		assertEquals(281, en.size());
		assertEquals("Pairing", en.get(0));
		assertEquals("Cancel", en.get(89));
		assertEquals("Edit", en.get(280));

		// Robolectric gives each test a fresh application, so this setting does not leak into the
		// other test.
		ctx.getSharedPreferences("novax", 0).edit().putInt("novax_lang", 1).commit();
		ArrayList<String> de = ReadExcel.getUIString(ctx);
		assertEquals(281, de.size());
		assertEquals("Kopplung", de.get(0));
		assertTrue(de.get(3).contains("Eins"));
		assertTrue(de.get(147).contains("Kontr"));
	}

	@Test
	public void getLabelReadsTheGivenLanguageWhateverTheSetting() {
		Context ctx = RuntimeEnvironment.getApplication();
		// The preference is left unset here, yet both languages come back, which shows getLabel
		// does not consult the setting.
		assertEquals("OPTED", ReadExcel.getLabel(ctx, 0, 76));
		assertTrue(ReadExcel.getLabel(ctx, 1, 76).contains("Ausge"));
		assertEquals("Enabled", ReadExcel.getLabel(ctx, 0, 45));
		assertTrue(ReadExcel.getLabel(ctx, 1, 45).contains("Aktivieren"));
		assertTrue(ReadExcel.getLabel(ctx, 0, 78).contains("App Version"));
		assertTrue(ReadExcel.getLabel(ctx, 1, 78).contains("App-Version"));
	}
}
