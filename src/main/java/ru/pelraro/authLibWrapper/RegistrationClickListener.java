/*
 * Click handler for the login screen's register button. With a network it logs an analytics event
 * and opens the registration screen in this app for a result. Without one it only shows a short
 * toast.
 */
package ru.pelraro.authLibWrapper;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import ru.pelraro.auth.util.NetworkUtils;

final class RegistrationClickListener implements View.OnClickListener {
    final MailRuLoginActivity activity;

    RegistrationClickListener(MailRuLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            FlurryAgent.logEvent("Login_Action_Registration");
            Intent localIntent = new Intent();
            localIntent.setAction("ru.pelraro.auth.REGISTRATION");
            // Setting the package limits the implicit action to this app's own registration
            // screen.
            localIntent.setPackage(activity.getApplicationContext().getPackageName());
            // Passes on the pending account request, so the registration screen can store the
            // account it creates.
            localIntent.putExtra("accountAuthenticatorResponse", activity.getAccountAuthenticatorResponse());
            // The result, under request code 1024, arrives in
            // MailRuLoginActivity.onActivityResult.
            activity.startActivityForResult(localIntent, 1024);
        } else {
            Toast.makeText(activity.getApplication(), ru.pelraro.widget.R.string.registration_unavailable, Toast.LENGTH_SHORT).show();
        }
    }
}
