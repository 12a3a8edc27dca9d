/*
 * Application that, on start, turns off debug logging and publishes the application context
 * through AppContextHolder, and also acts as the AuthApplication that supplies OAuth parameters.
 */
package ru.pelraro.portalwidget;

import android.app.Application;

import ru.pelraro.auth.AuthApplication;
import ru.pelraro.auth.OAuthParamsProvider;
import ru.pelraro.search.util.AppContextHolder;
import ru.pelraro.util.log.Log;

public class WidgetApplication extends Application implements AuthApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.setDebugAll(false);
        AppContextHolder.appContext = getApplicationContext();
    }

    /**
     * The app's own OAuth client for the sign-in.
     */
    @Override
    public OAuthParamsProvider getProvider() {
        // A new provider is built on each call; nothing is cached.
        return new OAuthParamsProvider();
    }
}
