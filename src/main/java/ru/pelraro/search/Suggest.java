/*
 * Fetches search suggestions for the text in an input field and shows them in a list below it.
 * Focus gain and text changes call getSuggest. It cancels any running task and starts an AsyncTask
 * whose background step downloads and parses the reply into parsedItems and parsedQuery.
 * onPostExecute copies these into suggestItems and query, and finish fills the list. Clicking a
 * row hands its text, and for site rows a built search URL, to MainActivity.loadSg.
 */
package ru.pelraro.search;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.widget.R;

public class Suggest {
	private final String TAG = "Suggest";
	
	private static final String AUTO_COMPLETE_JSON_URL = "http://suggests.go.pelraro.ru/app?q=";
	
	private Activity context;
	private EditText input;
	private ListView viewSuggest;
	private AsyncTaskSuggest taskSagest;
	private MainActivity mainActivity;
	
	/**
	 * Keyed 0..n-1. Site rows are {type, text, mus, favicon, link, sig, site}; lite rows are
	 * {type, text, mus}.
	 */
	private Map<Integer, String[]> suggestItems = new HashMap<Integer, String[]>();
	/** The background parse fills these; onPostExecute hands them to the UI thread's fields. */
	private Map<Integer, String[]> parsedItems = suggestItems;
	private String parsedQuery = null;
	/**
	 * The server's echo of the query behind the shown list; getSuggest compares the input with it
	 * to reuse the list without a request.
	 */
	private String query = null;
	
