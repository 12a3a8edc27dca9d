/*
 * Dialog button listener that only dismisses the dialog it belongs to. It holds the activity but
 * never uses it in its code.
 */
package ru.pelraro.portalwidget.ui.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
	final Settings settings;
	
	DismissDialogListener(Settings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
