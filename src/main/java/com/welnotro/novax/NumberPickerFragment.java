/*
 * Shows a dialog with a NumberPicker whose entries are strings chosen by the "num" argument. Flags
 * 1–3 use whole numbers from min to max, flag 4 a fixed 0.1–0.3 list, and flag 5 a 1–4 range in
 * tenths, converted to feet when the "unit_convert" preference is on. Title, image, button labels
 * and bounds also come from the arguments. OK sends the selected string and the flag in an Intent
 * to the target fragment's onActivityResult with RESULT_OK; Cancel only dismisses.
 */
package com.welnotro.novax;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.welnotro.novax.util.SystemUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("InflateParams")
public class NumberPickerFragment extends DialogFragment {

	public interface OnNumberSetListener {
		void onNumberSet(int value, String num, View motorView);
	}

	/**
	 * Values 1–5 select an array. Any other value leaves the picker unconfigured, and OK then
	 * sends a null result.
	 */
	private int flag;
	private NumberPicker numberPicker;
	public OnNumberSetListener listener;
	/**
	 * Only the array matching flag is filled. The formatter and the OK handler index into it with
	 * the picker's position.
	 */
	private String[] angle;
	private String[] rotation;
	private String[] climb;
	private String[] midBand;
	private String[] slowDown;

