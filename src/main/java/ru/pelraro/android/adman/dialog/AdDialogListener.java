/*
 * Callback fired by AdDialog once, when that dialog is dismissed.
 */
package ru.pelraro.android.adman.dialog;

public interface AdDialogListener
{
    void onDialogDismissed(AdDialog dialog);
}
