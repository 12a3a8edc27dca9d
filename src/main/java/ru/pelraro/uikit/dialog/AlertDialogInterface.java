/*
 * Lets callers show and configure a dialog without knowing which Dialog class backs it; getDialog
 * returns that underlying Dialog when a caller needs it directly.
 */
package ru.pelraro.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog of the app, whichever platform dialog shows it.
 */
public interface AlertDialogInterface {
    Dialog getDialog();

    Context getContext();

    boolean isShowing();

    void show();

    void dismiss();

    void cancel();

    /**
     * Two title overloads: a string resource id, or text as given.
     */
    void setTitle(int resId);

    void setTitle(CharSequence title);

    void setMessage(CharSequence message);

    void setCancelable(boolean flag);

    void setCanceledOnTouchOutside(boolean cancel);

    void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener);

    /**
     * Takes an icon by resource id only.
     */
    void setIcon(int icon);
}
