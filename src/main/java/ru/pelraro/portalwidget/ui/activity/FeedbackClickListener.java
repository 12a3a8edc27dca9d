/*
 * Builds a feedback email when the settings item is clicked and hands it to a chooser of sending
 * apps. The subject and body carry the app name, the version from VersionInfo, the build_id
 * resource, the OS release, the device model and the current network type. The listener holds the
 * Settings activity and uses it as the Context for resources, system services and starting the
 * chooser.
 */
package ru.pelraro.portalwidget.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.Preference;

import ru.pelraro.portalwidget.util.VersionInfo;
import ru.pelraro.widget.R;

final class FeedbackClickListener implements Preference.OnPreferenceClickListener {
    final Settings settings;

    FeedbackClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Context context = settings;
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("plain/text");
        sendIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[] {
                    "feedback@portal.example"
                });
        
        String versionToSend = VersionInfo.getVersion(context);
        String appName = context.getResources().getString(R.string.app_name);
        String subject = "" + context.getString(R.string.feedback_app) + appName + ", "
                + versionToSend + ", " + context.getResources().getString(R.string.build_id)
                + "\n";
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        String os = "" + context.getString(R.string.feedback_os) + Build.VERSION.RELEASE
                + "\n";
        String manufacturer = Build.MANUFACTURER;
        String deviceModel = Build.MODEL;
        // The maker is prefixed only when the model string does not already start with it, so it
        // is never doubled.
        if (!deviceModel.startsWith(manufacturer)) {
            deviceModel = manufacturer + " " + deviceModel;
        }
        
        String device = "" + context.getString(R.string.feedback_device) + deviceModel + "\n";
        String appVersion = "" + context.getString(R.string.feedback_app) + appName + ", "
                + versionToSend + ", " + context.getResources().getString(R.string.build_id)
                + "\n";
        String net = "" + context.getString(R.string.feedback_net_status);

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Stays UNKNOWN when there is no active network, when it is not connected or connecting,
        // or when it is neither Wi-Fi nor mobile.
        String networkTypeName = "UNKNOWN";
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkTypeName = "WIFI";
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                netInfo = cm.getActiveNetworkInfo();
                // For mobile data the reported name is the network subtype name instead of a fixed
                // label.
                networkTypeName = netInfo.getSubtypeName();
            }
        }
        String networkType = net + networkTypeName + "\n";
        String deviceInfo = "=====\n" + context.getString(R.string.feedback_please_text)
                + "=====\n";
        // The leading blank lines leave room at the top of the body for the user's own text, above
        // the device details.
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\n\n\n" + deviceInfo + os
                + device + appVersion + networkType);

        context.startActivity(Intent.createChooser(sendIntent, context.getResources()
                .getString(R.string.feedback_send_mail)));
        // Returning true marks the click as handled.
        return true;
    }
}
