/*
 * Auto-complete text field that can show an error look through a custom drawable state and leaves
 * its validity check to a CheckChangeListener. setError stores a flag and refreshes the drawable
 * state. While the flag is set, onCreateDrawableState adds state_error, so state-list drawables
 * can style the error.
 */
package ru.pelraro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import ru.pelraro.registration.ui.CheckChangeListener;
import ru.pelraro.registration.ui.CheckableView;
import ru.pelraro.resources.AttrResources;

public class RegCheckAutoCompleteTextView extends AutoCompleteTextView implements CheckableView, ErrorField {

    /**
     * One-entry state set, merged into the view's drawable state while hasError is true.
     */
    private static final int[] errorState = {AttrResources.state_error};
    private CheckChangeListener checkListener;
    private boolean hasError = false;

    public RegCheckAutoCompleteTextView(final Context context, final AttributeSet set, final int defStyle) {
        super(context, set, defStyle);
    }

    public RegCheckAutoCompleteTextView(final Context context) {
        this(context, null);
    }

    public RegCheckAutoCompleteTextView(final Context context, final AttributeSet set) {
        this(context, set, android.R.attr.autoCompleteTextViewStyle);
    }

    @Override
    public final String getHintText() {
        // A hint must be set: with none, getHint returns null and toString throws.
        return getHint().toString();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that mergeDrawableStates has room for the error state.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (hasError)
            mergeDrawableStates(drawableState, errorState);
        return drawableState;
    }

    @Override
    public void setError(boolean hasError) {
        // When the flag is unchanged, the drawable state is not refreshed.
        if (hasError != this.hasError) {
            this.hasError = hasError;
            refreshDrawableState();
        }
    }

    @Override
    public boolean enoughToFilter() {
        // Lets filtering run at any text length instead of waiting for the usual threshold.
        return true;
    }

    @Override
    public void setOnCheck(CheckChangeListener listener) {
        this.checkListener = listener;
    }

    @Override
    public final boolean isChecked() {
        // Returns false when no listener is set.
        return checkListener != null ? checkListener.check(this) : false;
    }
}
