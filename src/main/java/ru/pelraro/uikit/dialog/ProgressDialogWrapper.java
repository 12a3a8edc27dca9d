/*
 * Wraps a dialog from AlertDialogBuilder whose custom view is either a horizontal bar with count
 * and percent labels or a spinner with a message label, picked by progressStyle at construction.
 * The constructor inflates the matching layout, looks up its views, builds the dialog, sets up the
 * two formats and fills the labels once. setIndeterminate and setPercentProgress change the bar
 * and then refresh the labels through updateProgressText; the interface methods forward to the
 * built dialog, except setMessage, which chooses its target by style.
 */
package ru.pelraro.uikit.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.NumberFormat;

import ru.pelraro.uikit.LayoutIds;
import ru.pelraro.uikit.ViewIds;

public class ProgressDialogWrapper implements AlertDialogInterface {
    /**
     * progressBar is set in both styles; progressNumber and progressPercent only in the horizontal
     * style and messageView only in the other, the rest staying null.
     */
    private ProgressBar progressBar;
    private TextView messageView;
    private TextView progressNumber;
    private TextView progressPercent;
    private String progressFormat;
    private NumberFormat percentFormat;
    private int progressStyle;
    private AlertDialogInterface dialog;

    public ProgressDialogWrapper(Context context) {
        // Style 0 is ProgressDialog.STYLE_SPINNER, so this gives the spinner layout with a message
        // label.
        this(context, 0);
    }

    public ProgressDialogWrapper(Context context, int progressStyle) {
        this.progressStyle = progressStyle;
        final AlertDialogBuilder builder = new AlertDialogBuilder(context);
        final LayoutInflater inflater = LayoutInflater.from(builder.getContext());
        View view;

        // Any value other than STYLE_HORIZONTAL, unknown ones included, takes the spinner branch.
        if (this.progressStyle == ProgressDialog.STYLE_HORIZONTAL) {
            view = inflater.inflate(LayoutIds.progress_dialog_horizontal_holo, null);
            progressBar = (ProgressBar) view.findViewById(ViewIds.progress);
            this.progressNumber = (TextView) view.findViewById(ViewIds.progress_number);
            this.progressPercent = (TextView) view.findViewById(ViewIds.progress_percent);
        } else {
            view = inflater.inflate(LayoutIds.progress_dialog_holo, null);
            this.progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
            this.messageView = (TextView) view.findViewById(ViewIds.message);
        }

        builder.setView(view);
        dialog = builder.create();
        // %1d and %2d are field widths, not argument positions, so progress 5 of max 9 gives "5/
        // 9" and 42 of 100 gives "42/100".
        progressFormat = "%1d/%2d";
        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(0);
        updateProgressText();
    }

    /**
     * Overridable hook; the default hands progress and max to String.format in that order.
     */
    protected String formatProgress(String format, int progress, int max) {
        return String.format(format, progress, max);
    }

    private void updateProgressText() {
        if (this.progressStyle == ProgressDialog.STYLE_HORIZONTAL) {
            int progress = progressBar.getProgress();
            int max = progressBar.getMax();
            // An indeterminate bar clears both labels instead of showing numbers.
            if (this.progressFormat != null && !progressBar.isIndeterminate()) {
                String formatString = this.progressFormat;
                progressNumber.setText(formatProgress(formatString, progress, max));
            } else {
                progressNumber.setText("");
            }
            if (this.percentFormat != null && !progressBar.isIndeterminate()) {
                // The casts keep the fraction: 30 of 200 gives 0.15, shown as 15% since no
                // fraction digits are allowed, rather than 0 from integer division. With max 0 the
                // division yields NaN or infinity instead of throwing.
                double percent = (double) progress / (double) max;
                final String formatString = percentFormat.format(percent);
                SpannableString tmp = new SpannableString(formatString);
                tmp.setSpan(new StyleSpan(Typeface.BOLD),
                        0, tmp.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                progressPercent.setText(tmp);
            } else {
                progressPercent.setText("");
            }
        }
    }

    public final void setIndeterminate() {
        this.progressBar.setIndeterminate(true);
        updateProgressText();
    }

    /**
     * Only the maximum changes; a current progress of 40 then reads 40/100 and 40%.
     */
    public final void setPercentProgress() {
        this.progressBar.setMax(100);
        updateProgressText();
    }

    /**
     * Null in the horizontal style.
     */
    public final TextView getMessageView() {
        return messageView;
    }

    @Override
    public final Dialog getDialog() {
        return dialog.getDialog();
    }

    @Override
    public final void setMessage(CharSequence message) {
        // The horizontal layout has no message label, so the message goes to the dialog's own
        // message area.
        if (progressStyle == ProgressDialog.STYLE_HORIZONTAL) {
            dialog.setMessage(message);
        } else {
            this.messageView.setText(message);
        }
    }

    @Override
    public Context getContext() {
        return dialog.getContext();
    }

    @Override
    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void setTitle(int resId) {
        dialog.setTitle(resId);
    }

    @Override
    public void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void setTitle(CharSequence title) {
        dialog.setTitle(title);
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
    public void cancel() {
        dialog.cancel();
    }
}
