/*
 * Bridges page JavaScript to the activity. Bridge calls arrive off the UI thread, so each exposed
 * method posts its work to the UI thread with runOnUiThread, and does nothing once the activity is
 * finishing.
 */
package ru.pelraro.search;

import android.webkit.JavascriptInterface;

public class JavaScriptInterface {
	public final String TAG = "JavaScriptInterface";
	
	private MainActivity activity;
	
	public JavaScriptInterface(MainActivity activity) {
		this.activity = activity;
    }
	
	@JavascriptInterface
    public void reloadUrl() {
		DebugLog.log(TAG, "reloadUrl");
		if (!activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
			    public void run() {
			        activity.reloadWeb();
			    }
			});
		}
    }
	
	@JavascriptInterface
    public void focusAddressBar() {
		DebugLog.log(TAG, "focusAddressBar");
		if (!activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
			    public void run() {
			        activity.focusAddressBar();
			    }
			});
		}
    }
}
