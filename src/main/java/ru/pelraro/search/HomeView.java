/*
 * Builds the home screen inside a ScrollView: a grid of six fixed bookmark tiles followed by news
 * rows loaded in the background. The constructor calls newsReload, which adds the bookmark rows
 * and starts AsyncTaskUpdate. That task shows a loading view, constructs News off the UI thread,
 * and then on the UI thread stores news.get() in newsMap, removes the loading view and adds the
 * news rows. Taps on tiles and rows call back into MainActivity.openHome. statusLoad is true while
 * a load is in progress.
 */
package ru.pelraro.search;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.widget.R;

public class HomeView{
	public static final String TAG = "HomeView";
	private LinearLayout homeView;
	private ScrollView homeScroll;
	private MainActivity self;
	private AsyncTaskUpdate taskUpdate;
	/**
	 * Each value array holds, at index 0, the value passed to openHome, at 1 the title, and at 2
	 * the image file name given to FileSystem.getBitmap.
	 */
	public Map<Integer, String[]>newsMap = new HashMap<Integer, String[]>(); 
	/**
	 * Each value array holds the title, URL, drawable name and color string for one tile.
	 */
	public Map<Integer, String[]>bookmarksMap = new HashMap<Integer, String[]>(); 
	public boolean statusLoad = true;
	private View loading = null;
	private View boxMessage = null;
	private Context context;
	
	public HomeView(ScrollView homeScroll, MainActivity self){
		homeView = (LinearLayout)homeScroll.findViewById(R.id.home);
		this.homeScroll = homeScroll;
		this.self = self;
		context = (Context)self; 
		newsReload();
	}
	
	public void newsReload(){
		// Each call appends another set of bookmark rows to homeView. Nothing here removes rows
		// added by earlier calls.
		bookmarksView();
		taskUpdate = new AsyncTaskUpdate(context);
		taskUpdate.execute();
	}
	
