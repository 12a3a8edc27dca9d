/*
 * A field bag filled by AlertDialogBuilder and passed to AlertDialogWrapper; the fields are
 * package-private so both classes can reach them.
 */
package ru.pelraro.uikit.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * What an AlertDialogBuilder collects for the dialog it creates.
 */
final class AlertParams {
    final Context context;
    CharSequence title;
    View customTitleView;
    CharSequence message;
    /**
     * icon and iconId are two ways to give the icon; clearIcon resets both.
     */
    Drawable icon;
    int iconId;
    CharSequence positiveButtonText;
    DialogInterface.OnClickListener positiveButtonListener;
    CharSequence negativeButtonText;
    DialogInterface.OnClickListener negativeButtonListener;
    CharSequence neutralButtonText;
    DialogInterface.OnClickListener neutralButtonListener;
    /**
     * Dialogs start cancelable; the builder shown has no setter that changes this.
     */
    boolean cancelable = true;
    DialogInterface.OnCancelListener onCancelListener;
    DialogInterface.OnDismissListener onDismissListener;
    DialogInterface.OnKeyListener onKeyListener;
    /**
     * adapter and onClickListener are set together by setAdapter.
     */
    ListAdapter adapter;
    DialogInterface.OnClickListener onClickListener;
    Cursor cursor;
    String labelColumn;
    boolean isMultiChoice;
    boolean isSingleChoice;
    CharSequence[] items;
    boolean[] checkedItems;
    /**
     * Starts at -1, which is no valid item index.
     */
    int checkedItem = -1;
    DialogInterface.OnMultiChoiceClickListener onCheckboxClickListener;
    View view;
    AdapterView.OnItemSelectedListener onItemSelectedListener;
    /**
     * Starts false, like every other flag here except cancelable.
     */
    boolean forceInverseBackground;

    AlertParams(Context context) {
        this.context = context;
    }
}
