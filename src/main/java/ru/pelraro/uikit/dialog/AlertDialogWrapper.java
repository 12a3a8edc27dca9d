/*
 * Builds a framework AlertDialog from an AlertParams bundle and exposes it through
 * AlertDialogInterface, where every method forwards straight to that one dialog. The
 * package-private constructor copies each parameter onto an AlertDialog.Builder made with the
 * given theme and calls create once, so the dialog exists before any other method runs. Later
 * calls such as setTitle, setMessage or setButton change the built dialog directly, not the
 * params.
 */
package ru.pelraro.uikit.dialog;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class AlertDialogWrapper implements AlertDialogInterface {
    /**
     * Assigned once at the end of the constructor and never replaced; getDialog hands out this
     * same instance, so callers and the wrapper methods act on one dialog.
     */
    private android.app.AlertDialog dialog;

    @Override
    public final Dialog getDialog() {
        return dialog;
    }

    AlertDialogWrapper(AlertParams params, int theme) {
        // The theme id goes to the builder, so the created dialog, and therefore getContext, use a
        // context styled by that theme.
        final AlertDialog.Builder builder = new android.app.AlertDialog.Builder(params.context, theme);
        builder.setTitle(params.title);
        builder.setCustomTitle(params.customTitleView);
        builder.setMessage(params.message);
        builder.setIcon(params.icon);
        builder.setIcon(params.iconId);
        builder.setPositiveButton(params.positiveButtonText, params.positiveButtonListener);
        builder.setNegativeButton(params.negativeButtonText, params.negativeButtonListener);
        builder.setNeutralButton(params.neutralButtonText, params.neutralButtonListener);
        builder.setCancelable(params.cancelable);
        builder.setOnCancelListener(params.onCancelListener);
        builder.setOnDismissListener(params.onDismissListener);
        builder.setOnKeyListener(params.onKeyListener);
        // The adapter, the cursor and the single-choice items all report clicks through the same
        // onClickListener, so that one listener must handle whichever list source the params
        // carry.
        builder.setAdapter(params.adapter, params.onClickListener);
        builder.setCursor(params.cursor, params.onClickListener, params.labelColumn);
        // Both modes take their rows from params.items; multi-choice marks rows from the
        // checkedItems array, while single-choice marks the one checkedItem index.
        if (params.isMultiChoice) {
            builder.setMultiChoiceItems(params.items, params.checkedItems, params.onCheckboxClickListener);
        }
        if (params.isSingleChoice) {
            builder.setSingleChoiceItems(params.items, params.checkedItem, params.onClickListener);
        }
        builder.setView(params.view);
        builder.setOnItemSelectedListener(params.onItemSelectedListener);
        builder.setInverseBackgroundForced(params.forceInverseBackground);
        this.dialog = builder.create();
    }

    @Override
    public final Context getContext() {
        return dialog.getContext();
    }

    @Override
    public final boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public final void show() {
        dialog.show();
    }

    @Override
    public final void dismiss() {
        dialog.dismiss();
    }

    @Override
    public final void setTitle(int resId) {
        dialog.setTitle(resId);
    }

    @Override
    public final void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
    }

    @Override
    public final void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public final void setTitle(CharSequence title) {
        dialog.setTitle(title);
    }

    @Override
    public final void setMessage(CharSequence message) {
        dialog.setMessage(message);
    }

    @Override
    public final void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(whichButton, text, listener);
    }

    @Override
    public final void setIcon(int icon) {
        dialog.setIcon(icon);
    }

    @Override
    final public void cancel() {
        dialog.cancel();
    }
}
