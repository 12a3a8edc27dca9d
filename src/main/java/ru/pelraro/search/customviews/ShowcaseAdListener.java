/*
 * Receives ad events for a ShowcaseView and records them in its adShown and adFailed flags. A
 * loaded or completed ad is started at once only if the showcase is visible; otherwise show starts
 * it later. Closed or failed ads remove the loading view and show a message, and the next show
 * reloads.
 */
package ru.pelraro.search.customviews;

import ru.pelraro.android.adman.AdmanListener;
import ru.pelraro.search.util.DebugLog;

final class ShowcaseAdListener  extends AdmanListener {
    
final ShowcaseView owner;
    
    ShowcaseAdListener(ShowcaseView owner) {
        this.owner = owner;
    }

	@Override
	public final void onComplete() {
		DebugLog.log("Showcase:onComplete", "\u0441omplete");

		owner.adShown = true;
		owner.adFailed = false;
        // A hidden showcase keeps only the flags.
        if(owner.isVisible()) {
        	owner.removeLoadingView();
        	owner.adman.start("showcaseApps");
        }
        
        
	}
	
	@Override
	public final void onAdClosed() {
		DebugLog.log("Showcase:onError", "Ad error");
		owner.adFailed = true;
		owner.removeLoadingView();
		owner.showMessage();
		
	}
	
	@Override
	public final void onAdFailed() {
		DebugLog.log("Showcase:onLoadError", "Load error");
		owner.adFailed = true;
		owner.removeLoadingView();
        owner.showMessage();
	}
	
	@Override
	public final void onAdLoaded() {
		DebugLog.log("Showcase:onLoadComplete", "Load Complete");
		owner.adShown = true;
		owner.adFailed = false;
        if(owner.isVisible()) {
        	owner.removeLoadingView();
        	owner.adman.start("showcaseApps");
        }
        
	}
	

	
}
