/*
 * Grows a child view's hit rectangle by a pixel amount on each side and installs it as the
 * parent's TouchDelegate, so taps just outside the child reach it. A parent holds only one
 * delegate, so a later expansion on the same parent replaces this one.
 */
package ru.pelraro.auth.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchAreaExpander implements Runnable {

    final View parent;
    final View view;
    final int top;
    final int right;
    final int bottom;
    final int left;

    /**
     * The constructor takes top, left, right, bottom, an order that differs from the field order.
     */
    TouchAreaExpander(View view, int top, int left, int right, int bottom, View parent) {
        this.view = view;
        this.top = top;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.parent = parent;
    }

    @Override
    public final void run() {
        Rect bounds = new Rect();
        view.getHitRect(bounds);
        bounds.top -= top;
        bounds.left -= left;
        bounds.right += right;
        bounds.bottom += bottom;
        parent.setTouchDelegate(new TouchDelegate(bounds, view));
    }
}
