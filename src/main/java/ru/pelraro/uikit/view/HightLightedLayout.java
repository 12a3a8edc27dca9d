/*
 * A LinearLayout that adds the highlighted drawable state to its own state set while its
 * highlighted flag is true, so state-list backgrounds can react to it.
 */
package ru.pelraro.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ru.pelraro.uikit.AttrIds;

public class HightLightedLayout extends LinearLayout {
    private boolean highlighted = false;

    public HightLightedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HightLightedLayout(Context context){
        this(context, null);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so the merged state fits.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (highlighted) {
            mergeDrawableStates(drawableState, new int[]{AttrIds.hightlighted});
        }

        return drawableState;
    }
}