	/**
	 * Set in onAttach, which runs before onCreateDialog reads it for flag 5.
	 */
	SharedPreferences pref;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		pref = activity.getSharedPreferences("novax", Activity.MODE_PRIVATE);
	}

	@SuppressLint("NewApi")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Arguments must be set. max and min arrive as floats and are truncated toward zero, so
		// 12.7 becomes 12 and -3.9 becomes -3.
		flag = getArguments().getInt("num");
		String title = getArguments().getString("title");
		int image = getArguments().getInt("bgId");

		String ok = getArguments().getString("ok");
		String cancel = getArguments().getString("cancel");

		int max = (int) getArguments().getFloat("max");
		int min = (int) getArguments().getFloat("min");
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
				android.R.style.Theme_Holo_Dialog);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(title);

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog, null);
		builder.setView(view);

		if (view != null) {
			ImageView iv = (ImageView) view.findViewById(R.id.imageViewdafsdfsdf1);
			iv.setImageResource(image);

			numberPicker = (NumberPicker) view.findViewById(R.id.myNumber);
			numberPicker.setWrapSelectorWheel(true);

			setNumberPickerTextColor(numberPicker, Color.WHITE);

			// Example: min -5 and max 5 give 11 entries, "-5" to "5". setValue(11 / 2) selects
			// index 5, which is "0", the middle entry.
			if (flag == 1) {
				angle = createArray(min, max, 1);
				numberPicker.setDisplayedValues(angle);
				numberPicker.setMinValue(0);
				numberPicker.setMaxValue(angle.length - 1);
				numberPicker.setValue(angle.length / 2);
				
				numberPicker.setFormatter(new NumberPicker.Formatter() {
					@Override
					public String format(int value) {

						return angle[value];
					}
				});
			} else if (flag == 2) {
				rotation = createArray(min, max, 1);
				numberPicker.setDisplayedValues(rotation);
				numberPicker.setMinValue(0);
				numberPicker.setMaxValue(rotation.length - 1);
				numberPicker.setValue(rotation.length / 2);
				
				numberPicker.setFormatter(new NumberPicker.Formatter() {
					@Override
					public String format(int value) {

						return rotation[value];
					}
				});
			} else if (flag == 3) {
				climb = createArray(min, max, 1);
				numberPicker.setDisplayedValues(climb);
				numberPicker.setMinValue(0);
				numberPicker.setMaxValue(climb.length - 1);
				numberPicker.setValue(climb.length / 2);
				
				numberPicker.setFormatter(new NumberPicker.Formatter() {
					@Override
					public String format(int value) {

						return climb[value];
					}
				});
			} else if (flag == 4) {
				// The float loop yields "0.1", "0.2" and "0.3", three entries, with the first one
				// selected.
				midBand = createArray(0.1f, 0.3f, 0.1f);
				numberPicker.setDisplayedValues(midBand);
				numberPicker.setMinValue(0);
				numberPicker.setMaxValue(midBand.length - 1);
				numberPicker.setValue(0);
				numberPicker.setWrapSelectorWheel(true);
				
				numberPicker.setFormatter(new NumberPicker.Formatter() {
					@Override
					public String format(int value) {

						return midBand[value];
					}
				});
			} else if (flag == 5) {

				// values are shown in feet when the unit setting is on
				boolean checkSetting = pref.getBoolean("unit_convert", false);

				// In metres this gives "1.0" to "4.0" in 0.1 steps, 31 entries. All three bounds
				// are converted together for feet, and the labels are rounded to one decimal.
				float sMin = 1F;
				if (checkSetting) {
					sMin = SystemUtils.meterToFoot(1);
				}

				float sMax = 4F;
				if (checkSetting) {
					sMax = SystemUtils.meterToFoot(4);
				}

				float sIntervals = 0.1F;
				if (checkSetting) {
					sIntervals = SystemUtils.meterToFoot((double) (0.1F));
				}
				
				
				
				slowDown = createArray(sMin, sMax, sIntervals);
				numberPicker.setDisplayedValues(slowDown);
				numberPicker.setMinValue(0);
				numberPicker.setMaxValue(slowDown.length - 1);
				// This list starts at its largest value rather than in the middle.
				numberPicker.setValue(slowDown.length - 1);
				numberPicker.setWrapSelectorWheel(true);
			
				numberPicker.setFormatter(new NumberPicker.Formatter() {
					@Override
					public String format(int value) {

						return slowDown[value];
					}
				});
			}

			// Blocking descendant focus keeps the inner EditText from taking focus, so the
			// keyboard does not open and values can only be scrolled.
			numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		}

		builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				NumberPickerFragment.this.dismiss();
			}
		});

		builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// getValue is an index into the displayed array, not the number itself, so it is
				// mapped back through that array.
				int value = numberPicker.getValue();

				String setTimevalue = null;

				System.out.println("numberPicker value : " + value);

				if (flag == 1) {
					setTimevalue = angle[value];
				} else if (flag == 2) {
					setTimevalue = rotation[value];
				} else if (flag == 3) {
					setTimevalue = climb[value];
				} else if (flag == 4) {
					setTimevalue = midBand[value];
				} else if (flag == 5) {
					setTimevalue = slowDown[value];
				}

				System.out.println("numberPicker  value : " + setTimevalue);

				Intent i = new Intent();
				Bundle bundleObj = new Bundle();
				bundleObj.putString("result", setTimevalue);
				bundleObj.putInt("flag", flag);
				i.putExtras(bundleObj);

				// The caller must have set a target fragment with setTargetFragment; this call
				// depends on it.
				getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);

				NumberPickerFragment.this.dismiss();
			}
		});

		Dialog dialog = builder.create();

		// The transparent window background lets the Holo dialog theme's panel show without the
		// default window frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		return dialog;
	}

	public void setOnNumberSetListener(OnNumberSetListener resultListener) {

	}

	/**
	 * Recolours both the selected text, held in the child EditText, and the unselected wheel
	 * entries, drawn with the private Paint field mSelectorWheelPaint. It returns true after the
	 * first EditText child is handled. It returns false if there is no EditText or the field
	 * cannot be reached; getDeclaredField looks only in the exact runtime class.
	 */
	public static boolean setNumberPickerTextColor(NumberPicker numberPicker, int color) {
		final int count = numberPicker.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = numberPicker.getChildAt(i);
			if (child instanceof EditText) {
				try {
					Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
					selectorWheelPaintField.setAccessible(true);
					((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
					((EditText) child).setTextColor(color);
					numberPicker.invalidate();
					return true;
				} catch (NoSuchFieldException e) {
				} catch (IllegalAccessException e) {
				} catch (IllegalArgumentException e) {
				}
			}
		}
		return false;
	}

	public String[] createArray(int min, int max, int increaseNumber) {

		ArrayList<String> dynamicList = new ArrayList<String>();

		// The bound max + step keeps max itself in the list; min 2, max 4, step 1 gives "2", "3",
		// "4". A min above max gives an empty array.
		for (int i = min; i < max + increaseNumber; i = i + increaseNumber)

		{
			dynamicList.add(String.valueOf(i));
		}

		// list array to string
		String[] staticSelection = new String[dynamicList.size()];
		staticSelection = dynamicList.toArray(staticSelection);

		return staticSelection;
	}

	public String[] createArray(float min, float max, float increaseNumber) {

		ArrayList<String> dynamicList = new ArrayList<String>();

		// Adding a tenth of the step to the bound absorbs float drift: with 0.1 to 0.3, the third
		// value is slightly above 0.3 but below 0.31, so it is still included.
		for (float i = min; i < max + increaseNumber/10; i = i + increaseNumber)

		{

			// Locale.US formats to one decimal with a dot separator, so 0.30000001 becomes "0.3".
			String numberString = String.format(Locale.US, "%.1f", i);

			numberString = numberString.replace(",", ".");

			dynamicList.add(numberString);
		}

		// list array to string
		String[] staticSelection = new String[dynamicList.size()];
		staticSelection = dynamicList.toArray(staticSelection);

		return staticSelection;
	}

}