	private void bookmarksView(){
		bookmarksMap.put(0, new String[]{"Одноклассники", "http://www.odnoklassniki.ru/", "odnoklassniki", "#FFBA33"});
		bookmarksMap.put(1, new String[]{"Twitter", "https://twitter.com/", "twitter", "#00BFFF"});
		bookmarksMap.put(2, new String[]{"Mail.Ru", "https://pelraro.ru/", "mail", "#00468C"});
		bookmarksMap.put(3, new String[]{"Мой мир", "http://my.pelraro.ru/", "moimir", "#2460AD"});
		bookmarksMap.put(4, new String[]{"Вконтакте", "http://vk.com/", "vk", "#3A86AB"});
		bookmarksMap.put(5, new String[]{"Facebook", "https://www.facebook.com/", "facebook", "#3C5A98"});
		View rowBox = null;
		int countItemRow = 2;
		int i = 0;
		
		// HashMap iteration order is not guaranteed to follow the integer keys, so tile order
		// depends on the map.
		for (HashMap.Entry<Integer, String[]> entry : bookmarksMap.entrySet()) {
			int colorItem = Color.parseColor(entry.getValue()[3]);
			// Slot 1 starts a new row and slot 2 fills the same row. For example, i=0 gives a new
			// row with wrap_bookmarks1, i=1 gives wrap_bookmarks2, and i=2 starts another row, so
			// six entries make three rows.
			int hrt = (i%countItemRow==0)? 1: 2;
			if(i%countItemRow==0){
				rowBox = LayoutInflater.from(context).inflate(R.layout.home_bookmarks_row, null, false);
				homeView.addView(rowBox);
			}
			// The id is looked up by name at run time, so the row layout must define
			// wrap_bookmarks1 and wrap_bookmarks2.
			int id = context.getResources().getIdentifier("wrap_bookmarks"+hrt, "id",
					context.getPackageName());
			View container = rowBox.findViewById(id);
			container.setBackgroundColor(colorItem);
			// The tag carries the whole array, so the listener reads the title and URL from the
			// tapped view.
			container.setTag(entry.getValue());
			container.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					String[] item = (String[])v.getTag();
					self.openHome(item[0], item[1]);
				}			
			}); 	
			
			ImageView img = (ImageView)container.findViewById(R.id.bookmarks_img);
			TextView textTitle = (TextView)container.findViewById(R.id.bookmarks_text);
			// The drawable is found by the name in value[2], which must match a drawable resource.
			int rid = context.getResources().getIdentifier(entry.getValue()[2],
					"drawable", context.getPackageName());
			img.setImageResource(rid);
			textTitle.setText(entry.getValue()[0]);
			i++;
		}

	}
	
	private void newsView(Map<Integer, String[]>map){
		// An empty map shows a message instead of rows.
		if(!map.isEmpty()){
			hideMessage();
			View rowBox = null;
			int i =0;
			int countItemRow = 1;
			 int orientation = context.getResources().getConfiguration().orientation;
	        // Landscape fits two news items per row. In portrait countItemRow stays 1, so every
	        // item gets a new row with slot news_item1.
	        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
	        	countItemRow = 2;
	        }
			for (HashMap.Entry<Integer, String[]> entry : map.entrySet()) {				
				int hrt = (i%countItemRow==0)? 1: 2;
				if(i%countItemRow==0){
					rowBox = LayoutInflater.from(context).inflate(R.layout.home_news_row, null, false);
					homeView.addView(rowBox);
				}
				int id = context.getResources().getIdentifier("news_item"+hrt, "id",
						context.getPackageName());
				View container = rowBox.findViewById(id);
				container.setTag(entry.getValue()[0]);
				container.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						self.openHome(String.valueOf(v.getTag()));
					}
				}); 	
				
				ImageView img = (ImageView)container.findViewById(R.id.news_img);
				TextView textTitle = (TextView)container.findViewById(R.id.news_text);
				
				Bitmap b = FileSystem.getBitmap(context, entry.getValue()[2]);
				img.setImageBitmap(b);
				textTitle.setText(entry.getValue()[1]);

				i++;
			} 
		}else{
			shownMessage("Нет данных");
		}
	}
	
	public void shownLoading(){
		// The reference is kept so that hideLoading can remove this view later.
		loading = LayoutInflater.from(context).inflate(R.layout.loading, null, false).findViewById(R.id.loading);
		homeView.addView(loading);
	}
	
	public void hideLoading(){
		if(loading != null)
			homeView.removeView(loading);
	}
	
	public void shownMessage(String msg){
		// The reference is kept so that hideMessage can remove it once news arrives.
		boxMessage = LayoutInflater.from(context).inflate(R.layout.widget_message, null, false);
		((TextView)boxMessage.findViewById(R.id.message)).setText(msg);
		((TextView)boxMessage.findViewById(R.id.message)).setTextColor(context.getResources().getColor(R.color.text_black));
		homeView.addView(boxMessage);
	}
	
	public void hideMessage(){
		if(boxMessage != null)
			homeView.removeView(boxMessage);
	}

	public boolean isVisible(){
		return homeScroll.getVisibility() == View.VISIBLE;
	}
	
	public void hide(){
		// INVISIBLE keeps the view's layout space, unlike GONE.
		homeScroll.setVisibility(View.INVISIBLE);
	}
	
	public void shown(){
		homeScroll.setVisibility(View.VISIBLE);	
	}
	
	private class AsyncTaskUpdate extends AsyncTask<String, Integer, Void>{
		News news;
		Context context;
		public AsyncTaskUpdate(Context context){
			super();
			this.context = context;
		}
		
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            DebugLog.log(TAG+":onPreExecute", "onPreExecute");
			shownLoading();
        }
        
        @Override
        protected Void doInBackground(String... params){
        	statusLoad = true;
           	// Constructing News happens here on the AsyncTask worker thread, so any slow work it
           	// does stays off the UI thread.
           	news = new News(context, 0);
        	return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress){
            super.onProgressUpdate(progress);
            DebugLog.log(TAG+":onProgressUpdate", "progress " + progress);
        }
 
        @Override
        protected void onPostExecute(Void result){
            super.onPostExecute(result);
            DebugLog.log(TAG+":onPostExecute", "Stop Update potok");
			statusLoad = false;
			// onPostExecute runs on the UI thread, so reading the result and adding views is
			// allowed here.
			newsMap = news.get();
			hideLoading(); 
            newsView(newsMap);
        }
 
	}
}
