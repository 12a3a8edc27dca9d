/*
 * Drives search-as-you-type suggestions. requestSuggestions cancels the previous SuggestLoadTask
 * and starts a new one. The task fetches JSON over HTTP, parseSuggestions fills the shared
 * suggestions map, and onFetchFinished shows or hides the list and hands the map to the adapter on
 * the UI thread. lastQuery, taken from the reply, lets an identical request reuse the current map
 * without fetching.
 */
package ru.pelraro.search.customviews;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.search.HttpTransportManager;
import ru.pelraro.search.Layout;
import ru.pelraro.search.MainActivity;
import ru.pelraro.search.util.DebugLog;

public final class SuggestView {
	
	

	private final String logTag = "Suggest";
	Map<Integer, String[]> suggestions = new HashMap<Integer, String[]>();
	String lastQuery = null;
	MainActivity activity;
	private Activity host;
	private ListView suggestList;
	private EditText searchField;
    SuggestAdapter adapter;
    private SuggestLoadTask searchTask;

	public SuggestView(MainActivity mainActivity, ListView searchSuggest, EditText searchQuery) {
		activity = mainActivity;
		host = mainActivity;
		suggestList = searchSuggest;
		searchField = searchQuery;
		suggestList.setOnItemClickListener(new SuggestItemClickListener(this));
        // Собираем адаптер с данными
        adapter = new SuggestAdapter(mainActivity, Layout.search_suggest_item, suggestions);
		suggestList.setAdapter(adapter);
	}		

	public final void fetchSuggestions(String req_value) {
        try {
            String url = "http://suggests.go.pelraro.ru/app?q="+URLEncoder.encode(req_value, "utf-8");
            HttpResponse httpResponse = HttpTransportManager.fetch(url);
            //обработка полученного ответа
            if(httpResponse == null ) {
            	DebugLog.log(logTag, "response==null");
            }
            String jsonResponse = HttpTransportManager.readBody(httpResponse);
            DebugLog.log(logTag, jsonResponse);
            parseSuggestions(jsonResponse);
        } catch (ClientProtocolException e) {
        	// Network failures are only printed; the map stays empty from the task's clear, so the
        	// list is hidden.
        	e.printStackTrace();
        } catch (IOException e) {
        	e.printStackTrace();
        }
    }  
	
	final void onFetchFinished(){
		DebugLog.log(logTag, "finish");
		if ( suggestions.isEmpty() ) {
			setListVisible(false);
		} else {
			setListVisible(true);
			
			// runOnUiThread runs the action at once when already on the UI thread, as from
			// onPostExecute.
			host.runOnUiThread(new SuggestShowRunnable(this));//reDraw ui
		}
	}
	
	public final void setListVisible(boolean visible) {
		// The list appears only while the search field has focus.
		if ( visible && searchField.isFocused() ) {
			suggestList.setVisibility(ListView.VISIBLE);
		} else {
			suggestList.setVisibility(ListView.GONE);
		}
	}

	public final boolean isListVisible(){
		return suggestList.getVisibility() == ListView.VISIBLE;
	}

	public final void requestSuggestions(String value) {
    	// A cancelled AsyncTask skips onPostExecute, so a superseded fetch does not redisplay the
    	// list.
    	if(searchTask!=null){searchTask.cancel(true);}//остановка потока
    	if( value.trim().length() > 0 ){
    		// lastQuery is the query echoed in the reply, so repeating that same text reuses the
    		// current map without a network call.
    		if(lastQuery != null && lastQuery.equals(value))
    			onFetchFinished();
    		else {
    			searchTask = new SuggestLoadTask(this);
    			searchTask.execute(new String[]{value});
    		}	
    	} else { setListVisible(false); }
		
	}

	private void parseSuggestions(String response ){
		DebugLog.log(logTag, "parsSuggest");
		suggestions.clear();
		// Reset first so a reply that fails to parse leaves no query to reuse.
		lastQuery = null;
		try {
			final JSONObject jsonObject = new JSONObject(response);
			final JSONArray sites = jsonObject.getJSONArray("sites");
			final JSONArray items = jsonObject.getJSONArray("items");
			lastQuery = jsonObject.getJSONObject("terms").getString("query");
			int i = 0;
			for(i=0; i < sites.length(); i++) {
				String favicon = sites.getJSONObject(i).getString("favicon");
				String link = sites.getJSONObject(i).getString("link");
				String sig = sites.getJSONObject(i).getString("sig");
				String site = sites.getJSONObject(i).getString("site");
				String text = sites.getJSONObject(i).getString("text");
				String type = sites.getJSONObject(i).getString("type");
				// Site entries are {type, text, "false", favicon, link, sig, site}; the adapter
				// and click listener read them by these indexes.
				suggestions.put(i, new String[] {type, text, "false", favicon, link, sig, site} );
			}
			// Items continue numbering after the sites, and a skipped item undoes its increment
			// with i--, keeping keys contiguous. With two sites and items lite, other, lite, the
			// lite items get keys 2 and 3.
			for(int j = 0; j < items.length(); j++, i++) {
				final String itemtype = items.getJSONObject(j).getString("type").toString();
				if( itemtype.equals("lite") ) {
					String text = items.getJSONObject(j).getString("text");
					String type = items.getJSONObject(j).getString("type");
					String mus = "false";
					if(items.getJSONObject(j).has("mus")) {
						mus = items.getJSONObject(j).getString("mus");
					}	
					// Only lite items are kept, as {type, text, mus}, with mus defaulting to
					// "false".
					suggestions.put(i, new String[] {type, text, mus} );
				} else i--;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
