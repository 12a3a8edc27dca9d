/*
 * Carries one registration step's state taken from an AuthRequest (login, captcha flag, image and
 * answer, session id, token) as a Parcelable. A Parcel is read in the order it was written, so
 * writeToParcel and the private Parcel constructor must keep the same field order.
 */
package ru.pelraro.auth;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import ru.pelraro.auth.request.AuthRequest;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "DoregistrationParameter")
public class DoregistrationParameter implements Parcelable {

    private static final Log log = Log.getLog(DoregistrationParameter.class);
    public final String login;
    public final boolean requiresCaptcha;
    public final Bitmap captchaImage;
    public final String captchaAnswer;
    public final String sessionId;
    public final String token;
    public static final Parcelable.Creator<DoregistrationParameter> CREATOR = new DoregistrationParameterCreator();

    /**
     * Package-visible so the CREATOR in this package can reach the private Parcel constructor.
     */
    DoregistrationParameter(Parcel in, byte unused){
        this(in);
    }

    private DoregistrationParameter(Parcel in){
        login = in.readString();
        // The boolean travels as a byte, 1 or 0; any other byte reads back as false.
        requiresCaptcha = in.readByte() == 1;
        // A null class loader makes the Parcel use its default loader; a null image written by
        // writeParcelable reads back as null.
        captchaImage = in.readParcelable(null);
        captchaAnswer = in.readString();
        sessionId = in.readString();
        token = in.readString();
    }

    public DoregistrationParameter(AuthRequest request){
        login = request.getLogin();
        requiresCaptcha = request.isCaptchaRequired();
        captchaImage = request.getCaptchaImage();
        captchaAnswer = request.getCaptchaAnswer();
        sessionId = request.getSessionId();
        token = request.getToken();
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(login);
        dest.writeByte((byte)(requiresCaptcha ? 1 : 0));
        dest.writeParcelable(captchaImage, 0);
        dest.writeString(captchaAnswer);
        dest.writeString(sessionId);
        dest.writeString(token);
    }
}
