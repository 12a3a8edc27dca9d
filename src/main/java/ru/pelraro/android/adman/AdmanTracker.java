/*
 * Sends one install event per app ID, with the referrer when one is known, and remembers a
 * successful send in the adman_prefs preferences. start runs setup, which loads state once, and
 * then trackInstall. onReferrerReceived resends the event with the new referrer, and
 * InstallEventListener records success. State is static and is changed under the class lock.
 */
package ru.pelraro.android.adman;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.android.adman.params.ExtraParams;
import ru.pelraro.android.adman.request.AdLogger;
import ru.pelraro.android.adman.request.Endpoints;
import ru.pelraro.android.adman.request.EventRequest;
import ru.pelraro.android.adman.request.RequestCallback;

/**
 * Класс для отслеживания установок приложения.
 */
public final class AdmanTracker {
	
	private AdmanTracker() {
	};
	
	private static boolean initialized = false;
	private static Context appContext;
	private static String appId;
	static EventRequest tracker;
	static SharedPreferences prefs;
	static boolean installed = false;
	private static String referrer;
	private static ExtraParams extraParams;
	private static RequestCallback installListener = new InstallEventListener();
	
	/**
	 * Точка входа для отслеживания установок.
	 * @param context Контекст Activity.
	 * @param appId ID приложения.
	 */
	public static synchronized void start(final Context context, final String appId) {
		setup(context, appId);
	}
	
	public static synchronized void onReferrerReceived(final String referrer) {
		// Before setup, the referrer lives only in preferences, where setup reads it. Here any
		// in-flight request is dropped with its listener detached, and installed is cleared so a
		// new install_referrer event goes out.
		if (initialized) {
			if (tracker != null) {
				tracker.setListener(null);
				tracker = null;				
			}
			AdmanTracker.referrer = referrer;
			installed = false;
			trackInstall();			
		}
	}
	
	/**
	 * Инициализация статического класса AdmanTracker.
	 * @param context Контекст.
	 * @param appId ID приложения.
	 */
	private static synchronized void setup(final Context context, final String appId) {
		if (!initialized) {
			initialized = true;
			
			AdmanTracker.appContext = context.getApplicationContext();
			AdmanTracker.appId = appId;
			extraParams = null;
			
			AdmanTracker.prefs = context.getSharedPreferences("adman_prefs", Context.MODE_PRIVATE);
			String oldAppId = prefs.getString("appId", null);
			// A new or changed app ID resets firstStart, so the install counts as not yet sent.
			// For the same ID, installed comes from the stored flag.
			if (oldAppId == null || !oldAppId.equals(appId)) {
				SharedPreferences.Editor editor = prefs.edit();			
				editor.putBoolean("firstStart", false);
				editor.putString("appId", appId);
				editor.commit();
			} else {
				installed = prefs.getBoolean("firstStart", false);
			}
			if (!installed) {
				referrer = prefs.getString("referrer", null);
			}
			AdmanLog.debug("AdmanTracker initialized");
		}
		
		trackInstall();
	}
	
	private static void trackInstall() {
		// Runs only when no successful send is recorded and no request is in flight, so repeated
		// start calls send nothing more.
		if (!installed && tracker == null) {
			Map<String, String> params = null;
			String eventName = "install";
			if (referrer != null) {
				params = new HashMap<String, String>();
				params.put("referrer", referrer);
				eventName = "install_referrer";
			}			
			if (extraParams != null) {
				if (params == null) {
					params = new HashMap<String, String>();
				}
				extraParams.fill(params);
			}
			String url = Endpoints.getEventUrl();
			String appId = AdmanTracker.appId;
			Map<String, String> misc = new HashMap<String, String>();
			if (params != null) {
				misc.putAll(params);
			}
			// These keys are put after the optional params, so they replace any entries with the
			// same name.
			misc.put("adman_ver", "2.0.10");
			misc.put("event", eventName);
			misc.put("app_id", appId);
			
			tracker = new EventRequest(url, misc);
			tracker.setListener(installListener);
			
			AdLogger.send(tracker, appContext);
		}
	}	
}
