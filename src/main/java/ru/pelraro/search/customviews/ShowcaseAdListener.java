package ru.pelraro.search.customviews;

import ru.pelraro.android.adman.d_2;
import ru.pelraro.search.util.DebugLog;

final class ShowcaseAdListener  extends d_2 {
    
final ShowcaseView owner;
    
    ShowcaseAdListener(ShowcaseView owner) {
        this.owner = owner;
    }

	@Override
	public final void b() {
		DebugLog.log("Showcase:onComplete", "\u0441omplete");

		owner.adShown = true;
		owner.adFailed = false;
        if(owner.isVisible()) {
        	owner.removeLoadingView();
        	owner.adman.a("showcaseApps");
        }
        
        
	}
	
	@Override
	public final void c() {
		DebugLog.log("Showcase:onError", "Ad error");
		owner.adFailed = true;
		owner.removeLoadingView();
		owner.showMessage();
		
	}
	
	@Override
	public final void a() {
		DebugLog.log("Showcase:onLoadError", "Load error");
		owner.adFailed = true;
		owner.removeLoadingView();
        owner.showMessage();
	}
	
	@Override
	public final void d() {
		DebugLog.log("Showcase:onLoadComplete", "Load Complete");
		owner.adShown = true;
		owner.adFailed = false;
        if(owner.isVisible()) {
        	owner.removeLoadingView();
        	owner.adman.a("showcaseApps");
        }
        
	}
	

	
}
