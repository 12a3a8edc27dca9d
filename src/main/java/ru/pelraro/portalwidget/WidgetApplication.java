package ru.pelraro.portalwidget;

import android.app.Application;

import ru.pelraro.search.util.AppContextHolder;
import ru.pelraro.util.log.Log;

public class WidgetApplication extends Application {

    /**
     * The shared application context is set here, before any activity, service or receiver of the
     * app is created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.setDebugAll(false);
        AppContextHolder.appContext = getApplicationContext();
    }

}
