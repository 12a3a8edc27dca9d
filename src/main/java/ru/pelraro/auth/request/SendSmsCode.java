/*
 * Sends the phone, and with allowVoice the call flag, as query parameters. It reads the code
 * length, the wait, the phone as the server writes it and, on a non-OK status, a SendSmsError.
 * onResponse sets the status only after all of these.
 */
package ru.pelraro.auth.request;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.ApiHost;
import ru.pelraro.util.log.Log;

/**
 * Asks the auth server to send a sign-in code to a phone on cgi-bin/sms_code, by SMS or, with
 * allowVoice, by a call. The reply (mob_json=1) is one JSON object whose "status" names a
 * ResponseStatus; with it come the code's length, the seconds before another code may be asked for
 * and the phone as the server writes it, and on a refusal its error code and text.
 */
@Log.LogConfig(logLevel = Log.Level.V, logTag = "SendSmsCode")
public final class SendSmsCode extends HttpRequestCommand {
    private static final Log log = Log.getLog(SendSmsCode.class);

    private final String phone;
    private final boolean allowVoice;
    private int codeSize;
    private int waitTime;
    private String normalizedPhone;
    /**
     * Starts as code 0 with no text, so getError never returns null. It is replaced only for a
     * non-OK status or an unreadable reply.
     */
    private SendSmsError error = new SendSmsError(0, null);

    public SendSmsCode(ApiHost apiHost, String phone, boolean allowVoice) {
        super(apiHost);
        this.phone = phone;
        this.allowVoice = allowVoice;
    }

    @Override
    protected final Uri buildUri(ApiHost apiHost) {
        Uri.Builder builder = apiHost.getBaseUrlBuilder().appendPath("cgi-bin").appendPath("sms_code")
                .appendQueryParameter("phone", phone)
                .appendQueryParameter("mob_json", "1");
        // Without allowVoice the call parameter is left out entirely, not sent as 0.
        if (allowVoice) {
            builder.appendQueryParameter("call", "1");
        }
        return builder.build();
    }

    @Override
    protected final void onResponse(HttpResponse2 response) {
        try {
            JSONObject json = new JSONObject(response.getText());
            // A missing code_size or wait reads as 0.
            codeSize = json.optInt("code_size");
            waitTime = json.optInt("wait");
            // When the server omits the phone, the phone as sent is kept.
            normalizedPhone = json.optString("phone", phone);
            ResponseStatus status = ResponseStatus.valueOf(json.getString("status"));
            // An OK reply keeps the initial error. Any other status records error_code and the
            // error text, with the HTTP status when error_code is absent: an HTTP 400 reply
            // without error_code gives code 400.
            if (status != ResponseStatus.OK) {
                error = new SendSmsError(json.optInt("error_code", response.getStatusCode()), json.optString("error", null));
            }
            setStatus(status);
        } catch (JSONException | IllegalArgumentException e) {
            log.e("unreadable sms code reply", e);
            // The HTTP status becomes the error code with no text, and fields read before the
            // failure keep their values.
            error = new SendSmsError(response.getStatusCode(), null);
            setStatus(ResponseStatus.ERROR);
        }
    }

    public final int getCodeSize() {
        return codeSize;
    }

    public final int getWaitTime() {
        return waitTime;
    }

    public final String getNormalizedPhone() {
        return normalizedPhone;
    }

    public final SendSmsError getError() {
        return error;
    }

    /**
     * Why the server sent no code: its error code and, when it gave one, its text.
     */
    public static final class SendSmsError {
        private final int errorCode;
        private final String errorMessage;

        SendSmsError(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public final int getErrorCode() {
            return errorCode;
        }

        public final String getErrorMessage() {
            return errorMessage;
        }
    }
}
