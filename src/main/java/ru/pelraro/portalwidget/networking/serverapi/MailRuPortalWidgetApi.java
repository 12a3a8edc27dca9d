/*
 * Static gateway to the portal's HTTP endpoints: OAuth token requests, the auth redirect, city
 * lookup by coordinates, the news informer, profile counters and image download. Every JSON call
 * goes through one of three private helpers that run the request, turn an IOException into a
 * network-error exception and turn any status other than 200 into a service-unavailable one. The
 * caller then parses the body with Gson and maps a parse failure to the same service-unavailable
 * message. Failures surface as MailRuPortlaWidgetApiException carrying a localized string from the
 * Context. appendReferenceParams only rewrites outgoing links with reference and device query
 * parameters.
 */
package ru.pelraro.portalwidget.networking.serverapi;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import ru.pelraro.portalwidget.location.Coordinates;
import ru.pelraro.portalwidget.datamodel.OauthResponse;
import ru.pelraro.portalwidget.datamodel.informer.CityAutoLocate;
import ru.pelraro.portalwidget.datamodel.informer.Informer;
import ru.pelraro.portalwidget.datamodel.informer.ProfileCounters;
import ru.pelraro.portalwidget.networking.Tools;
import ru.pelraro.portalwidget.networking.HttpPostRequestFormData;
import ru.pelraro.portalwidget.networking.HttpPostRequestForm;
import ru.pelraro.portalwidget.networking.HttpHeaders;
import ru.pelraro.portalwidget.networking.HttpGetRequestBase;
import ru.pelraro.portalwidget.networking.HttpGetResponseBase;
import ru.pelraro.portalwidget.prefs.SettingsStore;
import ru.pelraro.widget.R;

/**
 * Holds no state; every method is static and takes the Context used both for the request and for
 * resolving error strings.
 */
public final class MailRuPortalWidgetApi {
    
