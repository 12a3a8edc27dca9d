/*
 * Text field with the same error-state and check behavior as the auto-complete variant, built on
 * FontEditText. setError toggles state_error in the drawable state, and isChecked asks the
 * CheckChangeListener, if one is set.
 */
package ru.pelraro.widget;

import android.content.Context;
import android.util.AttributeSet;

import ru.pelraro.registration.ui.CheckChangeListener;
import ru.pelraro.registration.ui.CheckableView;
import ru.pelraro.resources.AttrResources;
import ru.pelraro.uikit.view.FontEditText;

public class RegCheckEditText extends FontEditText implements CheckableView, ErrorField {

    /**
     * Merged into the drawable state only while hasError is true.
     */
    private static final int[] errorState = {AttrResources.state_error};
    private CheckChangeListener checkListener;
    private boolean hasError = false;

    public RegCheckEditText(final Context context, final AttributeSet set, final int defStyle) {
        super(context, set, defStyle);
    }

    public RegCheckEditText(final Context context) {
        this(context, null);
    }

    public RegCheckEditText(final Context context, final AttributeSet set) {
        this(context, set, android.R.attr.editTextStyle);
    }

    @Override
    public final String getHintText() {
        // Needs a hint; with none, getHint is null and this throws.
        return getHint().toString();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // The extra slot holds the error state that mergeDrawableStates adds.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (hasError)
            mergeDrawableStates(drawableState, errorState);
        return drawableState;
    }

    @Override
    public void setError(boolean hasError) {
        // Skips the refresh when the flag does not change.
        if (hasError != this.hasError) {
            this.hasError = hasError;
            refreshDrawableState();
        }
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
