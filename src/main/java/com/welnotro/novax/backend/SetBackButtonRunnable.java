/*
 * Runnable that sets up a back button: it sets the button's text to entry 11 of resultUiString,
 * applies a cached font and attaches a click handler. init() must be called before run(), because
 * until then act is null and run() throws.
 */
package com.welnotro.novax.backend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.welnotro.novax.SettingActivity;
import com.welnotro.novax.view.CustomViewPager;

import java.util.ArrayList;

public class SetBackButtonRunnable implements Runnable {
	private int bId1;
	private int rId1;
	private CustomViewPager viewPager;
	private Activity act;
	private Handler nHandler;
	private ArrayList<String> resultUiString;
	private String passedMacAddress;
	public SetBackButtonRunnable()
	{

	}
	/**
	 * resultUiString must hold at least 12 entries, since run() reads index 11.
	 */
	public void init(int bId1, int rId1, Activity c, Handler nHandler, CustomViewPager viewPager, ArrayList<String> resultUiString, String macAddress)
	{
		this.bId1 = bId1;
		this.rId1 = rId1;
		this.viewPager = viewPager;
		this.act = c;
		this.nHandler = nHandler;
		this.resultUiString = resultUiString;
		this.passedMacAddress = macAddress;
	}

	@Override
	public void run() {

		Button image = (Button) act.findViewById(bId1);
		image.setText(resultUiString.get(11));
		Typeface myTypefaceX   = FontCache.get("fonts/TitilliumText22L002.otf",act);
		image.setTypeface(myTypefaceX);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An enabled pager opens SettingActivity with FLAG_ACTIVITY_CLEAR_TOP and passes
				// the tag as the "xaddress" extra; a locked pager shows the abort-edit dialog
				// instead.
				if ( viewPager.isPagingEnabled() )
					act.startActivity(new Intent().setClass(act, SettingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("xaddress", passedMacAddress));
				else
				{
					System.out.println("really can set ");
					NovaxDialog.abortEdit(resultUiString, act, passedMacAddress).show();
				}

			}
		});
	}

}
