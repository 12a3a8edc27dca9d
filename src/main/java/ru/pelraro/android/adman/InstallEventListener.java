/*
 * Completion handler for AdmanTracker's install event request; it records a successful send.
 */
package ru.pelraro.android.adman;

import android.content.SharedPreferences;

import ru.pelraro.android.adman.request.AdTask;
import ru.pelraro.android.adman.request.RequestCallback;

final class InstallEventListener implements RequestCallback {
	
	@Override
	public void onComplete(AdTask task) {
		synchronized (AdmanTracker.class) {
			if (AdmanTracker.tracker == task) {
				if (task.isSucceeded()) {
					task.setListener(null);
					AdmanTracker.tracker = null;
					
					SharedPreferences.Editor editor = AdmanTracker.prefs.edit();			
					editor.putBoolean("firstStart", true);
					editor.commit();
					AdmanTracker.installed = true;
					AdmanLog.debug("install event tracked successfully");
				}
				 else if (task.getFailCount() > task.getMaxFailures()) {
					task.setListener(null);
					AdmanTracker.tracker = null;
				}
			}
		}		
	}

}
