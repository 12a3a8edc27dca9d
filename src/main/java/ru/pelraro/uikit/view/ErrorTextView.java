/*
 * A FontTextView that adds the state_error drawable state while its error flag is set, so
 * state-list backgrounds or text colors can react to it; setError stores the flag and refreshes
 * the state.
 */
package ru.pelraro.uikit.view;

import android.content.Context;
import android.util.AttributeSet;

import ru.pelraro.uikit.AttrIds;

public class ErrorTextView extends FontTextView {
    private static final int[] ERROR_STATE_SET = {AttrIds.state_error};

    private boolean error = false;


    public ErrorTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public ErrorTextView(final Context context) {
        this(context, null);
    }

    public ErrorTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        final int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (error) {
            // mergeDrawableStates writes into states in place, so its return value is not needed.
            mergeDrawableStates(states, ERROR_STATE_SET);
        }
        return states;
    }

    public void setError(final boolean error) {
        this.error = error;
        refreshDrawableState();
    }

}
