package com.welnotro.novax;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.welnotro.novax.backend.DatabaseManager;
import com.welnotro.novax.copter.CopterStandIn;
import com.welnotro.novax.model.FlightProfile;
import com.welnotro.novax.view.CustomViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlightBankActivityTest {

	private CopterStandIn copter;

	@Before
	public void setUp() {
		copter = Host.start();
		Host.home();
	}

	/** The flight banks, as the settings' bank table opens them. */
	private static FlightBankActivity open() {
		// The extras give the first three pickers their ranges: 20 to 35, 120 to 200 and 150 to
		// 300.
		Intent i = new Intent().putExtra("xaddress", CopterStandIn.ADDRESS).putExtra("param1Min", 20f).putExtra("param1Max", 35f)
				.putExtra("param2Min", 120f).putExtra("param2Max", 200f).putExtra("param3Min", 150f).putExtra("param3Max", 300f);
		FlightBankActivity bank = Host.open(FlightBankActivity.class, i);
		Host.idle(500);
		return bank;
	}

	/** The page of a slot, as the pager holds it. */
	private static View page(FlightBankActivity bank, int slot) {
		for (android.app.Fragment f : bank.getFragmentManager().getFragments()) {
			// Pages are fragments told apart by their section_number argument; fragments without
			// arguments are skipped.
			if (f.getArguments() != null && f.getArguments().getInt("section_number") == slot) {
				return f.getView();
			}
		}
		throw new AssertionError("no page for slot " + slot);
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void ok() {
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle(300);
	}

	/** Opens a value's picker, moves it to index and takes the value. */
	private static String pick(View page, int button, int index) {
		page.findViewById(button).performClick();
		Host.idle(300);
		NumberPicker picker = (NumberPicker) dialog().findViewById(R.id.myNumber);
		// The index counts from the picker's first value; with the first range starting at 20 in
		// steps of one, index 10 gives 30, as fillNameAndSave asserts.
		picker.setValue(index);
		String value = picker.getDisplayedValues()[index];
		ok();
		return value;
	}

	private static void store(int slot) {
		FlightProfile p = new FlightProfile("STORED", (byte) 0, 25, 150, 200, 0.2f, 3.5f);
		// The profile is written straight through DatabaseManager under the slot number, without
		// going through the screen.
		p.setId(slot);
		DatabaseManager.getInstance().createOrUpdateProfile(slot, p, "", "", org.robolectric.RuntimeEnvironment.getApplication());
	}

	@Test
	public void opensOnSlotOneWithTheStoredProfileBesideAnEmptySlot() {
		store(0);
		FlightBankActivity bank = open();
		View first = page(bank, 0);
		assertEquals("25.0°", text(first, R.id.imageButton1));
		assertEquals("3.5m/s/s", text(first, R.id.imageButton5));
		assertEquals("STORED", text(first, R.id.ttvCustomize));
		// A slot with nothing stored shows ... on its first value button.
		assertEquals("...", text(page(bank, 1), R.id.imageButton1));
	}

	@Test
	public void pagesBetweenSlots() {
		FlightBankActivity bank = open();
		CustomViewPager pager = (CustomViewPager) bank.findViewById(R.id.pager);
		pager.setCurrentItem(2, false);
		Host.idle(300);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(R.drawable.dot_s,
				shadowOf(((ImageView) bank.findViewById(R.id.imageView4)).getDrawable()).getCreatedFromResId());
	}

	/** Fills a slot's values with the pickers, names it last and saves it. */
	private static void fillNameAndSave(View page, String name) {
		assertEquals("30", pick(page, R.id.imageButton1, 10));
		// From the second and third ranges' starts, index 60 gives 120 + 60 = 180 and index 50
		// gives 150 + 50 = 200, the values checked after saving.
		pick(page, R.id.imageButton2, 60);
		pick(page, R.id.imageButton3, 50);
		pick(page, R.id.imageButton4, 1);
		pick(page, R.id.imageButton5, 20);
		page.findViewById(R.id.imageViewBank).performClick();
		Host.idle(300);
		((EditText) shadowOf(dialog()).getView()).setText(name);
		ok();
		Button save = (Button) page.findViewById(R.id.save);
		assertEquals("Save", save.getText().toString());
		save.performClick();
		Host.idle(300);
	}

	@Test
	public void emptySlotsAreFilledWithThePickersNamedAndSavedEachInItsOwnMode() {
		FlightBankActivity bank = open();
		View first = page(bank, 0);
		// Tapping the mode switch before saving makes the first slot store flight mode 4; the
		// second slot, left alone, stores 0.
		first.findViewById(R.id.imageViewMode).performClick();

		first.findViewById(R.id.imageButton1).performClick();
		Host.idle(300);
		String[] angles = ((NumberPicker) dialog().findViewById(R.id.myNumber)).getDisplayedValues();
		assertEquals("20", angles[0]);
		assertEquals("35", angles[angles.length - 1]);
		// The range is only inspected here, so the picker is cancelled.
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.idle(300);

		fillNameAndSave(first, "FAST");
		FlightProfile saved = DatabaseManager.getInstance().getFlightProfile(0);
		assertEquals("FAST", saved.getName());
		assertEquals(4, saved.getFlightmode());
		assertArrayEquals(new float[] { 30, 180, 200, 0.2f, 3.0f }, new float[] { saved.getMaxAngle(), saved.getMaxRotate(),
				saved.getMaxClimb(), saved.getMidDeadBand(), saved.getSlowDownAcc() }, 0.001f);
		assertEquals("Profile : FAST saved", ShadowToast.getTextOfLatestToast());

		// the next slot, left in normal mode, is stored so
		((CustomViewPager) bank.findViewById(R.id.pager)).setCurrentItem(1, false);
		Host.idle(300);
		fillNameAndSave(page(bank, 1), "CALM");
		assertEquals("CALM", DatabaseManager.getInstance().getFlightProfile(1).getName());
		assertEquals(0, DatabaseManager.getInstance().getFlightProfile(1).getFlightmode());
	}

	@Test
	public void theStoredProfileIsUploadedAsTheCustomBank() {
		store(0);
		FlightBankActivity bank = open();
		Button upload = (Button) page(bank, 0).findViewById(R.id.imageViewButUpload);
		assertEquals(View.VISIBLE, upload.getVisibility());
		upload.performClick();
		Host.idle(500);
		assertArrayEquals(new float[] { 25, 150, 200, 0.2f, 3.5f }, copter.banks[2], 0.001f);
		assertEquals("STORED", copter.bankNames[2]);
	}

	@Test
	public void backGoesToSettingsOrAsksFirstWhileEditing() {
		store(0);
		FlightBankActivity bank = open();
		bank.findViewById(R.id.imageButtoasdasdn1).performClick();
		Intent back = shadowOf(bank).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), back.getComponent().getClassName());

		// Pressing Save on a stored slot starts editing, after which the back button starts
		// nothing and asks whether to discard.
		page(bank, 0).findViewById(R.id.save).performClick();
		bank.findViewById(R.id.imageButtoasdasdn1).performClick();
		Host.idle(300);
		assertNull(shadowOf(bank).getNextStartedActivity());
		assertEquals("Discard your changes and leave?", shadowOf(dialog()).getMessage().toString());

		// the phone's back key asks too, and the screen stays until the answer
		bank.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The back key likewise leaves the screen unfinished while the question is open.
		bank.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(bank.isFinishing());
	}

	@Test
	public void aPauseLeavesOneReceiver() {
		FlightBankActivity bank = open();
		Host.coverAndReturn(bank, false);
		// Only receivers whose classes are nested in FlightBankActivity are counted; a pause and
		// resume must leave exactly one registered.
		assertEquals(1, Host.receivers(bank));
	}
}
