/*
 * Dialog click listener with no action, so a button using it gets only the dialog's own default
 * handling.
 */
package ru.pelraro.widget;

import android.content.DialogInterface;

/**
 * Пустое нажатие
 */
final class EmptyClickListener implements DialogInterface.OnClickListener
{
    EmptyClickListener()
    {
        // empty
    }

    @Override
    public final void onClick(DialogInterface aDialogInterface, int aI)
    {
        // empty
    }
}
