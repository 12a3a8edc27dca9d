/*
 * Shows a titled list dialog of action strings and reports the tapped index to the hosting
 * activity. newInstance stores the title id and items in the fragment arguments, and
 * onCreateDialog reads them back. The activity must implement ChooserListener: onAttach casts it
 * into listener, ChooserClickListener reads that field on each tap, and onDetach clears it.
 */
package ru.pelraro.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;

import ru.pelraro.resources.Layouts;
import ru.pelraro.uikit.dialog.AlertDialogBuilder;

public final class AccountChooserDialog extends DialogFragment {

    /**
     * Set in onAttach and cleared in onDetach; ChooserClickListener calls it directly, so taps are
     * delivered only while the fragment is attached.
     */
    ChooserListener listener;

    /**
     * Keeps the title resource id and the items in the arguments Bundle, so the dialog can be
     * rebuilt after the fragment is recreated.
     */
    public static AccountChooserDialog newInstance(int textId, String[] items) {
        AccountChooserDialog chooserDialog = new AccountChooserDialog();
        Bundle args = new Bundle();
        args.putStringArray("actions", items);
        args.putInt("title", textId);
        chooserDialog.setArguments(args);
        return chooserDialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        // A title, not a message: a dialog with a message shows no list.
        AlertDialogBuilder titledBuilder = builder.setTitle(getArguments().getInt("title"));
        Context ctx = builder.getContext();
        titledBuilder.setAdapter(
                new ArrayAdapter<String>(ctx, Layouts.select_dialog_item, getArguments().getStringArray("actions")),
                new ChooserClickListener(this));
        return builder.create().getDialog();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the activity does not implement ChooserListener.
        this.listener = (ChooserListener) activity;
    }

    @Override
    public final void onDetach() {
        this.listener = null;
        super.onDetach();
    }

}
