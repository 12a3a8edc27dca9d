/*
 * Feeds a fixed list of five platform names into a spinner, using one layout for the closed view
 * and another for the dropdown rows. Both views let ArrayAdapter inflate or reuse the row and then
 * rebind its text and enabled state; dropdown rows are also highlighted and recoloured when their
 * position equals selectedPosition.
 */
package ru.pelraro.uikit.tutorial;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import ru.pelraro.uikit.ColorIds;
import ru.pelraro.uikit.LayoutIds;
import ru.pelraro.uikit.ViewIds;
import ru.pelraro.uikit.view.HighlightedTextView;

public final class PlatformSpinnerAdapter extends ArrayAdapter<String> implements SpinnerAdapter {
    private static final String[] PLATFORMS = new String[]{
            "Android", "iOS", "Symbian", "Bada", "Windows Phone"};
    /**
     * Never changed in this class, so the dropdown always marks position 2, the third entry
     * "Symbian"; a negative value would mark none.
     */
    private int selectedPosition = 2;

    public PlatformSpinnerAdapter(Context context) {
        super(context, LayoutIds.spinner_item,
                ViewIds.text, PLATFORMS);
        setDropDownViewResource(LayoutIds.spinner_dropdown_item);
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        final View v = super.getView(position, convertView, parent);
        bindItem(position, v);
        return v;
    }

    private void bindItem(int position, View v) {
        final TextView textView = (TextView) v.findViewById(ViewIds.text);
        textView.setText(getItem(position));
        textView.setEnabled(isEnabled(position));
    }

    @Override
    public final View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        final View v = super.getDropDownView(position, convertView, parent);
        bindItem(position, v);
        // Highlight and text color are both set on every call because rows are reused, and a
        // recycled row would otherwise keep its earlier look.
        boolean selectedItem = selectedPosition >= 0 && selectedPosition == position;
        ((HighlightedTextView) v.findViewById(ViewIds.text)).setHighlighted(selectedItem);

        int textColorResId;
        if (selectedPosition >= 0 && selectedPosition == position) {
            textColorResId = ColorIds.contrast_primary;
        } else {
            textColorResId = ColorIds.primary_inverse;
        }
        ((TextView) v.findViewById(ViewIds.text)).setTextColor(getContext().getResources().getColor(textColorResId));
        return v;
    }

}
