package ru.pelraro.authLibWrapper;

import android.content.Context;
import android.os.Bundle;

import java.io.FileOutputStream;

import org.json.JSONObject;

public final class AuthSession {
    public static boolean saveBundle(Context context, String name, Bundle bundle) {
        try {
            JSONObject json = new JSONObject();
            for (String k : bundle.keySet()) json.putOpt(k, bundle.get(k));
            FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
            fos.write(json.toString().getBytes());
            fos.flush();
            fos.close();
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    static AuthCallbackHandler pendingHandler;

    public static void startLogin(Context context, AuthFinishListener listener) {
        pendingHandler = new AuthCallbackHandler();
        MailRuLoginActivity.launch(context, listener);
    }
}
