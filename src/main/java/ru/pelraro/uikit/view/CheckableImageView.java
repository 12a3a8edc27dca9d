/*
 * An ImageView that keeps a checked flag, flips it on every click, exposes it as the state_checked
 * drawable state and optionally paints a check drawable, read from the checkDrawable attribute,
 * over the image. setChecked updates the flag, refreshes drawable state and notifies the
 * OnCheckedListener; drawableStateChanged then pushes the new state into the check drawable so a
 * state-list drawable can show its checked variant.
 */
package ru.pelraro.uikit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import ru.pelraro.uikit.StyleableIds;
import ru.pelraro.util.log.Log;

/**
 * A <code>ImageView</code> that maintains a 'checked' state.
 * <p/>
 * It also displays a check drawable dependent upon the 'checked' state.
 */
public class CheckableImageView extends ImageView implements Checkable {
    private static final Log LOG = Log.getLog(CheckableImageView.class);
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    /**
     * Starts checked, so a view never set shows the checked state and its first click unchecks it.
     */
    private boolean checked = true;
    private Drawable checkDrawable;
    private OnCheckedListener onCheckedListener;
    /**
     * Blocks re-entrant notification: if the listener calls setChecked, the flag still changes but
     * the listener is not called again.
     */
    private boolean toggling;

    public CheckableImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Default style attribute and resource are both 0, so the check drawable comes only from
        // the XML attributes or the theme.
        final TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.CheckableImageView, 0, 0);

        try {
            checkDrawable = mTypedArray.getDrawable(StyleableIds.CheckableImageView_checkDrawable);
            if (checkDrawable != null) {
                // Keeps drawing enabled, and the callback lets the drawable request redraws
                // through this view.
                setWillNotDraw(false);
                checkDrawable.setCallback(this);
            }
        } finally {
            mTypedArray.recycle();
        }

    }

    public CheckableImageView(final Context context) {
        this(context, null);
    }

    public CheckableImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setChecked(final boolean checked) {
        LOG.d("setChecked " + checked + " " + this);
        // Setting the current value again does nothing: no refresh and no callback.
        if (this.checked != checked) {
            LOG.d("setChecked inside " + checked + " " + this );
            this.checked = checked;
            refreshDrawableState();

            if (!toggling) {
                toggling = true;
                if (onCheckedListener != null) {
                    onCheckedListener.onCheckedChanged(this, checked);
                }
                toggling = false;
            }
        }
    }

    @Override
    public boolean performClick() {
        // The toggle runs before super.performClick, so any OnClickListener already sees the new
        // state.
        toggle();
        return super.performClick();
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        if (checkDrawable != null) {
            // The right and bottom edges are computed as coordinates. Example: width
            // 100 with padding 10 on each side gives bounds from 10 to 90.
            checkDrawable.setBounds(
                    getPaddingLeft(),
                    getPaddingTop(),
                    getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom()
            );
            checkDrawable.draw(canvas);
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public int[] onCreateDrawableState(final int extraSpace) {
        // One extra slot is requested so state_checked fits when merged into the array.
        final int[] states = super.onCreateDrawableState(extraSpace + 1);
        return this.checked ? mergeDrawableStates(states, CHECKED_STATE_SET) : states;
    }

    @Override
    protected void drawableStateChanged() {
        LOG.d("drawableStateChanged " + this);
        super.drawableStateChanged();
        if (checkDrawable != null) {
            checkDrawable.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    protected boolean verifyDrawable(final Drawable who) {
        // Returns true for every drawable, so invalidations from the check drawable are accepted,
        // not only those from the image.
        super.verifyDrawable(who);
        return true;
    }

    public void setOnCheckedListener(final OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

}
