/*
 * Records in shared preferences, as a single boolean flag, that a sign-up was completed.
 */
package ru.pelraro.registration;

import android.content.SharedPreferences;

/**
 * Remembers in the preferences that a mailbox was registered on this device.
 */
public final class SignupPreferences {
    private static final String SIGNED_UP = "registration_signed_up";

    private SignupPreferences() {
    }

    public static void markSignedUp(SharedPreferences preferences) {
        // apply writes asynchronously, so this returns before the value reaches disk.
        preferences.edit().putBoolean(SIGNED_UP, true).apply();
    }
}
