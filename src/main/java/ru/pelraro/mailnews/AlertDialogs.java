/*
 * Shows plain message dialogs with a single OK button and computes a padding scaled by display
 * density.
 */
package ru.pelraro.mailnews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;

public final class AlertDialogs {

	public static boolean enabled = true;

	public static AlertDialog show(final Context ctx, String text) {
		return createDialog(ctx, text);
	}

	/**
	 * Returns the shown dialog, or null if building or showing it throws. The OK listener has no
	 * callback set, so a click only dismisses the dialog.
	 */
	private static AlertDialog createDialog(final Context ctx, String text) {
		AlertDialog dlg = null;
		try {
			dlg = new AlertDialog.Builder(ctx).create();
			dlg.setMessage(text);
			dlg.setButton(DialogInterface.BUTTON_POSITIVE, ctx
					.getString(android.R.string.ok), new OkClickListener());
			dlg.setCancelable(true);
			dlg.show();
		} catch (Throwable e) {
			dlg = null;
		}
		return dlg;
	}

	private static DisplayMetrics metrics;

	/**
	 * Dialog padding scaled by the display density.
	 */
	public static int getDialogPadding(Context ctx) {
		// Metrics from the first context passed are cached for all later calls. Example: at
		// density 1.5, 20 × 1.5 gives 30 px, truncated toward zero.
		if (metrics == null) {
			metrics = ctx.getResources().getDisplayMetrics();
		}
		return (int) (20f * metrics.density);
	}

}
