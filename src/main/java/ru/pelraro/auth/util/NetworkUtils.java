/*
 * Static helpers for the auth screens: a connectivity check, enlarging a small view's touch area,
 * picking the first non-empty of two strings, and reading the Google advertising id. None of them
 * keep state between calls.
 */
package ru.pelraro.auth.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import ru.pelraro.util.log.Log;

public class NetworkUtils {

    private final static Log log = Log.getLog(NetworkUtils.class);

    public static final boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager conMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (conMgr == null) {
            return false;
        }

        // A network that is still connecting also counts as available.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }


    public static void expandTouchArea(final View view, final float expandSizeDp) {
        // The view must already have a View parent. The expansion is posted to the parent so that
        // it runs later, after the view has hit bounds to read.
        final View parent = ((View) view.getParent());
        // The same value widens all four sides and its fraction is dropped, so 8.7 gives 8 pixels.
        final int expand = (int) expandSizeDp;
        parent.post(new TouchAreaExpander(view, expand, expand, expand, expand, parent));
    }

    // only the first two values are checked
    public static String firstNonEmpty(String... param) {
        // For example, ("", "b", "c") gives "b", and (null, "") gives "".
        for (int i = 0; i < 2; i++) {
            String str = param[i];
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        return "";
    }

    /**
     * Returns null when Play services are missing or need repair, or on an IO error. The library
     * call blocks and must not run on the main thread.
     */
    public static String getAdvertisingId(Context context) {
        String advertisingId = null;
        try {
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            advertisingId = idInfo.getId();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
        return advertisingId;
    }
}
