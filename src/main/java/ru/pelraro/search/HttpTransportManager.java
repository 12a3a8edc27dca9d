/*
 * Blocking HTTP GET helpers built on the Apache client: fetch sends a request and returns the raw
 * response, and readBody then drains that response's entity into a string. Both block, so callers
 * should run them off the main thread.
 */
package ru.pelraro.search;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import ru.pelraro.search.util.DebugLog;

public final class HttpTransportManager {

    public static HttpResponse fetch(String url) throws IOException {
        // A null or empty URL is logged and yields null instead of throwing, so callers must check
        // for null before readBody.
        if (TextUtils.isEmpty(url)) {
            Log.e("HttpTransportManager", "doGet was called with null or empty url");
            return null;
        }

        // A new client is built for every call; nothing is shared between requests.
        HttpClient httpclient = new DefaultHttpClient();
        // URI.create throws IllegalArgumentException, not IOException, for a malformed URL.
        URI uri = URI.create(url);
        HttpGet httpget = new HttpGet(uri);

        DebugLog.log("HttpTransportManager", "Sending Get request to: " + url);

        HttpResponse response = httpclient.execute(httpget);
        DebugLog.log("HttpTransportManager", "Response code: " + response.getStatusLine().getStatusCode());
        return response;
    }

    public static String readBody(HttpResponse resp) throws IOException {
        HttpEntity entity = resp.getEntity();
        InputStreamReader is = new InputStreamReader(entity.getContent());
        BufferedReader reader = new BufferedReader(is);
        StringBuilder sb = new StringBuilder();
        String temp;
        // readLine drops line endings, so a body with lines a and b comes back as ab.
        while ((temp = reader.readLine()) != null) {
            sb.append(temp);
        }
        return sb.toString();
    }
}
