/*
 * Runs on the activity's handler when the city lookup throws. It closes the progress dialog and
 * shows the exception message in an alert.
 */
package ru.pelraro.portalwidget.ui.activity;

import android.app.AlertDialog;

final class AutoLocateErrorTask implements Runnable
{
	final CityAutoLocateTask task;
	final Exception error;
	
	AutoLocateErrorTask(CityAutoLocateTask task, Exception error)
	{
		this.task = task;
		this.error = error;
	}
	
	@Override
	public final void run()
	{
		if (!task.settings.destroyed)
		{
			task.progressDialog.dismiss();
			AlertDialog.Builder builder = new AlertDialog.Builder(task.settings);
			// A non-cancelable dialog can only be closed with the OK button, which is handled by
			// ErrorDialogDismissListener.
			builder.setCancelable(false);
			builder.setMessage("Ошибка: " + error.getMessage());
			builder.setPositiveButton("Ок", new ErrorDialogDismissListener(this));
			builder.create().show();
		}
	}
}
