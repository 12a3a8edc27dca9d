package ru.pelraro.uikit.dialog;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

/**
 * Adapts a platform AlertDialog to AlertDialogInterface.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class AlertDialogWrapper implements AlertDialogInterface {
    private android.app.AlertDialog dialog;

    @Override
    public final Dialog getDialog() {
        return dialog;
    }

    /**
     * Copies every field of the builder's params into a platform builder, then creates the dialog
     * once. Later changes go through the setters below.
     */
    AlertDialogWrapper(AlertParams builder, int theme) {
        final AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(builder.context, theme);
        dialog.setTitle(builder.title);
        dialog.setCustomTitle(builder.customTitleView);
        dialog.setMessage(builder.message);
        // The icon id is set after the drawable, so it takes effect over the drawable.
        dialog.setIcon(builder.icon);
        dialog.setIcon(builder.iconId);
        dialog.setPositiveButton(builder.positiveButtonText, builder.positiveButtonListener);
        dialog.setNegativeButton(builder.negativeButtonText, builder.negativeButtonListener);
        dialog.setNeutralButton(builder.neutralButtonText, builder.neutralButtonListener);
        dialog.setCancelable(builder.cancelable);
        dialog.setOnCancelListener(builder.onCancelListener);
        dialog.setOnDismissListener(builder.onDismissListener);
        dialog.setOnKeyListener(builder.onKeyListener);
        dialog.setAdapter(builder.adapter, builder.onClickListener);
        dialog.setCursor(builder.cursor, builder.onClickListener, builder.labelColumn);
        // Multi-choice and single-choice items are set only when their flag is on. If both flags
        // are on, the single-choice call runs last.
        if (builder.isMultiChoice) {
            dialog.setMultiChoiceItems(builder.items, builder.checkedItems, builder.onCheckboxClickListener);
        }
        if (builder.isSingleChoice) {
            dialog.setSingleChoiceItems(builder.items, builder.checkedItem, builder.onClickListener);
        }
        // The custom view is set after the list setters.
        dialog.setView(builder.view);
        dialog.setOnItemSelectedListener(builder.onItemSelectedListener);
        dialog.setInverseBackgroundForced(builder.forceInverseBackground);
        this.dialog = dialog.create();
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
    public final void setTitle(CharSequence message) {
        dialog.setTitle(message);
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
