/*
 * Runs load on the AsyncTask background thread. It then delivers callback.result to
 * Callback.onResult on the UI thread, using publishProgress and onProgressUpdate rather than
 * onPostExecute.
 */
package ru.pelraro.mailnews;

import android.os.AsyncTask;

/**
 * Callback-based async task.
 * 
 */
public abstract class CallbackTask extends AsyncTask<Void,Void,Void> {
	
	Callback callback;

	@Override
	protected Void doInBackground(Void... params) {
		return runInBackground();
	}
	
	@Override
	protected void onProgressUpdate(Void... progress) {
		// Exceptions thrown by the callback are printed so they do not escape the UI-thread
		// handler.
		try {
			if (callback != null)
			    callback.onResult(callback.result);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public CallbackTask(Callback callback) {
		this.callback = callback;
	}
	
	/** Execute task. */
	public final void start() {
		execute();
	}
	
	/**
	 * An exception from load is swallowed before publishProgress, so in that case the callback is
	 * never invoked.
	 */
	private Void runInBackground() {
		try {
			load(callback);
			publishProgress();
		} catch (Exception ignored) {
		}
		return null;
	}

	/**
	 * Override to run in background thread.
	 * 
	 * @param callback
	 *            where put results
	 */
	public abstract void load(Callback callback);

}
