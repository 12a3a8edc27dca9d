/*
 * OK-button listener for the auto-locate error alert. It only dismisses the alert and holds the
 * error task.
 */
package ru.pelraro.portalwidget.ui.activity;

import android.content.DialogInterface;

final class ErrorDialogDismissListener implements DialogInterface.OnClickListener
{
	final AutoLocateErrorTask errorTask;
	
	ErrorDialogDismissListener(AutoLocateErrorTask errorTask)
	{
		this.errorTask = errorTask;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