	public Suggest(MainActivity context, ListView viewSuggest, EditText input) {
		this.mainActivity = context;
		this.context = (Activity) context;
		
		this.viewSuggest = viewSuggest;
		this.input = input;
		
		this.viewSuggest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id) {
				DebugLog.log(TAG, "onItemClick" + position);
				selectedSuggest(position);
            }
		});
	}
	
	public void inputOnFocusChange(View v, boolean hasFocus) {
		DebugLog.log(TAG, "onItemClick: " + hasFocus);
		EditText inputTmp = (EditText) v;
		// Losing focus hides the list; gaining focus fetches suggestions for the current text.
		if (!hasFocus) {
			suggestToggle(false);
		} else {
			DebugLog.log(TAG, String.valueOf(inputTmp.getText()));
			getSuggest(String.valueOf(inputTmp.getText()));
		}
	}
	
	public void inputAfterTextChanged(Editable s) {
		getSuggest(s.toString());
	}
	
	public void load(String q) {
		HttpResponse response;
		try {
			// Encodes the text for the query string; for example "a b" becomes "a+b".
			q = URLEncoder.encode(q, "utf-8");

			String url = AUTO_COMPLETE_JSON_URL + q;
			
			response = HttpTransportManager.doGet(context, url, null, null);
			
			if (response == null) {
				DebugLog.log(TAG, "respons null");
			}
			
			String jsonStr = HttpTransportManager.getResponseBody(response);
			DebugLog.log(TAG, jsonStr);
			
			parsSuggest(jsonStr);
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs on the UI thread, from onPostExecute or getSuggest. An empty map hides the list;
	 * otherwise a new adapter replaces the old one.
	 */
	private void finish() {
		DebugLog.log(TAG, "finish");
		if (suggestItems.isEmpty()) {
			suggestToggle(false);
		} else {
			suggestToggle(true);
			
			SuggestAdapter adapter = new SuggestAdapter(context, R.layout.suggest_item, suggestItems);
			viewSuggest.setAdapter(adapter);
		}
	}
	
	private void suggestToggle(boolean show) {
		// The list stays hidden when the input has lost focus in the meantime, so a late reply
		// does not make it appear.
		if (show && input.isFocused()) {
			viewSuggest.setVisibility(View.VISIBLE);
		} else {
			viewSuggest.setVisibility(View.GONE);
		}
	}
	
	public void getSuggest(String q) {
		// Cancelling first means that, of overlapping requests, only the newest reaches
		// onPostExecute.
		if (!(taskSagest == null)) {
			taskSagest.cancel(true);
		}

		// Whitespace-only text hides the list. If the server's last echoed query equals the text
		// exactly, the stored items are shown again without a request; refocusing the field with
		// unchanged text is one such case.
		if (q.trim().length() > 0) {
			if (query != null && query.equals(q)) {
				finish();
			} else {
				taskSagest = new AsyncTaskSuggest();
				taskSagest.execute(q);
			}
		} else {
			suggestToggle(false);
		}
	}
	
	
	private class AsyncTaskSuggest extends AsyncTask<String, Integer, Void> {
		ArrayList<String> sagestArray;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(String... arg0) {
			// parsSuggest runs here on the background thread and fills parsedItems, which only
			// onPostExecute, on the UI thread, makes the shown items; a cancelled task's never are.
			Suggest.this.load(arg0[0]);
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			suggestItems = parsedItems;
			query = parsedQuery;
			finish();
		}
	}
	
	private void parsSuggest(String jsonStr) {
		// Items go into a new map, so a malformed reply leaves an empty list and the suggestions
		// get hidden.
		parsedItems = new HashMap<Integer, String[]>();
		parsedQuery = null;

		JSONObject jObject;
		try {
			jObject = new JSONObject(jsonStr);
			JSONArray sitesObject = jObject.getJSONArray("sites");
			JSONArray itemsObject = jObject.getJSONArray("items");
			parsedQuery = jObject.getJSONObject("terms").getString("query");

			String type;
			String text;
			String favicon;
			String link;
			String sig;
			String site;
			String mus;
			
			Integer indx = 0;
			
			// Site entries take the first indices and lite items continue the count. For example,
			// 2 sites and items typed lite, other, lite give keys 0 and 1 to the sites and 2 and 3
			// to the lite items; the other item is skipped.
			for (int i = 0; i < sitesObject.length(); i++) {
				favicon = sitesObject.getJSONObject(i).getString("favicon");
				link = sitesObject.getJSONObject(i).getString("link");
				sig = sitesObject.getJSONObject(i).getString("sig");
				site = sitesObject.getJSONObject(i).getString("site");
				text = sitesObject.getJSONObject(i).getString("text");
				type = sitesObject.getJSONObject(i).getString("type");
				// Sites carry no mus flag, so "false" fills slot 2 to keep the array layout.
				mus = "false";
				
				parsedItems.put(indx, new String[]{type, text, mus, favicon, link, sig, site});
				
				indx++;
			}

			for (int i = 0; i < itemsObject.length(); i++) {
				if (itemsObject.getJSONObject(i).getString("type").toString().equals("lite")) {
					text = itemsObject.getJSONObject(i).getString("text");
					type = itemsObject.getJSONObject(i).getString("type");

					mus = "false";
					// mus is optional in items and defaults to "false".
					if (itemsObject.getJSONObject(i).has("mus")) {
						mus = itemsObject.getJSONObject(i).getString("mus");
					}
					
					parsedItems.put(indx, new String[]{type, text, mus});
					
					indx++;
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Slots 4 and 5 exist only in site entries, so they are read only for type "site"; other rows
	 * pass a null URL. The link and the stored query are URI-encoded into the template, and the
	 * signature is inserted as is.
	 */
	private void selectedSuggest(int position) {
		String[] item = suggestItems.get(position);
		String text = item[1].toString();
		String goUrl = null;
		if (item[0].equals("site")) {
			String link = item[4].toString();
			String sig = item[5].toString();
			final String template = "http://go.mail.ru/search?q=%s&sg=%s&sgsig=%s&ce=1"; 
			goUrl = String.format(template, Uri.encode(link), Uri.encode(query), sig);
		}
		mainActivity.loadSg(text, goUrl);
	}
}
