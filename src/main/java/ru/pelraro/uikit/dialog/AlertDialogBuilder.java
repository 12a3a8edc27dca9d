/*
 * Each setter writes into one AlertParams and returns this, so calls chain; create hands those
 * params to AlertDialogWrapper.
 */
package ru.pelraro.uikit.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

/**
 * Collects a dialog's message, view and list, then creates it as an AlertDialogWrapper.
 */
public final class AlertDialogBuilder {
    /**
     * Created once per builder, so every setter fills the same object.
     */
    private final AlertParams params;

    public AlertDialogBuilder(Context context) {
        this.params = new AlertParams(context);
    }

    public final Context getContext() {
        return params.context;
    }

    public final AlertDialogBuilder setMessage(int messageId) {
        // getText resolves the id at once and keeps any styling in the text; an unknown id throws
        // Resources.NotFoundException.
        params.message = params.context.getText(messageId);
        return this;
    }

    public final AlertDialogBuilder setTitle(int titleId) {
        params.title = params.context.getText(titleId);
        return this;
    }

    public final AlertDialogBuilder setView(View view) {
        params.view = view;
        return this;
    }

    public final AlertDialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        params.adapter = adapter;
        // The adapter and its click listener are set together, so an adapter never goes in without
        // the listener that came with it.
        params.onClickListener = listener;
        return this;
    }

    public final AlertDialogBuilder clearIcon() {
        // Both the drawable and its resource id are cleared, since either would otherwise still
        // supply an icon.
        params.icon = null;
        params.iconId = 0;
        return this;
    }

    public final AlertDialogInterface create() {
        // Each call builds a new dialog from the params collected so far.
        return new AlertDialogWrapper(params, 0);
    }
}
