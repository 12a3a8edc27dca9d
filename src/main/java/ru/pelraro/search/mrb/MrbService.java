/*
 * Sends statistics URLs over HTTP one at a time and keeps any it cannot send in a JSON list in
 * MrbPreferences. Each start intent carries one URL. A $__REF placeholder is filled from the
 * device referer, or the URL is parked until a referer exists. UrlSendTask reports back through
 * onSendResult. On success that URL is cleared and every stored one is retried; on failure the URL
 * is stored and a retry is scheduled through OldUrlResendTask.
 */
package ru.pelraro.search.mrb;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.search.util.DebugLog;
import ru.pelraro.search.util.DeviceInfo2;

public class MrbService extends Service {
    private ExecutorService executor;
    private Context appContext;
    private ScheduledExecutorService scheduler;

    @Override
    public void onCreate() {
        // A single worker thread keeps sends in order; the separate scheduler only runs delayed
        // retries.
        executor = Executors.newFixedThreadPool(1);
        scheduler = Executors.newScheduledThreadPool(1);
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String updateURL = intent.getStringExtra("url");
        appContext = getApplicationContext();
        enqueueUrl(updateURL);
        // Not sticky, so the service is not restarted with a null intent; unsent URLs survive in
        // preferences instead.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void enqueueUrl(String updateURL) {
        // The URL is removed first so that one coming back from the stored list, or queued twice,
        // is not stored twice. It is re-added only if it is parked here or its send fails.
        removeOldUrl(updateURL);
        if (updateURL.contains("$__REF")) {
            String ref = DeviceInfo2.getReferer(appContext);
            if (ref == null) {
                // The placeholder stays in the stored copy, so a later resend tries the referer
                // lookup again.
                saveOldUrl(updateURL);
                return;
            } else {
                updateURL = updateURL.replace("$__REF", ref);
            }
        }
        executor.execute(new UrlSendTask(this, updateURL));
    }

    /**
     * Called on the executor thread after a success, or on the scheduler thread after a delay.
     * Each enqueueUrl removes the URL and may store it again, so the whole list is re-evaluated.
     */
    public final void resendOldUrls() {
        DebugLog.log("MrbService", "Start sendOldUrl");
        JSONArray arr = loadOldUrls();
        for (int i = 0; i < arr.length(); i++) {
            String updateUrl = null;
            try {
                updateUrl = arr.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            enqueueUrl(updateUrl);
        }
    }

    /**
     * Обрабатывает результат отправки URL на сервер
     * @param failed результат
     * @param url отправленная ссылка
     */
    public final void onSendResult(boolean failed, String url) {
        if (failed) {
            saveOldUrl(url);
            // 30 * 60 seconds is thirty minutes. Every failure schedules its own retry, so several
            // failures queue several resends.
            scheduler.schedule(new OldUrlResendTask(this), 30 * 60, TimeUnit.SECONDS);
        } else {
            removeOldUrl(url);
            resendOldUrls();
        }
    }

    /**
     * Добавляет ссылку в список неотправленных в MrbPreferences
     */
    private static synchronized void saveOldUrl(String updateURL) {
        JSONArray arr = loadOldUrls();
        arr.put(updateURL);
        storeOldUrls(arr);
    }

    private static synchronized void removeOldUrl(String updateURL) {
        JSONArray newArr = new JSONArray();
        JSONArray arr = loadOldUrls();
        for (int i = 0; i < arr.length(); i++) {
            String url = null;
            try {
                url = arr.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Every stored copy equal to the given URL is dropped.
            if (!url.equals(updateURL))
                newArr.put(url);
        }
        storeOldUrls(newArr);
    }
    /**
     * Читает из MrbPreferences список неотправленных ссылок
     */
    private static JSONArray loadOldUrls() {
        // Stored as {"sendUrl":[...]}; a missing or unparseable value yields an empty list.
        JSONArray arr = new JSONArray();
        String data = MrbPreferences.getInstance().getString("oldSendUrl");
        if (data != null) {
            try {
                JSONObject obj = new JSONObject(data);
                arr = obj.getJSONArray("sendUrl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arr;
    }

    private static void storeOldUrls(JSONArray arr) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("sendUrl", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MrbPreferences.getInstance().putString("oldSendUrl", obj.toString());
    }
}
