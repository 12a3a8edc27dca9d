/*
 * Touch listener that never handles the event: returning false lets the view's own touch
 * processing, including its click listener, proceed.
 */
package ru.pelraro.search.customviews;

import android.view.MotionEvent;
import android.view.View;

final class HelpTouchListener implements View.OnTouchListener {
    
final HelpBanner owner;
    
    HelpTouchListener(HelpBanner owner) {
        this.owner = owner;
    }
    
    @Override
public final boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
    }
}
