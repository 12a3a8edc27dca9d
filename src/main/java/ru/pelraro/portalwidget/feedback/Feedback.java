/*
 * Builds and launches a feedback email whose subject carries the app name, version and build id,
 * and whose body ends with a block of device details. openEmailClient assembles an ACTION_SEND
 * intent from getSubject and getText and shows a chooser. getText in turn pulls the OS release,
 * getDeviceName and getNetwork, so each call reads live device and connectivity state.
 */
package ru.pelraro.portalwidget.feedback;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import ru.pelraro.widget.R;

public class Feedback {

    public static final void openEmailClient(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, getSubject(context));
        intent.putExtra(Intent.EXTRA_TEXT, getText(context));

        // Wrapping the intent in a chooser lets the user pick among the apps that accept it, under
        // a title taken from a string resource.
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.feedback_send_mail)));
    }

    public static final String getText(Context context) {
        String osVer = new StringBuilder().append(context.getString(R.string.feedback_os)).append(Build.VERSION.RELEASE).append("\n").toString();
        String deviceName = new StringBuilder().append(context.getString(R.string.feedback_device)).append(getDeviceName()).append("\n").toString();
        String appVer = new StringBuilder().append(context.getString(R.string.feedback_app)).append(context.getResources().getString(R.string.app_name)).append(", ").append(context.getResources().getString(R.string.app_version)).append(", ").append(context.getResources().getString(R.string.build_id)).append("\n").toString();
        String netStatus = new StringBuilder().append(context.getString(R.string.feedback_net_status)).append(getNetwork(context)).append("\n").toString();

        String feedback = "=====\n" + context.getString(R.string.feedback_please_text) + "=====\n";

        // Three leading newlines leave empty lines above the "=====" framed prompt, which is
        // followed by the OS, device, app and network lines, each ending in a newline.
        return "\n\n\n" + feedback + osVer + deviceName + appVer + netStatus;
    }

    public static final String getSubject(Context context) {
        return new StringBuilder().append(context.getString(R.string.feedback_app)).append(context.getResources().getString(R.string.app_name)).append(", ").append(context.getResources().getString(R.string.app_version)).append(", ").append(context.getResources().getString(R.string.build_id)).append("\n").toString();
    }

    /**
     * Drops the manufacturer when the model already starts with it, so "Maker" with "Maker Z1"
     * gives "Maker Z1" and "Maker" with "Z1" also gives "Maker Z1"; the startsWith check is
     * case-sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    /**
     * Returns "WIFI" for Wi-Fi and the subtype name for cellular. It returns "UNKNOWN" when there
     * is no active network, when the network is neither connected nor connecting, or when it is of
     * another type.
     */
    public static String getNetwork(Context context) {
        String network_type = "UNKNOWN";
        ConnectivityManager connectivitymanager = (ConnectivityManager) context
                .getSystemService(context.CONNECTIVITY_SERVICE);

        NetworkInfo activenetwork = connectivitymanager.getActiveNetworkInfo();

        if (activenetwork != null) {

            if (activenetwork.isConnectedOrConnecting()) {
                if (activenetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    network_type = "WIFI";
                } else if (activenetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // For cellular, the subtype name reported by the system is returned unchanged.
                    network_type = ((ConnectivityManager) context
                            .getSystemService(context.CONNECTIVITY_SERVICE))
                            .getActiveNetworkInfo().getSubtypeName();
                }
            }
        }

        return (network_type);
    }
}
