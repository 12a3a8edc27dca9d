/*
 * Cancel listener for a dialog that takes no action on cancel and only holds the activity.
 */
package ru.pelraro.portalwidget.ui.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener
{
	final Settings settings;
	
	CancelDialogListener(Settings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog)
	{
		// Not needed
	}
}
