/*
 * Table row with a title whose text and error state stand in for a field's hint and error. The
 * constructor reads the RegView styleable attributes and inflates the chosen layout into the row.
 * It sets the title from labelText and applies background, minimum height and gravity from the
 * same attributes. Error toggling and hint text both go through the ErrorTextView with id title.
 */
package ru.pelraro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableRow;

import ru.pelraro.resources.AttrResources;
import ru.pelraro.resources.Ids;
import ru.pelraro.resources.Layouts;
import ru.pelraro.resources.Styleables;
import ru.pelraro.uikit.view.ErrorTextView;

public class RegView extends TableRow implements ErrorField {

    private ErrorTextView titleView;

    public RegView(Context context) {
        this(context, null);
    }

    public RegView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = null;
        try {
            // Falls back to the theme's regViewStyle when the XML sets none.
            a = getContext().obtainStyledAttributes(attrs, Styleables.RegView, AttrResources.regViewStyle, 0);
            final String titleText = a.getString(Styleables.RegView_labelText);
            // A layout given through regLayout must still contain an ErrorTextView with id title,
            // because the cast and every later call depend on it.
            final int layoutId = a.getResourceId(Styleables.RegView_regLayout, Layouts.reg_view);
            final LayoutInflater inflater =
                    (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View inflate = inflater.inflate(layoutId, this, true);

            titleView = (ErrorTextView) inflate.findViewById(Ids.title);

            // Without labelText the title keeps whatever text the layout gives it.
            if (titleText != null)
                titleView.setText(titleText);

            final Drawable bg = a.getDrawable(Styleables.RegView_android_background);
            // A missing minHeight means 0; a missing gravity means vertically centered at the
            // left.
            final int minHeight = (int) a.getDimension(Styleables.RegView_android_minHeight, 0);
            final int gravity = a.getInt(Styleables.RegView_android_gravity, Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // A missing background attribute passes null, which removes the row's background.
            this.setBackgroundDrawable(bg);
            this.setMinimumHeight(minHeight);
            this.setGravity(gravity);
        } finally {
            // Runs even when inflation throws, so the TypedArray is always returned.
            if (a != null)
                a.recycle();
        }
    }

    @Override
    public final String getHintText() {
        // Returns the title's text, which serves as this field's hint.
        return titleView.getText().toString();
    }

    public void setTitleText(final String text) {
        titleView.setText(text);
    }

    @Override
    public void setError(boolean hasError) {
        // Forwards the flag to the title view.
        titleView.setError(hasError);
    }
}
