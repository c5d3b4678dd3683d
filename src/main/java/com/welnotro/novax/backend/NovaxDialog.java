/*
 * Static factories that build, but do not show, alert dialogs in the Holo no-action-bar dialog
 * theme with a transparent window background. Message and button texts come from the caller's
 * string list by fixed index, so the list must reach the highest index used: 248 entries for
 * upgradeDialog. Each dialog is non-cancelable and closes only through its buttons. Several
 * buttons start a target activity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.welnotro.novax.backend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.welnotro.novax.R;
import com.welnotro.novax.SettingActivity;

import java.util.ArrayList;

public class NovaxDialog {
	public static AlertDialog pairingDialog(
			final ArrayList<String> baseStringList, final Context ctx,
			final Class<?> target, final Class<?> targetAlternative) {
		final AlertDialog alertDialog;
		// The message joins entry 87, ". ", entry 88 and "?" in that order.
		StringBuilder resuBuilder = new StringBuilder();
		resuBuilder.append(baseStringList.get(87));
		resuBuilder.append(". ");
		resuBuilder.append(baseStringList.get(88));
		resuBuilder.append("?");
		AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx,
				android.R.style.Theme_Holo_Dialog_NoActionBar);
		builder1.setTitle(ctx.getResources().getString(R.string.app_name))
				.setIcon(R.drawable.ic_launcher)
				.setMessage(resuBuilder.toString()).setCancelable(false)
				.setNeutralButton(baseStringList.get(89),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// A null targetAlternative makes the neutral button (entry 89)
								// only close the dialog.
								if (targetAlternative != null) {
									ctx.startActivity(new Intent()
											.setClass(ctx, targetAlternative)
											.setFlags(
													Intent.FLAG_ACTIVITY_CLEAR_TOP));
								}
								dialog.dismiss();
							}
						})
				.setPositiveButton(baseStringList.get(0),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// setFlags leaves CLEAR_TOP as the only flag, so if target is
								// already in the task, the activities above it are finished.
								// Starting an activity without FLAG_ACTIVITY_NEW_TASK from a
								// non-Activity context fails, so ctx needs to be an Activity.
								ctx.startActivity(new Intent()
										.setClass(ctx, target)
										.setFlags(
												Intent.FLAG_ACTIVITY_CLEAR_TOP));
								dialog.dismiss();
							}
						});
		alertDialog = builder1.create();
		// getWindow is non-null once create has run. The transparent drawable replaces the
		// window's own background behind the themed content.
		alertDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		return alertDialog;
	}

	public static AlertDialog outOfRangeDialog(String flag,
			final ArrayList<String> baseStringList, final Context ctx) {
		final AlertDialog alertDialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx,
				android.R.style.Theme_Holo_Dialog_NoActionBar);
		// Title is entry 59, the caller's flag text is the message, and the single button (entry
		// 91) just closes the dialog.
		builder.setTitle(baseStringList.get(59))
				.setIcon(R.drawable.ic_launcher).setMessage(flag)
				.setCancelable(false)
				.setPositiveButton(baseStringList.get(91),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		alertDialog = builder.create();
		alertDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		return alertDialog;
	}

	public static AlertDialog successDialog(String flag,
			final ArrayList<String> baseStringList, final Context ctx,
			final Class<?> target, final String bleMacAddress) {
		final AlertDialog alertDialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx,
				android.R.style.Theme_Holo_Dialog_NoActionBar);
		builder.setTitle(ctx.getResources().getString(R.string.app_name))
				.setIcon(R.drawable.ic_launcher).setMessage(flag)
				.setCancelable(false)
				.setPositiveButton(baseStringList.get(18),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// Passes reset false, the MAC address as xaddress and testV true,
								// then finishes ctx, so ctx must be an Activity or the cast
								// throws.
								ctx.startActivity(new Intent()
										.setClass(ctx, target)
										.setFlags(
												Intent.FLAG_ACTIVITY_CLEAR_TOP)
										.putExtra("reset", false)
										.putExtra("xaddress", bleMacAddress)
										.putExtra("testV", true));
								((Activity) ctx).finish();
							}
						});

		alertDialog = builder.create();
		alertDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		return alertDialog;
	}

	public static AlertDialog errorDialog(
			final ArrayList<String> baseStringList, final Context ctx,
			final Class<?> target) {
		final AlertDialog alertDialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx,
				android.R.style.Theme_Holo_Dialog_NoActionBar);
		builder.setTitle(ctx.getResources().getString(R.string.app_name))
				.setIcon(R.drawable.ic_launcher)
				.setMessage(baseStringList.get(80)).setCancelable(false)
				.setPositiveButton(baseStringList.get(18),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// Launches the same kind of target with reset true, but leaves the
								// current activity running.
								ctx.startActivity(new Intent()
										.setClass(ctx, target)
										.setFlags(
												Intent.FLAG_ACTIVITY_CLEAR_TOP)
										.putExtra("reset", true));

							}
						});
		alertDialog = builder.create();
		alertDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		return alertDialog;
	}

	public static AlertDialog upgradeDialog(
			final ArrayList<String> baseStringList, final Context ctx,
			boolean requiresVersion, String version) {
		final AlertDialog alertDialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx,
				android.R.style.Theme_Holo_Dialog_NoActionBar);
		// With requiresVersion, version is appended directly to entry 247 with no separator;
		// otherwise entry 245 is shown alone.
		builder.setTitle(ctx.getResources().getString(R.string.app_name))
				.setIcon(R.drawable.ic_launcher)
				.setMessage(
						requiresVersion ? baseStringList.get(247) + version
								: baseStringList.get(245)).setCancelable(false)
				.setPositiveButton(baseStringList.get(18),
						new DialogInterface.OnClickListener() {
							// Empty listener, so the button only closes the dialog through the
							// framework's default button handling.
							@Override
							public void onClick(DialogInterface dialog, int id) {

							}
						});

		alertDialog = builder.create();
		alertDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		return alertDialog;
	}

	public static AlertDialog abortEdit(final ArrayList<String> baseStringList,
			final Activity ctx, final String passedMacAddress) {

		final AlertDialog alertDialog;
		String s = baseStringList.get(123);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx,
				android.R.style.Theme_Holo_Dialog_NoActionBar);
		// "" + s turns a null entry 123 into the text "null" rather than throwing.
		builder.setTitle(ctx.getResources().getString(R.string.app_name))
				.setIcon(R.drawable.ic_launcher).setMessage("" + s)
				.setCancelable(false).setInverseBackgroundForced(true)
				.setNeutralButton(baseStringList.get(89),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						})
				.setPositiveButton(baseStringList.get(18),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// Returns to SettingActivity with CLEAR_TOP and passes the MAC
								// address as xaddress; the neutral button only closes the dialog.
								ctx.startActivity(new Intent()
										.setClass(ctx, SettingActivity.class)
										.setFlags(
												Intent.FLAG_ACTIVITY_CLEAR_TOP)
										.putExtra("xaddress", passedMacAddress));
							}
						});

		alertDialog = builder.create();
		alertDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		return alertDialog;
	}

}
