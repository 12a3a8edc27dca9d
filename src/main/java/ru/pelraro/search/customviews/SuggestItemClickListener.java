/*
 * Handles a tap on a suggestion row: it reads that row's string array from the owner's adapter and
 * takes the second entry as the text. For rows whose first entry is "site", it builds a search URL
 * from the fifth and sixth entries and the owner's last query, then hands both to the owner's
 * activity.
 */
package ru.pelraro.search.customviews;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import ru.pelraro.search.util.DebugLog;

final class SuggestItemClickListener implements AdapterView.OnItemClickListener {
 	final SuggestView owner;
 	SuggestItemClickListener(SuggestView owner) {
		this.owner = owner;
	}
	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		DebugLog.log("Suggest", "onItemClick"+position);
		// The adapter must hold String arrays here, otherwise this cast throws.
		final String[] suggestItem = (String[]) owner.adapter.getItem(position);
		if (suggestItem != null && suggestItem.length > 0) {
			final String text = suggestItem[1].toString();	
				
			String shara = null;
			if (suggestItem[0].equals("site")) {
				String soc_source = suggestItem[4].toString();
				String soc_source_sig = suggestItem[5].toString();
				
				// The source and the last query are URI-encoded, but the signature goes into the
				// URL unencoded.
				shara = String.format("http://go.mail.ru/search?q=%s&sg=%s&sgsig=%s&ce=1", 
						Uri.encode(soc_source), 
						Uri.encode(owner.lastQuery), 
						soc_source_sig);
			}
			// For any row type other than "site", the URL argument stays null.
			owner.activity.searchAddressWithUrl(text, shara);
		}
	}

}
