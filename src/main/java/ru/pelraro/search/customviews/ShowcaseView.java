/*
 * Manages an app-showcase ad panel: the Adman view inside the container is configured for one slot
 * and format and starts loading at construction. show and hide toggle the panel and start or stop
 * the ad. While no ad is ready a loading view is displayed, which ShowcaseAdListener removes,
 * replacing it with a message on failure.
 */
package ru.pelraro.search.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ru.pelraro.android.adman.Adman;
import ru.pelraro.android.adman.AdmanConfig;
import ru.pelraro.android.adman.AdmanListener;
import ru.pelraro.search.Layout;
import ru.pelraro.search.ViewIds;
import ru.pelraro.search.util.DebugLog;

public final class ShowcaseView {

    boolean adShown = false;
    boolean adFailed = false;
    private AdmanListener adListener = new ShowcaseAdListener(this);
    Adman adman;
    private Context context;
    private RelativeLayout container;
    private int slotId = 6003;
    private View loadingView;
    private View messageView;

    

    public ShowcaseView(RelativeLayout container, Context context) {
        DebugLog.log("Showcase:init", "");
        this.container = container;
        this.context = context;
        this.adman = (Adman) container.findViewById(ViewIds.adman);
        // Set before initialize and loadData so the first load's callbacks reach the listener.
        this.adman.setListener(adListener);
        final AdmanConfig admanConfig = new AdmanConfig(slotId);
        admanConfig.addFormat("showcaseApps");
        admanConfig.finish();
        adman.initialize(admanConfig);
        adman.loadData();
    }


    public final void show() {
        // Does nothing if already visible, so repeated calls add no extra loading views.
        if (!isVisible()) {
            if (messageView != null) {
                container.removeView(messageView);
            }
            container.setVisibility(View.VISIBLE);
            if (adShown) {
                adman.start("showcaseApps");
            } else {
                // Only a failed earlier attempt triggers a new load; a load still in progress is
                // just awaited behind the loading view.
                if (adFailed) {
                	adman.loadData();
                }
                final View layout = LayoutInflater.from(context).inflate(Layout.search_loading, null, false);
                loadingView = layout.findViewById(ViewIds.loading);
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                container.addView(loadingView, params);

            }
        }
    }

    public final void hide() {
        if (isVisible()) {
            container.setVisibility(View.GONE);
            // Stopping here pairs with show, which restarts the ad through adShown.
            adman.stop();
        }
    }

    public final boolean isVisible() {
        return container.getVisibility() == View.VISIBLE;
    }

    public final void removeLoadingView() {
        // The reference is kept after removal, so a later call asks the container to remove a view
        // it no longer holds.
        if (loadingView != null) {
            container.removeView(loadingView);
        }
    }

    public final void showMessage() {
        final View layout = LayoutInflater.from(context).inflate(Layout.search_showcase_message, null, false);
        messageView = layout.findViewById(ViewIds.wrap_message);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        container.addView(messageView, params);
    }

}
