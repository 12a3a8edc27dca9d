/*
 * Reloads the captcha through the activity each time the refresh button is tapped.
 */
package ru.pelraro.registration.ui;

import android.view.View;

/**
 * The refresh button loads a new captcha image.
 */
final class CaptchaReloadListener implements View.OnClickListener {
    final DoregistrationActivity activity;

    CaptchaReloadListener(DoregistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadCaptcha();
    }
}
