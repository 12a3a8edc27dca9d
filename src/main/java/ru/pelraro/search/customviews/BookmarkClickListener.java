/*
 * Opens a home-screen bookmark: the clicked tile's tag holds the bookmark array, whose label and
 * URL go to the activity.
 */
package ru.pelraro.search.customviews;

import android.view.View;

final class BookmarkClickListener implements View.OnClickListener {

final HomeView owner;
	BookmarkClickListener(HomeView owner) {
		this.owner = owner;
	}

    @Override
    public final void onClick(View v) {
        final String[] st = (String[]) v.getTag();
        owner.activity.setAddressAndLoad(st[0], st[1]);
    }
}
