/*
 * A do-nothing click handler; attaching it still makes the help container clickable, so the
 * container consumes its own clicks.
 */
package ru.pelraro.search.customviews;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {
    
final HelpBanner owner;
    
    HelpClickListener(HelpBanner owner) {
        this.owner = owner;
    }

    @Override
public final void onClick(View arg0) {
    }
}
