package com.welnotro.novax.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A label that TextViewConfig places and styles.
 */
public class AutoResizeTextView extends TextView {

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
