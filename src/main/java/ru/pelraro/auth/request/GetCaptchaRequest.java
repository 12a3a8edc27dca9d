/*
 * Fetches a captcha image from a fixed HTTPS address and keeps both the decoded picture and a
 * token read from a response cookie. buildUri ignores the ApiHost it is given. onResponse fills
 * the two fields that the getters return, so both stay null until a successful response has been
 * handled.
 */
package ru.pelraro.auth.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;

import ru.pelraro.ApiHost;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logTag = "GetCaptchaRequest", logLevel = Log.Level.V)
public class GetCaptchaRequest extends HttpRequestCommand {

    private static final Log LOG = Log.getLog(GetCaptchaRequest.class);
    private Bitmap bitmap;
    private String captchaToken;

    public GetCaptchaRequest(ApiHost apiHost) {
        super(apiHost);
    }

    @Override
    protected final Uri buildUri(ApiHost apiHost) {
        return new Uri.Builder()
                .scheme("https")
                .authority("captcha.example")
                .appendPath("c")
                .appendPath("6")
                .build();
    }

    @Override
    protected final void onResponse(HttpResponse2 response) {

        try {
            // Checks the connection's own response code rather than the HttpResponse2 object. An
            // IOException while reading that code ends in ERROR.
            if (getConnection().getResponseCode() == HttpURLConnection.HTTP_OK) {
                setStatus(Request.ResponseStatus.OK);
                // decodeByteArray returns null for bytes it cannot decode, yet the status is
                // already OK at this point, so getBitmap can return null after a successful
                // request.
                bitmap = BitmapFactory.decodeByteArray(response.getData(), 0, response.getData().length);
                captchaToken = this.extractCookie(getConnection(), "mrcu");
            } else {
                setStatus(Request.ResponseStatus.ERROR);
            }
        } catch (IOException e) {
            setStatus(Request.ResponseStatus.ERROR);
        }
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final String getCaptchaToken() {
        return captchaToken;
    }
}
