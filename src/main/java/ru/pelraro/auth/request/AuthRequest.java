/*
 * Turns the auth server's JSON reply into fields that callers read through the getters once the
 * request has run, and subclasses only supply the address through buildUri. onResponse fills every
 * field from one reply and sets the status only after all of them. An unreadable reply, whether
 * bad JSON or a status name outside ResponseStatus, becomes ERROR with the HTTP status code as the
 * error.
 */
package ru.pelraro.auth.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.ApiHost;
import ru.pelraro.util.log.Log;

/**
 * A sign-in request to the auth server. The reply (mob_json=1) is one JSON object whose "status"
 * names a ResponseStatus; with it come the auth token and security tokens (OK), the error code
 * (ERROR), the second step's cookie and url (MAIL_SECOND_STEP_REQUIRED), the session, captcha and
 * token of an account that must finish its registration (EXTERNAL_ACCOUNT_REGISTRATION_REQUIRED).
 */
@Log.LogConfig(logLevel = Log.Level.V, logTag = "AuthRequest")
public abstract class AuthRequest extends HttpRequestCommand {
    private static final Log log = Log.getLog(AuthRequest.class);

    private final Context context;
    private String authToken;
    private String securityTokens;
    private int error;
    private String secondStepCookie;
    private String secondStepUrl;
    private String login;
    private boolean captchaRequired;
    private Bitmap captchaImage;
    private String captchaAnswer;
    private String sessionId;
    private String token;
    private boolean mailServerSettingsParam;

    protected AuthRequest(Context context, ApiHost apiHost) {
        super(apiHost);
        this.context = context;
    }

    @Override
    protected void onResponse(HttpResponse2 response) {
        try {
            JSONObject json = new JSONObject(response.getText());
            // getString throws JSONException when "status" is missing, and valueOf throws
            // IllegalArgumentException for an unknown name, so both end in the catch below.
            ResponseStatus status = ResponseStatus.valueOf(json.getString("status"));
            // optString with a null fallback leaves a missing key as null rather than an empty
            // string, and the same holds for the fields below.
            authToken = json.optString("auth_token", null);
            // security_tokens is kept as its JSON text whatever its type, so an array [1,2]
            // becomes the string "[1,2]".
            securityTokens = json.has("security_tokens") ? json.get("security_tokens").toString() : null;
            // Without error_code the HTTP status stands in, so a reply with no error_code received
            // with HTTP 403 gives 403.
            error = json.optInt("error_code", response.getStatusCode());
            secondStepCookie = json.optString("secstep_cookie", null);
            secondStepUrl = json.optString("secstep_url", null);
            login = json.optString("login", null);
            // optBoolean gives false when the key is missing.
            captchaRequired = json.optBoolean("captcha_required");
            captchaAnswer = json.optString("captcha_answer", null);
            sessionId = json.optString("session_id", null);
            token = json.optString("token", null);
            mailServerSettingsParam = json.optBoolean("mail_server_settings");
            String captcha = json.optString("captcha_image", null);
            // Bad Base64 makes Base64.decode throw IllegalArgumentException, which turns the whole
            // reply into ERROR even though the fields above are already set. Bytes that are not an
            // image make decodeByteArray return null.
            if (captcha != null) {
                byte[] png = Base64.decode(captcha, Base64.DEFAULT);
                captchaImage = BitmapFactory.decodeByteArray(png, 0, png.length);
            }
            setStatus(status);
        } catch (JSONException | IllegalArgumentException e) {
            log.e("unreadable auth reply", e);
            // Fields parsed before the failure keep their values, and only error and status are
            // overwritten.
            error = response.getStatusCode();
            setStatus(ResponseStatus.ERROR);
        }
    }

    protected final Context getContext() {
        return context;
    }

    /**
     * The server that answered, which also gives the user agent the sign-in ran with.
     */
    public final ApiHost getUserAgentProvider() {
        return getApiHost();
    }

    public final String getAuthToken() {
        return authToken;
    }

    public final String getSecurityTokens() {
        return securityTokens;
    }

    public final int getError() {
        return error;
    }

    public final String getSecondStepCookie() {
        return secondStepCookie;
    }

    public final String getSecondStepUrl() {
        return secondStepUrl;
    }

    public final String getLogin() {
        return login;
    }

    public final boolean isCaptchaRequired() {
        return captchaRequired;
    }

    /**
     * Null when the reply had no captcha_image or its bytes did not decode to a bitmap.
     */
    public final Bitmap getCaptchaImage() {
        return captchaImage;
    }

    public final String getCaptchaAnswer() {
        return captchaAnswer;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final String getToken() {
        return token;
    }

    public final boolean getMailServerSettingsParam() {
        return mailServerSettingsParam;
    }
}
