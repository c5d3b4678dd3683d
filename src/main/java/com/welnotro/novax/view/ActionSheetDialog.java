/*
 * Builds a bottom sheet of tappable text rows. builder() inflates the layout and creates the
 * Dialog, and addSheetItem() queues a text, a colour and a listener in three parallel lists.
 * show() turns the queued entries into rows and displays the dialog. builder() must run before
 * setCancelable, setCanceledOnTouchOutside or show, because those use dialog and content, which
 * only builder() creates.
 */
package com.welnotro.novax.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotro.novax.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of actions that slides up from the bottom of the screen, with a cancel row below.
 */
public class ActionSheetDialog {

	public enum SheetItemColor {
		/**
		 * Holds the colour string that show() passes to Color.parseColor; Orange is the only
		 * constant.
		 */
		Orange("#FF8C00");

		private final String color;

		SheetItemColor(String color) {
			this.color = color;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private final Context context;
	private Dialog dialog;
	private LinearLayout content;
	/**
	 * These three lists are appended together in addSheetItem, so they stay the same length and
	 * show() reads them by the same index.
	 */
	private final List<String> texts = new ArrayList<String>();
	private final List<SheetItemColor> colors = new ArrayList<SheetItemColor>();
	private final List<OnSheetItemClickListener> listeners = new ArrayList<OnSheetItemClickListener>();

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
		// A minimum width of the full screen width makes the sheet span the display.
		view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
		content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		// The cancel row only dismisses; no item listener is called.
		view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		// Anchors the window to the bottom-left, so the full-width view lies along the bottom
		// edge.
		dialog.getWindow().setGravity(Gravity.LEFT | Gravity.BOTTOM);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
		texts.add(text);
		colors.add(color);
		listeners.add(listener);
		return this;
	}

	/**
	 * Shows the items; a tap runs the item's listener with its place (1 for the first) and
	 * closes the sheet.
	 */
	public void show() {
		float density = context.getResources().getDisplayMetrics().density;
		for (int i = 0; i < texts.size(); i++) {
			// Items are numbered from 1, so the first item added reports 1 and the third reports
			// 3; a listener that indexes a list must subtract one.
			final int which = i + 1;
			// Copied into finals so each row's handler keeps its own listener and number rather
			// than the loop's last values.
			final OnSheetItemClickListener listener = listeners.get(i);
			TextView row = new TextView(context);
			row.setText(texts.get(i));
			row.setTextSize(18);
			row.setGravity(Gravity.CENTER);
			row.setTextColor(Color.parseColor(colors.get(i).color));
			row.setBackgroundResource(R.drawable.actionsheet_single_selector);
			// Each row is 48 dp tall; at density 2.0 that is 96 pixels.
			row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener runs before the sheet closes, and it is called without a null
					// check, so every item needs one.
					listener.onClick(which);
					dialog.dismiss();
				}
			});
			content.addView(row);
		}
		dialog.show();
	}
}
