/*
 * Opens the registration screen when the registration control is clicked, but only while a network
 * is connected or connecting. Before launching, it logs an analytics event; without a network it
 * shows a short toast instead.
 */
package ru.pelraro.auth;

import android.accounts.AccountManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import ru.pelraro.auth.util.NetworkUtils;
import ru.pelraro.resources.ResourceIds;

final class RegistrationClickListener implements View.OnClickListener {

    final EmailServiceChooserActivity activity;

    RegistrationClickListener(EmailServiceChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            FlurryAgent.logEvent("Login_Action_Registration");
            Intent registrationIntent = new Intent();
            registrationIntent.setAction("ru.pelraro.auth.REGISTRATION");
            // Limiting the implicit action to the app's own package keeps it from resolving to
            // another app's activity that declares the same action.
            registrationIntent.setPackage(activity.getApplicationContext().getPackageName());
            // The registration screen receives the authenticator response, and its result comes
            // back to the activity's onActivityResult with request code 3466.
            activity.startActivityForResult(registrationIntent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, activity.getAccountAuthenticatorResponse()), 3466);
        } else {
            Toast.makeText(activity.getApplication(), ResourceIds.registration_unavailable, Toast.LENGTH_SHORT).show();
        }
    }
}
