package com.welnotro.novax.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * An arm button that can be on or off. While on it carries its arm's value (1, 2, 4 or 8, or
 * 15 for all arms); while off its value is 0.
 */
public class CheckableImageView extends ImageView implements Checkable {

	private static final int[] CHECKED_STATE = { android.R.attr.state_checked };
	private boolean checked;
	private int armValue;

	public CheckableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			mergeDrawableStates(state, CHECKED_STATE);
		}
		return state;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		if (!checked) {
			armValue = 0;
		}
		refreshDrawableState();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	/**
	 * Turns the arm on with value armValue, or off.
	 */
	public void toggle(int armValue) {
		toggle();
		this.armValue = checked ? armValue : 0;
	}

	public int getArmValue() {
		return armValue;
	}

	public void setArmValue(int armValue) {
		this.armValue = armValue;
	}
}
