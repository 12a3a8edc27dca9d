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
import ru.pelraro.portalwidget.networking.DeviceUtils;
import ru.pelraro.portalwidget.networking.FormParams;
import ru.pelraro.portalwidget.networking.FormPost;
import ru.pelraro.portalwidget.networking.Headers;
import ru.pelraro.portalwidget.networking.HttpGet2;
import ru.pelraro.portalwidget.networking.HttpResponse2;
import ru.pelraro.portalwidget.prefs.SettingsStore;
import ru.pelraro.widget.R;

public final class MailRuPortalWidgetApi {
    
    private static HttpResponse2 requestWithHeaders(Context context, String url, Headers headers) throws MailRuPortlaWidgetApiException {
        HttpResponse2 response = null;
        try {
            response = HttpGet2.get(context, url, headers);
        } catch (IOException e) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_network_error));
        }
        if (response.getStatusCode() != 200) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_service_unavailable));
        }
        return response;
    }
    
    private static HttpResponse2 requestWithParams(Context context, String url, FormParams params) throws MailRuPortlaWidgetApiException {
        HttpResponse2 response = null;
        try {
            response = FormPost.post(context, url, null, params);
        } catch (IOException e) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_network_error));
        }
        if (response.getStatusCode() != 200) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_service_unavailable));
        }
        return response;
    }
    
    private static HttpResponse2 requestGet(Context context, String url) throws MailRuPortlaWidgetApiException {
        HttpResponse2 response = null;
        try {
            response = HttpGet2.get(context, url, null);
        } catch (IOException e) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_network_error));
        }
        if (response.getStatusCode() != 200) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_service_unavailable));
        }
        return response;
    }
    
    public static OauthResponse loginWithPassword(Context context, String login,
            String password) throws MailRuPortlaWidgetApiException {
        FormParams params = new FormParams();
        params.put("username", login);
        params.put("password", password);
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("grant_type", "password");
        HttpResponse2 response = requestWithParams(context, 
                "https://oauth.portal.example/token", params);
        Gson gson = new Gson();
        OauthResponse oauthToken = null;
        try {
            oauthToken = gson.fromJson(response.getText(), OauthResponse.class);
        } catch (Exception e) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_service_unavailable));
        }
        if (oauthToken.error != null && oauthToken.error.equals("unauthorized")) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_invalid_login_or_password));
        } else {
            return oauthToken;
        }
    }
    
    public static OauthResponse loginWithPasswordAndTsa(Context context, String login,
            String password, String tsaToken, String authKey) throws MailRuPortlaWidgetApiException {
        FormParams params = new FormParams();
        params.put("username", login);
        params.put("password", password);
        params.put("tsa_token", tsaToken);
        params.put("auth_code", authKey);
        params.put("permanent", "1");
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("grant_type", "password");
        HttpResponse2 response = requestWithParams(context, 
                "https://oauth.portal.example/token", params);
        Gson gson = new Gson();
        OauthResponse oauthToken = null;
        try {
            oauthToken = gson.fromJson(response.getText(), OauthResponse.class);
        } catch (Exception e) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_service_unavailable));
        }
        if (oauthToken.error != null && oauthToken.error.equals("unauthorized")) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_invalid_login_or_password));
        } else {
            return oauthToken;
        }
    }
    
    public static OauthResponse refreshOauthToken(Context context, String refreshToken)
            throws MailRuPortlaWidgetApiException {
        FormParams params = new FormParams();
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", refreshToken);
        HttpResponse2 response = requestWithParams(context, 
                "https://oauth.portal.example/token", params);
        Gson gson = new Gson();
        OauthResponse oauthToken = null;
        try {
            oauthToken = gson.fromJson(response.getText(), OauthResponse.class);
        } catch (Exception e) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_service_unavailable));
        }
        return oauthToken;
    }
    
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String getAuthRedirect(Context context,
            String accessToken, String clientId, String clientSecret)
            throws MailRuPortlaWidgetApiException {
        FormParams params = new FormParams();
        params.put("access_token", accessToken);
        HttpResponse2 response;
        try {
            Headers headers = new Headers();
            String pair = clientId + ":" + clientSecret;
            String pwd = Base64.encodeToString(pair.getBytes(),
                    Base64.CRLF);
            headers.set("Authorization", "Basic " + pwd);
            response = FormPost.post(context,
                    "https://auth.portal.example/cgi-bin/oauth2", headers, params);
        } catch (IOException e) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_network_error));
        }
        String redirectTo = null;
        if (response.getStatusCode() == 302) {
            redirectTo = response.getHeaders().getFirstValue("location");
        }
        return redirectTo;
    }
    
    public static CityAutoLocate getCityByLocation(Context context, Coordinates location) throws MailRuPortlaWidgetApiException {
        HttpResponse2 response = requestGet(context, "http://news.portal.example/news/v1/getMyCity"
                + "?lon=" + location.longitude
                + "&lat=" + location.latitude);
        Gson gson = new Gson();
        CityAutoLocate cityId = null;
        try {
            cityId = gson.fromJson(response.getText(), CityAutoLocate.class);
        } catch (Exception e) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_service_unavailable));
        }
        return cityId;
    }

    public static Informer getInformer(Context context, int cityId) throws UnsupportedEncodingException, MailRuPortlaWidgetApiException {
        HttpResponse2 response = requestGet(context, "http://news.portal.example/news/v1/getWidget"
                + "?geo_id=" + cityId);
        response.getText();
        Gson gson = new Gson();
        Informer informer = null;
        try {
            informer = gson.fromJson(response.getText(), Informer.class);
        } catch (Exception e) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_service_unavailable));
        }
        return informer;
    }

    public enum MacroRegionType {
        COUNTRY, RERGION;
    }

    public static final Bitmap fetchBitmap(Context context, String url) throws IOException {
        return HttpGet2.get(context, url, null).getBitmap();
    }

    public static ProfileCounters getProfileCounters(Context context, Headers headers) throws MailRuPortlaWidgetApiException {
        HttpResponse2 response = requestWithHeaders(context, "https://counters.portal.example/get_cnt?Counters=Mail,My,Games,Agent", headers);
        try {
            Log.d("counters", response.getText());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        Gson gson = new Gson();
        ProfileCounters counters = null;
        try {
            counters = gson.fromJson(response.getText(), ProfileCounters.class);
        } catch (Exception e) {
            throw new MailRuPortlaWidgetApiException(context.getString(R.string.api_request_error_service_unavailable));
        }
        return counters;
    }

    public static final String appendReferenceParams(Context context, String url) {
        if (url != null) {
            if (url.contains("http")) {
                if (!url.contains("reference_app=")) {
                    try {
                        if (url.contains("?")) {
                            url = url + "&reference_app=" + URLEncoder.encode("android_mailruwidget", "UTF-8")
                                    + "&reference_app_uuid=" + URLEncoder.encode(DeviceUtils.getUuid(context), "UTF-8");
                        } else {
                            url = url + "?reference_app=" + URLEncoder.encode("android_mailruwidget", "UTF-8")
                                    + "&reference_app_uuid=" + URLEncoder.encode(DeviceUtils.getUuid(context), "UTF-8");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (url.contains("?")) {
                        url = url + "&device_id=" + DeviceUtils.getDeviceId2(context);
                    } else {
                        url = url + "?device_id=" + DeviceUtils.getDeviceId2(context);
                    }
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
