/*
 * Runs one suggestion fetch off the UI thread: the owner's map is cleared and refilled, then
 * onFetchFinished runs on the UI thread.
 */
package ru.pelraro.search.customviews;

import android.os.AsyncTask;

final class SuggestLoadTask extends AsyncTask {
    
final SuggestView owner;
    
    SuggestLoadTask(final SuggestView owner) {
		this.owner = owner;
	}
  
	@Override
	protected final void onProgressUpdate(Object[] update) {
        final Integer[] progress = (Integer[]) update;
        super.onProgressUpdate(progress);
    }

	@Override
	protected final void onPreExecute() {
        super.onPreExecute();
    }

	@Override
	protected final Object doInBackground(Object[] objects) {
	    // execute(new String[]{value}) passes that array itself as the varargs, so the cast holds
	    // and parameters[0] is the query.
	    final String[] parameters = (String[]) objects;
        owner.suggestions.clear();
        owner.fetchSuggestions(parameters[0]);
        return null;
    }

	@Override
	protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        owner.onFetchFinished();
	}
}
