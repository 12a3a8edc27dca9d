/*
 * Pushes the owner's current suggestions into its adapter, which copies them and refreshes the
 * list.
 */
package ru.pelraro.search.customviews;

final class SuggestShowRunnable implements Runnable {
final SuggestView owner;
	
	SuggestShowRunnable(SuggestView owner) {
		this.owner = owner;
	}
	

	@Override
	public final void run() {
        owner.adapter.updateSuggestions(owner.suggestions);
	}

}
