/*
 * Extends the stock list preference so that its choice dialog draws an icon before each entry.
 * setImageIds must be called before the dialog opens, with one id per entry in the same order,
 * because the adapter indexes the array by row position. A tap picks a value at once and closes
 * the dialog; there is no confirm button to wait for.
 */
package ru.pelraro.portalwidget.ui.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * A list preference whose dialog shows an icon beside each entry (the image ids in entry order).
 */
public class ImageListPreference extends ListPreference
{
    /**
     * These are the icon resource ids. The array must be at least as long as the entries, or
     * getView throws when it indexes past its end; a null array fails there too.
     */
    int[] imageIds;

    public ImageListPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setImageIds(int[] imageIds)
    {
        this.imageIds = imageIds;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
    {
        // The index of the current value preselects its row, and this preference itself receives
        // the taps through onClick.
        builder.setSingleChoiceItems(new ImageAdapter(this), findIndexOfValue(getValue()), this);
        // With the positive button removed there is no confirm step, since a tap already commits
        // the choice.
        builder.setPositiveButton(null, null);
    }

    /**
     * A tap on an entry (which >= 0) chooses its value and closes the dialog; the buttons go on as
     * in any dialog preference.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which >= 0)
        {
            String value = getEntryValues()[which].toString();
            // The change listener may refuse the value; the dialog closes in either case.
            if (callChangeListener(value))
            {
                setValue(value);
            }
            dialog.dismiss();
        }
        else
        {
            super.onClick(dialog, which);
        }
    }

    static final class ImageAdapter extends ArrayAdapter<CharSequence>
    {
        final ImageListPreference preference;

        ImageAdapter(ImageListPreference preference)
        {
            super(preference.getContext(), android.R.layout.select_dialog_singlechoice, preference.getEntries());
            this.preference = preference;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setCompoundDrawablesWithIntrinsicBounds(preference.imageIds[position], 0, 0, 0);
            return view;
        }
    }
}