    /**
     * GET with caller-supplied headers. Like the other two helpers it never hands back a non-200
     * response: a network failure and a bad status each become a MailRuPortlaWidgetApiException.
     */
    private static HttpGetResponseBase requestWithHeaders(Context context, String url, HttpHeaders headers) throws MailRuPortlaWidgetApiException {
        HttpGetResponseBase response = null;
        try {
            response = HttpGetRequestBase.execute(context, url, headers);
        } catch (IOException e) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_network_error));
        }
        if (response.getHttpResponseCode() != 200) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_service_unavailable));
        }
        return response;
    }
    
    /**
     * POSTs form fields with no extra headers. All three token methods go through here, so a
     * non-200 token reply is reported as service unavailable before its body is ever read.
     */
    private static HttpGetResponseBase requestWithParams(Context context, String url, HttpPostRequestFormData params) throws MailRuPortlaWidgetApiException {
        HttpGetResponseBase response = null;
        try {
            response = HttpPostRequestForm.execute(context, url, null, params);
        } catch (IOException e) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_network_error));
        }
        if (response.getHttpResponseCode() != 200) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_service_unavailable));
        }
        return response;
    }
    
    /**
     * Plain GET without headers, shared by the city and informer lookups.
     */
    private static HttpGetResponseBase requestGet(Context context, String url) throws MailRuPortlaWidgetApiException {
        HttpGetResponseBase response = null;
        try {
            response = HttpGetRequestBase.execute(context, url, null);
        } catch (IOException e) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_network_error));
        }
        if (response.getHttpResponseCode() != 200) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_service_unavailable));
        }
        return response;
    }
    
    /**
     * Exchanges a login and password for tokens with the password grant. A body that Gson cannot
     * parse becomes service unavailable, and an error field equal to unauthorized becomes the
     * invalid-login message. Any other error value is returned inside the OauthResponse for the
     * caller to inspect.
     */
    public static OauthResponse loginWithPassword(Context context, String login,
            String password) throws MailRuPortlaWidgetApiException {
        HttpPostRequestFormData params = new HttpPostRequestFormData();
        params.set("username", login);
        params.set("password", password);
        params.set("client_id", "YOUR_CLIENT_ID");
        params.set("grant_type", "password");
        HttpGetResponseBase response = requestWithParams(context, 
                "https://oauth.portal.example/token", params);
        Gson gson = new Gson();
        OauthResponse oauthToken = null;
        try {
            oauthToken = gson.fromJson(response.getAsString(), OauthResponse.class);
        } catch (Exception e) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_service_unavailable));
        }
        if (oauthToken.error != null && oauthToken.error.equals("unauthorized")) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_invalid_login_or_password));
        } else {
            return oauthToken;
        }
    }
    
    /**
     * Same password grant as loginWithPassword, plus the tsa token, the auth code and permanent
     * set to 1. The reply is parsed and checked for unauthorized in the same way.
     */
    public static OauthResponse loginWithPasswordAndTsa(Context context, String login,
            String password, String tsaToken, String authKey) throws MailRuPortlaWidgetApiException {
        HttpPostRequestFormData params = new HttpPostRequestFormData();
        params.set("username", login);
        params.set("password", password);
        params.set("tsa_token", tsaToken);
        params.set("auth_code", authKey);
        params.set("permanent", "1");
        params.set("client_id", "YOUR_CLIENT_ID");
        params.set("grant_type", "password");
        HttpGetResponseBase response = requestWithParams(context, 
                "https://oauth.portal.example/token", params);
        Gson gson = new Gson();
        OauthResponse oauthToken = null;
        try {
            oauthToken = gson.fromJson(response.getAsString(), OauthResponse.class);
        } catch (Exception e) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_service_unavailable));
        }
        if (oauthToken.error != null && oauthToken.error.equals("unauthorized")) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_invalid_login_or_password));
        } else {
            return oauthToken;
        }
    }
    
    /**
     * Requests new tokens with the refresh-token grant. Unlike the login calls it does not look at
     * the error field, so an error reported in a 200 reply is returned to the caller instead of
     * being thrown.
     */
    public static OauthResponse refreshOauthToken(Context context, String refreshToken)
            throws MailRuPortlaWidgetApiException {
        HttpPostRequestFormData params = new HttpPostRequestFormData();
        params.set("client_id", "YOUR_CLIENT_ID");
        params.set("grant_type", "refresh_token");
        params.set("refresh_token", refreshToken);
        HttpGetResponseBase response = requestWithParams(context, 
                "https://oauth.portal.example/token", params);
        Gson gson = new Gson();
        OauthResponse oauthToken = null;
        try {
            oauthToken = gson.fromJson(response.getAsString(), OauthResponse.class);
        } catch (Exception e) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_service_unavailable));
        }
        return oauthToken;
    }
    
    /**
     * Posts the access token with HTTP Basic client credentials and returns the Location header of
     * a 302 reply. Any other status, including 200, yields null instead of an exception; only a
     * network failure throws.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String getAuthRedirect(Context context,
            String accessToken, String clientId, String clientSecret)
            throws MailRuPortlaWidgetApiException {
        HttpPostRequestFormData params = new HttpPostRequestFormData();
        params.set("access_token", accessToken);
        HttpGetResponseBase response;
        try {
            HttpHeaders headers = new HttpHeaders();
            // The Basic credential is base64 of clientId:clientSecret; for example id a and secret
            // b give a:b, encoded as YTpi. getBytes uses the platform default charset, and NO_WRAP
            // keeps the value on one line as a header needs.
            String pair = clientId + ":" + clientSecret;
            String pwd = Base64.encodeToString(pair.getBytes(),
                    Base64.NO_WRAP);
            headers.set("Authorization", "Basic " + pwd);
            response = HttpPostRequestForm.execute(context,
                    "https://auth.portal.example/cgi-bin/oauth2", headers, params);
        } catch (IOException e) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_network_error));
        }
        String redirectTo = null;
        // The status is checked here instead of through a helper, because a redirect is the
        // expected reply and 200 would carry no Location.
        if (response.getHttpResponseCode() == 302) {
            redirectTo = response.getHttHeaders().getFirst("location");
        }
        return redirectTo;
    }
    
    /**
     * Asks the server which city contains the given point. Longitude and latitude are appended in
     * their string form without URL encoding, and the parsed CityAutoLocate is returned.
     */
    public static CityAutoLocate getCityByLocation(Context context, Coordinates location) throws MailRuPortlaWidgetApiException {
        HttpGetResponseBase response = requestGet(context, "https://news.portal.example/news/v1/getMyCity"
                + "?lon=" + location.longitude
                + "&lat=" + location.latitude);
        Gson gson = new Gson();
        CityAutoLocate cityId = null;
        try {
            cityId = gson.fromJson(response.getAsString(), CityAutoLocate.class);
        } catch (Exception e) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_service_unavailable));
        }
        return cityId;
    }

    /**
     * Fetches the informer for a city id and parses it into an Informer. The
     * UnsupportedEncodingException in the signature comes from the first body read, which sits
     * outside the try block; its result is discarded and the body is read again for parsing.
     */
    public static Informer getInformer(Context context, int cityId) throws UnsupportedEncodingException, MailRuPortlaWidgetApiException {
        HttpGetResponseBase response = requestGet(context, "http://news.portal.example/news/v1/getWidget"
                + "?geo_id=" + cityId);
        response.getAsString();
        Gson gson = new Gson();
        Informer informer = null;
        try {
            informer = gson.fromJson(response.getAsString(), Informer.class);
        } catch (Exception e) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_service_unavailable));
        }
        return informer;
    }

    public enum MacroRegionType {
        COUNTRY, RERGION;
    }

    /**
     * Downloads an image with no status check and no error mapping: an IOException reaches the
     * caller, and the Bitmap is whatever the response body decodes to.
     */
    public static final Bitmap fetchBitmap(Context context, String url) throws IOException {
        return HttpGetRequestBase.execute(context, url, null).getAsBitmap();
    }

    /**
     * Requests the counters named in the query using the caller's headers, logs the raw body under
     * the tag counters, then parses it into ProfileCounters.
     */
    public static ProfileCounters getProfileCounters(Context context, HttpHeaders headers) throws MailRuPortlaWidgetApiException {
        HttpGetResponseBase response = requestWithHeaders(context, "https://counters.portal.example/get_cnt?Counters=Mail,My,Games,Agent", headers);
        try {
            // If the body cannot be decoded for logging, only a stack trace is printed; the parse
            // below reads it again and maps a failure there to service unavailable.
            Log.d("counters", response.getAsString());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        Gson gson = new Gson();
        ProfileCounters counters = null;
        try {
            counters = gson.fromJson(response.getAsString(), ProfileCounters.class);
        } catch (Exception e) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_service_unavailable));
        }
        return counters;
    }

    /**
     * Adds reference_app, reference_app_uuid, device_id, first and current query parameters to a
     * link. A url that is null, has no http in it, or already has reference_app= is returned
     * unchanged, so a second call on the same link adds nothing. A url without a query becomes
     * url?reference_app=...&reference_app_uuid=...&device_id=...&first=...&current=...; with an
     * existing query every parameter is joined with &.
     */
    public static final String appendReferenceParams(Context context, String url) {
        if (url != null) {
            if (url.contains("http")) {
                if (!url.contains("reference_app=")) {
                    try {
                        // Only the two reference values are URL-encoded. If encoding or the UUID
                        // lookup throws, the url is left as it was and the stack trace is printed.
                        if (url.contains("?")) {
                            url = url + "&reference_app=" + URLEncoder.encode("android_mailruwidget", "UTF-8")
                                    + "&reference_app_uuid=" + URLEncoder.encode(Tools.getUUID(context), "UTF-8");
                        } else {
                            url = url + "?reference_app=" + URLEncoder.encode("android_mailruwidget", "UTF-8")
                                    + "&reference_app_uuid=" + URLEncoder.encode(Tools.getUUID(context), "UTF-8");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The '?' check is repeated because an exception above may have left the url
                    // without a query.
                    if (url.contains("?")) {
                        url = url + "&device_id=" + Tools.getDeviceIdPrefs(context);
                    } else {
                        url = url + "?device_id=" + Tools.getDeviceIdPrefs(context);
                    }
                    // first is the build id kept by SettingsStore and current is the build_id
                    // resource of the running app.
                    if (url.contains("?")) {
                        url = url + "&first=" + SettingsStore.getBuildId(context) + "&current=" + context.getString(R.string.build_id);
                    } else {
                        url = url + "?first=" + SettingsStore.getBuildId(context) + "&current=" + context.getString(R.string.build_id);
                    }
                }
            }
        }
        return url;
    }

}
