/*
 * Lets the user pick a city. onCreate restores the geoForNews flag, wires up the list, the search
 * box and the click listener, then shows a cancelable progress dialog while the adapter loads
 * cities. Load results reach onMessage through cityStore, a ListenerHandler that is attached to
 * this screen in onResume and detached in onPause.
 */
package ru.pelraro.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ru.pelraro.resources2.LayoutIds;
import ru.pelraro.resources2.StringResources;
import ru.pelraro.resources2.ViewIds;
import ru.pelraro.ctrl.ProgressDialog2;
import ru.pelraro.mailnews.AlertDialogs;
import ru.pelraro.mailnews.cities.City2;
import ru.pelraro.mailnews.cities.CityAdapter;
import ru.pelraro.mailnews.widget.ListenerHandler;
import ru.pelraro.mailnews.widget.MessageListener;

public class SettingsSelectCityShort extends BaseFlurryFragmentActivity implements MessageListener  {
	/**
	 * Used directly by the click, search and load-callback classes.
	 */
	protected CityAdapter cityAdapter;
	protected ProgressDialog2 progressDialog;
	protected ListenerHandler cityStore;
	
	private ListView listView;
	EditText searchBox;
	private TextView titleView;
	private AsyncTask<Void, Void, Message> loadTask;
	
	private boolean geoForNews; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.select_city);
		
		Bundle extras = getIntent().getExtras();
		
		// The intent extra takes priority over saved state; with neither present the flag is
		// false.
		if (extras != null && extras.containsKey("geoForNews"))
		{
			this.geoForNews = extras.getBoolean("geoForNews");
		}
		else if (savedInstanceState != null && savedInstanceState.containsKey("geoForNews"))
		{
			this.geoForNews = savedInstanceState.getBoolean("geoForNews");
		}
		else
		{
			this.geoForNews = false;
		}
		
		progressDialog = new ProgressDialog2(this);
		// Cancelable, so the user can close the dialog with Back while cities load.
		progressDialog.setCancelable(true);
		
		cityStore = new ListenerHandler();
		
		listView = (ListView)this.findViewById(ViewIds.list);
		
		listView.setOnItemClickListener(new CityItemClickListener(this));
		
		cityAdapter = new CityAdapter(this);
		listView.setAdapter(cityAdapter);
		
		titleView = (TextView)this.findViewById(ViewIds.title);
		titleView.setText(StringResources.select_city_title);
		
		searchBox = (EditText)this.findViewById(ViewIds.searchBox);
		searchBox.addTextChangedListener(new CitySearchWatcher(this));
		
		progressDialog.show();
		cityAdapter.loadCities(new CityUpdateCallback(this));
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);
		// Saved so onCreate can restore the flag when the intent carries no extra.
		outState.putBoolean("geoForNews", geoForNews);
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
	
		cityStore.setListener(this);
		cityStore.resume();
	}
	
	@Override
	public void onPause() {
		super.onPause();

		cityStore.pause();
		cityStore.setListener(null); 
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (loadTask != null) {
			loadTask.cancel(true);
		}
	}
	
	@Override
	public final void onMessage(Message msg) {
		
		// Every message closes the progress dialog, including ones that are not errors.
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
		
		// Only what == 1 is handled, and arg1 picks the error code: any arg1 other than 1 or 2
		// maps to code 0, the no-network alert. CityUpdateCallback sends arg1 0, so a load error
		// shows that alert.
		if (msg.what == 1) {
			if (msg.arg1 == 1) {
				showError(1);
			} else if (msg.arg1 == 2) {
				int arg2 = msg.arg2;
				Object obj = msg.obj;
				
				showError(2);
			} else {
				showError(0);
			}
		}
		
	}
	
	// Only code 0 shows a message: the no-network alert
	private void showError(int error) {
		
		switch (error) {
		case 0:
			try {
				// Any exception thrown while showing the alert is swallowed.
				AlertDialogs.show(this, this.getString(StringResources.noNetwork));
			} catch (Exception ex) {}
			
			break;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		
		// With a group open, Back clears the selection and the search text; only a later Back
		// leaves the screen.
		if (this.cityAdapter.hasSelection()) {
			this.cityAdapter.select((City2) null);
			this.searchBox.setText("");
		} else {
			super.onBackPressed();
		}
		
	}
	
}
