/*
 * Resolves the partner tracking links for an install and reports partner start and first-search
 * events through MrbService. initialize takes utm_term from preferences, or else reads it once
 * from the bundled asset on a background task that later calls setUtmTerm. A stored term is
 * decoded into a service URL. PartnerConfigTask loads the JSON config from that URL through
 * loadPartnerConfig, then calls onConfigLoaded on the main thread. All state lives in static
 * fields shared by these steps, so initialize must run first to set the context, kind, type and
 * clientId that the placeholder filling uses.
 */
package ru.pelraro.search.mrb;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.webkit.URLUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.zip.CRC32;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.search.HttpTransportManager;
import ru.pelraro.search.storage.SearchPrefs;
import ru.pelraro.search.util.DebugLog;
import ru.pelraro.search.util.DeviceInfo2;

/**
 *Особый способ запуска первого события запуска приложения для партнерских версий
 */

public final class MrbPartner {
    private static Context appContext;
    private static String kind;
    private static String type;
    private static String clientId;
    private static String deviceId;
    private static String utmTerm;
    private static String partnerNewUrl;
    private static String partnerFirstSearchUrl;
    private static String referer;
    private static PartnerConfigTask task;
    /**
     * Set only when no term is stored; true means this call is the one that launches the asset
     * read.
     */
    private static Boolean utmTermPending;

    /**
     * Проверяет, не выполняется ли уже чтение файла utm_term и запускает
     * чтение, если еще ничего не было.
     * Если utm_term уже получен, запрашивает партнёрские данные
     * @param context контекст приложения
     * @param kind канал
     * @param type ключ_разбиения
     */
    public static synchronized void initialize(Context context, String kind, String type) {
        appContext = context;
        MrbPartner.kind = kind;
        MrbPartner.type = type;
        clientId = DeviceInfo2.getDeviceId3(context);
        deviceId = DeviceInfo2.getInstallId();

        // A term saved earlier, for example by MrbReferrerReceiver from the install referrer,
        // skips the asset read and goes straight to the config fetch.
        utmTerm = MrbPreferences.getInstance().getString("utm_term");
        if (utmTerm == null) {
            utmTermPending = MrbPreferences.getInstance().getBoolean("read_utmterm_file", true);
            if (utmTermPending) {
                // The flag is cleared before the task starts, so the asset is read at most once
                // per install, even if the read yields nothing or initialize runs again.
                MrbPreferences.getInstance().putBoolean("read_utmterm_file", false);
                UtmTermReadTask utmTask = new UtmTermReadTask(context);
                utmTask.execute();
            }
        } else {
            fetchPartnerInfo();
        }
    }

