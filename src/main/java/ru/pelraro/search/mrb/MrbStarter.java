/*
 * Builds the statistics URL for this launch and hands it to MrbService. On the first launch ever,
 * it also sends an "install" event, then starts the partner flow. Device ids, kind, type and
 * version are kept in static fields. The referer goes out as the $__REF placeholder, which
 * MrbService fills in or parks until a referer exists.
 */
package ru.pelraro.search.mrb;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.search.util.DeviceInfo2;

/**
 * Старт MRB отсылает сообщения о запущенном поисковом клиенте и установке
 * первой версии клиента
 */

public final class MrbStarter {

    private static Context appContext;
    private static String kind;
    private static String type;
    private static String deviceId;
    private static String clientId;
    private static String appVersion;

    private static String baseUrl = "https://stats.example/mobile_update/1/version.txt";
    private static String referrerPlaceholder = "$__REF";

    /**
     * Запускает MRB с необходимыми параметрами метки
     * @param context Контекст приложения
     * @param kind канал
     * @param type ключ_разбиения
     */
    public static synchronized void start(Context context, String kind, String type) {
        Map<String, String> params = new HashMap<String, String>();

        appContext = context.getApplicationContext();
        MrbStarter.kind = kind;
        MrbStarter.type = type;
        MrbStarter.clientId = DeviceInfo2.getDeviceId3(context);
        MrbStarter.deviceId = DeviceInfo2.getInstallId();

        try {
            // If the lookup fails, appVersion keeps the value from an earlier call or stays null,
            // which buildUrl writes as "null".
            MrbStarter.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        params.put("kind", MrbStarter.kind);
        params.put("type", MrbStarter.type);
        params.put("GUID", MrbStarter.clientId);
        params.put("BID", MrbStarter.deviceId);
        params.put("ver", MrbStarter.appVersion);
        params.put("rfr", referrerPlaceholder);

        String query = buildUrl(params);
        Intent updateService = new Intent(context, MrbService.class).putExtra("url", query);
        context.startService(updateService);

        sendFirstLaunch(params);
        // MrbPartner receives the caller's context as given, not the application context.
        MrbPartner.initialize(context, kind, type);
    }

    private static synchronized String buildUrl(Map<String, String>params) {
        int idx = 0;
        String query = baseUrl;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The first pair gets "?" and the rest get "&". Values are appended without URL
            // encoding, and HashMap order decides the sequence. Example: {kind=a, type=start}
            // gives either base?kind=a&type=start or base?type=start&kind=a.
            query += idx == 0 ? "?" : "&";
            query += entry.getKey() + '=' + entry.getValue();
            idx++;
        }
        return query;
    }

    /**
     * Сообщает о первом запуске приложения
     * на MRB
     * @param params параметры основного запроса
     */
    private static synchronized void sendFirstLaunch(Map<String, String>params) {
        // A copy is used so the "install" override leaves the caller's map unchanged. The flag is
        // cleared after queuing, so later launches send only the regular event.
        Map<String, String> mrbParams = new HashMap<String, String>(params);
        boolean firstStart = MrbPreferences.getInstance().getBoolean("first_start", true);
        if (firstStart) {
            mrbParams.put("type", "install"); // override default param
            String query = buildUrl(mrbParams);
            Intent updateService = new Intent(appContext, MrbService.class).putExtra("url", query);
            appContext.startService(updateService);
            MrbPreferences.getInstance().putBoolean("first_start", false);
        }
    }

}//end class
