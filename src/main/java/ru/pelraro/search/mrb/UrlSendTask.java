/*
 * Sends one URL on MrbService's executor thread and passes the outcome back to onSendResult. Only
 * a ClientProtocolException or IOException counts as a failure; any response, including an error
 * status, counts as sent.
 */
package ru.pelraro.search.mrb;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;

import ru.pelraro.search.HttpTransportManager;
import ru.pelraro.search.util.DebugLog;

final class UrlSendTask implements Runnable {
    final MrbService service;
    private boolean failed = false;
    HttpResponse response = null;

    private String url = null;
    UrlSendTask(MrbService service, String url) {
        this.service = service;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            response = HttpTransportManager.fetch(url);
            failed = false;
            DebugLog.log("MrbService", "send url: " + url);
        } catch (ClientProtocolException e) {
            failed = true;
            e.printStackTrace();
        } catch (IOException e) {
            failed = true;
            e.printStackTrace();
        }
        service.onSendResult(failed, url);
    }
}
