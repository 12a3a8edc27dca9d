/*
 * Vertical panel that collects error strings and shows each one as a row in an inflated container.
 * addError only stores the text. showErrors inflates one row per stored error, appends it, hides
 * the divider on the last row and reveals the container. clearErrors drops the strings, removes
 * the rows and hides the container. showErrors never removes earlier rows, so calling it twice
 * without clearErrors shows them twice.
 */
package ru.pelraro.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ru.pelraro.resources.Ids;
import ru.pelraro.resources.Layouts;

public class RegErrorsView extends LinearLayout implements ErrorList {

    /**
     * Pending messages. initViews creates this list and container, and both must exist before any
     * ErrorList call.
     */
    private ArrayList<String> errors;
    private LinearLayout container;

    public RegErrorsView(final Context context, final AttributeSet set) {
        super(context, set);
        this.initViews();
    }

    public RegErrorsView(Context context) {
        this(context, null);
    }

    /**
     * The three-argument LinearLayout constructor exists from Honeycomb onward.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RegErrorsView(final Context context, final AttributeSet set, final int defStyle) {
        super(context, set, defStyle);
        this.initViews();
    }

    @Override
    public final void addError(String error) {
        errors.add(error);
    }

    @Override
    public final void clearErrors() {
        // Does nothing while the list is empty, so rows and visibility stay as they are.
        if (!errors.isEmpty()) {
            errors.clear();
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showErrors() {
        TextView textView;
        RelativeLayout relativeLayout;
        View divider = null;
        for (int i = 0; i < errors.size(); i++) {
            final LayoutInflater inflater =
                    LayoutInflater.from(getContext());
            // Inflated without a parent, so its layout params are set here before it is added.
            relativeLayout = (RelativeLayout) inflater.inflate(Layouts.reg_err_item, null);
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            textView = (TextView) relativeLayout.findViewById(Ids.err_item);
            // After the loop this holds the last row's divider, so only that row loses its
            // separator.
            divider = relativeLayout.findViewById(Ids.err_divider);
            textView.setText(errors.get(i));
            container.addView(relativeLayout);
        }

        // With no errors there is no divider to hide, but the container is still made visible.
        if (divider != null)
            divider.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        this.setOrientation(VERTICAL);
        errors = new ArrayList<String>();
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaches the container layout to this view, then keeps its inner LinearLayout as the
        // parent for rows.
        container = (LinearLayout) inflater.inflate(Layouts.reg_error_container, this).findViewById(Ids.linear_container);
    }
}
