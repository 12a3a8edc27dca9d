/*
 * Shows a DatePicker inside a dialog made by AlertDialogBuilder with its icon cleared, and
 * forwards the AlertDialogInterface methods to that built dialog. The picker starts at the
 * caller's date with this object as its change listener; each change re-initialises the picker
 * and, while the calendar view is hidden, rewrites the dialog title as a short formatted date. As
 * a click listener it reports the picker's date to the OnDateSetListener on the positive button
 * and cancels on the negative one.
 */
package ru.pelraro.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

import ru.pelraro.uikit.LayoutIds;
import ru.pelraro.uikit.ViewIds;

public final class DatePickerDialogWrapper implements DialogInterface.OnClickListener,
        DatePicker.OnDateChangedListener, AlertDialogInterface {
    private final DatePicker datePicker;
    private final OnDateSetListener listener;
    /**
     * Scratch calendar reused to turn the picked year, month and day into milliseconds for the
     * title; fields it never sets keep the values from its creation.
     */
    private final Calendar calendar;
    private AlertDialogInterface dialog;
    private boolean titleUpdated = true;

    public DatePickerDialogWrapper(Context context, OnDateSetListener callBack,
                                   int year, int monthOfYear, int dayOfMonth) {
        this.listener = callBack;
        this.calendar = Calendar.getInstance();
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.clearIcon();

        LayoutInflater inflater = LayoutInflater.from(builder.getContext());
        final View view = inflater.inflate(LayoutIds.date_picker_dialog, null);
        builder.setView(view);
        datePicker = (DatePicker) view.findViewById(ViewIds.datePicker);
        // monthOfYear is zero-based as in Calendar, so 0 is January and 11 is December.
        datePicker.init(year, monthOfYear, dayOfMonth, this);

        dialog = builder.create();
    }

    @Override
    public final void onDateChanged(final DatePicker view, final int year,
                                    final int month, final int day) {
        // Re-initialises the picker with the reported date and re-registers this object as its
        // listener on every change.
        datePicker.init(year, month, day, this);
        // While the picker shows its calendar view, the title is left unchanged.
        if (!datePicker.getCalendarViewShown()) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            // The title holds an abbreviated weekday, an abbreviated month, the day and the year,
            // laid out for the context's locale.
            String title = DateUtils.formatDateTime(this.getContext(),
                    calendar.getTimeInMillis(),
                    DateUtils.FORMAT_SHOW_DATE |
                    DateUtils.FORMAT_SHOW_WEEKDAY |
                    DateUtils.FORMAT_SHOW_YEAR |
                    DateUtils.FORMAT_ABBREV_MONTH |
                    DateUtils.FORMAT_ABBREV_WEEKDAY);
            setTitle(title);
            titleUpdated = true;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Other button ids, such as the neutral one, fall through with no action.
        switch (which) {
            case Dialog.BUTTON_POSITIVE:
                if (listener != null) {
                    // Reads the date from the picker at click time rather than from the last
                    // onDateChanged values; the month stays zero-based.
                    listener.onDateSet(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                }
                break;
            case Dialog.BUTTON_NEGATIVE:
                cancel();
                break;
        }
    }

    public final DatePicker getDatePicker() {
        return datePicker;
    }

    @Override
    public final Dialog getDialog() {
        return dialog.getDialog();
    }

    @Override
    public final void setMessage(CharSequence message) {
        dialog.setMessage(message);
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
    public final void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(whichButton, text, listener);
    }

    @Override
    public final void setIcon(int icon) {
        dialog.setIcon(icon);
    }

    @Override
    public final void cancel() {
        dialog.cancel();
    }
}
