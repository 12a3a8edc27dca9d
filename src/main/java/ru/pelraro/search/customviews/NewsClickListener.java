/*
 * Starts a search from a clicked news tile, using String.valueOf of the tag set by HomeLoadTask.
 */
package ru.pelraro.search.customviews;

import android.view.View;

final class NewsClickListener implements View.OnClickListener {
final HomeView owner;
  
    NewsClickListener(HomeView owner) {
		this.owner = owner;
  	}
    
    @Override
    public final void onClick(View v) {
        owner.activity.searchQuery(String.valueOf(v.getTag()));
    }
}
