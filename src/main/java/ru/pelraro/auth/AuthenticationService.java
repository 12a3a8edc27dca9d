/*
 * Bound service that the account system connects to. It builds one Authenticator in onCreate and
 * hands out that authenticator's binder on every bind.
 */
package ru.pelraro.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log;

/**
 * Service to handle Account authentication. It instantiates the authenticator
 * and returns its IBinder.
 */
@Log.LogConfig(logLevel = Log.Level.V, logTag = "AuthenticationService")
public class AuthenticationService extends Service {

	private static final Log log = Log.getLog(AuthenticationService.class);

	private Authenticator authenticator;

	@Override
	public void onCreate() {
		log.v("Authentication Service started.");
		// Built once per service instance, so every onBind returns the same binder.
		authenticator = new Authenticator(this);
	}

	@Override
	public void onDestroy() {
		log.v("Authentication Service stopped.");
	}

	@Override
	public IBinder onBind(Intent intent) {
		log.v("getBinder()...  returning the AccountAuthenticator binder for intent " + intent);
		return authenticator.getIBinder();
	}
}
