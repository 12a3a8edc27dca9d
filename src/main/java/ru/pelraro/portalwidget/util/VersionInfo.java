/*
 * Reads the installed package's version name from the package manager.
 */
package ru.pelraro.portalwidget.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version as the package manager gives it.
 */
public final class VersionInfo {

    /** The versionName of the app's package, or "" when the package manager does not know it. */
    public static String getVersion(Context context) {
        try {
            // Flags of 0 ask for no extra package details, since only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
