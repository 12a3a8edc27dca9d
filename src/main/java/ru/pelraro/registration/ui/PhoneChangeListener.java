/*
 * A single-method callback, so it can be a lambda or a small class.
 */
package ru.pelraro.registration.ui;

/**
 * Told by PhoneEditor whether the number typed so far is complete.
 */
public interface PhoneChangeListener {

    void onPhoneChanged(boolean complete);
}
