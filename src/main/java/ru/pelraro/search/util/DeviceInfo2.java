/*
 * Produces identifiers and the referer string, each computed once and cached in SearchPrefs. The
 * device id is an MD5 hash of the Android ID, the telephony device id, the build serial and the
 * first Google account name. The install id is a random UUID. The referer is looked up only after
 * MrbPreferences reports partner data uploaded, with a string resource as the fallback. Later
 * calls return the stored value, so a change in the device inputs does not alter an id that is
 * already stored.
 */
package ru.pelraro.search.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import ru.pelraro.search.Strings;
import ru.pelraro.search.mrb.MrbPreferences;
import ru.pelraro.search.storage.SearchPrefs;

public final class DeviceInfo2 {
    /**
     * Returns device id, generated once and stored in preferences
     */
    public static final String getDeviceId3(final Context context) {

        final String androidId = android.provider.Settings.Secure
                .getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        final TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String deviceId = phoneManager.getDeviceId();

        // Build.SERIAL exists from API 9 on; older devices put a fixed text into the hash.
        final String serial = Build.VERSION.SDK_INT >= 9 ? Build.SERIAL : "sdk < 9";

        final String account = DeviceInfo2.getAccountName(context);

        // All inputs are gathered before the cache check, so the telephony and account lookups run
        // on every call.
        final String randomUUID = SearchPrefs.getInstance().getDeviceId();
        if (randomUUID == null) {
            // String concatenation turns a null part into the text "null", so a missing input
            // still contributes to the hash.
            final String generate = DeviceInfo2.md5(androidId + deviceId + serial + account);
            SearchPrefs.getInstance().setDeviceId(generate);
            return generate;
        }
        return randomUUID;
    }

    /**
     * Returns install id, a random UUID generated once and stored in preferences
     */
    public static final String getInstallId() {
        final String randomUUID = SearchPrefs.getInstance().getBid();
        if (randomUUID == null) {
            final String generate = UUID.randomUUID().toString();
            SearchPrefs.getInstance().setBid(generate);
            return generate;
        }

        return randomUUID;
    }

    /**
     * Returns referer
     */
    public static final String getReferer(final Context context) {
        String referer = null;

        // Without the flag, the result is null and no preference is read or written.
        if (MrbPreferences.getInstance().isPartnerUploaded()) {
            referer = SearchPrefs.getInstance().getReferer();
            if (referer == null) {
                try {
                    referer = context.getResources().getString(Strings.referer);
                } catch (final Throwable e) {
                    DebugLog.log("PortalUtils Referer:", e.getLocalizedMessage());
                    return null;
                }

                // An empty resource counts as no referer and is not stored, so the resource is
                // read again on the next call.
                if (referer.equals("")) {
                    referer = null;
                } else {
                    SearchPrefs.getInstance().setReferer(referer);
                }
            }
        }

        return referer;
    }

    /**
     * Returns Google account name
     */
    private static String getAccountName(final Context context) {
        String account = "";
        try {
            final AccountManager manager = AccountManager.get(context);
            final Account[] accounts = manager.getAccountsByType("com.google");
            // Any failure, or the lack of a Google account, gives an empty name, so the hash still
            // receives input.
            account = accounts.length > 0 ? accounts[0].name : "";
        } catch (final Throwable t) {
        }

        return account;
    }

    /**
     * Returns md5 hash
     */
    public static String md5(final String s) {
        String md5 = null;

        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            final byte[] digest2 = digest.digest(s.getBytes());
            // Signum 1 keeps the number positive. toString(16) drops leading zeros, and the loop
            // pads the result back to 32 hex digits. For example, a digest whose first byte is
            // 0x0a gives 31 digits and gets one zero in front.
            final BigInteger bigInt = new BigInteger(1, digest2);
            md5 = bigInt.toString(16);

            while (md5.length() < 32) {
                md5 = "0" + md5;
            }
        } catch (final NoSuchAlgorithmException e) {
            // If MD5 is unavailable, null is returned.
            DebugLog.log("PortalUtils MD5:", e.getLocalizedMessage());
        }

        return md5;
    }
}
