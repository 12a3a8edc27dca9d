package ru.pelraro.uikit.view;

/**
 * Told when a {@link CheckableImageView}'s checked state changes.
 */
public interface OnCheckedListener {
    void onCheckedChanged(CheckableImageView view, boolean checked);
}