    /**
     * Читает utm_term из файла в assets
     *
     * @return первая строка файла или null при ошибке
     */
    public static synchronized String readUtmTermFile(Context context) {

        String res = null;
        // Only the first line is returned; a missing asset or a read error gives null, which
        // setUtmTerm treats the same as an empty term.
        try {
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(context.getAssets().open("utm_term"), "UTF-8"));
            res = in.readLine();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            res = null;
        }
        DebugLog.log("MrbPartner", "readFileUtmTerm = " + res);
        return res;
    }

    /**
     * Сохраняет utm_term в настройках и запрашивает партнёрские данные;
     * при пустом значении отмечает партнёрскую выгрузку выполненной
     * @param term значение utm_term
     */
    public static synchronized void setUtmTerm(String term) {
        if (term != null && !term.equals("")) { // Start here only if there is utmTerm for real
            MrbPreferences.getInstance().setUtmTerm(term);
            utmTerm = term;
            fetchPartnerInfo();
        } else {
            // With no term there is no partner, so the flow is marked finished and no config
            // request is ever made.
            MrbPreferences.getInstance().setPartnerUploaded(true);
        }
    }

    /**
     * A term that does not decode to something URLUtil accepts as a URL ends the partner flow the
     * same way as an empty term.
     */
    private static synchronized void fetchPartnerInfo() {
        String serviceUrl = decodeUtmTerm(utmTerm);
        if (URLUtil.isValidUrl(serviceUrl)) {
            task = new PartnerConfigTask();
            task.execute(serviceUrl);
        } else {
            MrbPreferences.getInstance().setPartnerUploaded(true);
        }
    }

    /**
     * Sends only when the config supplied a link, the current type is "start" and the once-only
     * preference flag is still true. The flag is cleared right after queuing, so any resend after
     * a failed request is left to MrbService's stored list.
     */
    private static synchronized void sendPartnerStart() {
        boolean firstStart = MrbPreferences.getInstance().getBoolean("partnerFirstStart", true);
        if (partnerNewUrl != null && type.equals("start") && firstStart) {
            String updateUrl = fillPlaceholders(partnerNewUrl);
            Intent updateService = new Intent(appContext, MrbService.class).putExtra("url", updateUrl);
            appContext.startService(updateService);
            MrbPreferences.getInstance().putBoolean("partnerFirstStart", false);
        }
    }

    /**
     * Same rule as sendPartnerStart, but for type "first_search" and its own once-only flag.
     */
    private static synchronized void sendPartnerFirstSearch() {
        boolean firstSearch = MrbPreferences.getInstance().getBoolean("partnerFirstSearch", true);
        if (partnerFirstSearchUrl != null && type.equals("first_search") && firstSearch) {
            String updateUrl = fillPlaceholders(partnerFirstSearchUrl);
            Intent updateService = new Intent(appContext, MrbService.class).putExtra("url", updateUrl);
            appContext.startService(updateService);
            MrbPreferences.getInstance().putBoolean("partnerFirstSearch", false);
        }
    }

    private static synchronized String decodeUtmTerm(String utmTerm) {

        try {
            // The term may arrive percent-encoded from a referrer, so it is URL-decoded first; if
            // decoding fails, the raw string is used.
            utmTerm = URLDecoder.decode(utmTerm, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Base64, затем XOR каждого байта с 0xAA
        byte[] decoded = Base64.decode(utmTerm.getBytes(), Base64.DEFAULT);
        String result = "";
        byte decodedByte;
        for (byte b : decoded) {
            decodedByte = (byte) (b ^ 0xAA);
            // Each resulting byte becomes one char without charset decoding, so only single-byte
            // ASCII text comes out as written.
            result += (char) decodedByte;
        }
        return result;

    }

    /**
     * Загружает партнёрские ссылки и referer с сервиса
     */
    public static synchronized void loadPartnerConfig(String serviceUrl) {
        // Runs on the PartnerConfigTask worker thread. getString throws JSONException on a missing
        // key, so fields set before the throw keep their values and later ones stay null, which
        // the send methods read as "no link". Errors are only logged, so onConfigLoaded still runs
        // afterwards.
        try {
            HttpResponse response = HttpTransportManager.fetch(serviceUrl);
            if (response == null) DebugLog.log("MrbPartner", "respons null");
            JSONObject obj = new JSONObject(HttpTransportManager.readBody(response));
            partnerNewUrl = obj.getString("partner_new_url");
            partnerFirstSearchUrl = obj.getString("partner_firstsearch_url");
            referer = obj.getString("referer");
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onPostExecute on the main thread. The referer is saved first; the two sends each
     * check their own type, so for one initialize call at most one of them fires.
     */
    public static synchronized void onConfigLoaded() {
        reportReferer();
        sendPartnerStart();
        sendPartnerFirstSearch();
    }

    private static synchronized void reportReferer() {
        if (referer != null)
            SearchPrefs.getInstance().setReferer(referer);
        // Marked uploaded whether or not a referer was loaded.
        MrbPreferences.getInstance().setPartnerUploaded(true);
    }

    private static synchronized String fillPlaceholders(String url) {
        // Example: with clientId "abc" and kind "k", "?g=$__GUID&k=$__KIND" becomes "?g=abc&k=k".
        // $__SIG takes computeSignature's value, while $__REF is left for MrbService to fill.
        return url.replace("$__GUID", clientId)
                .replace("$__KIND", kind)
                .replace("$__SIG", computeSignature());
    }

    private static synchronized String computeSignature() {

        // The result is md5 of the decimal CRC32 of md5(clientId plus a fixed suffix). It depends
        // only on clientId, so every event from this device carries the same signature.
        String sig = DeviceInfo2.md5(clientId + "SIG_SALT_PLACEHOLDER");
        CRC32 crc = new CRC32();
        crc.update(sig.getBytes());
        return DeviceInfo2.md5(String.valueOf(crc.getValue()));

    }

} //end
