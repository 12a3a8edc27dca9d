/*
 * Builds the home screen inside a scroll view: six fixed bookmark tiles, two per row, followed by
 * news from a HomeLoadTask started at the end of each render. The constructor and setLayoutMode
 * both rebuild everything. The task writes back into items, loading, messageView and the
 * container, all shared with this class.
 */
package ru.pelraro.search.customviews;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.search.Layout;
import ru.pelraro.search.MainActivity;
import ru.pelraro.search.ViewIds;
import ru.pelraro.search.storage.news.NewsItem;

public final class HomeView {

	private HomeLoadTask loadTask;
	/**
	 * Данные новостей
	 */
	public List<NewsItem> items = new ArrayList<NewsItem>();
	/**
	 * Список bookmarks
	 */
	public Map<Integer, String[]> bookmarks = new HashMap<Integer, String[]>();

	/**
	 * Статус загрузки новостей
	 */
	public boolean loading = true;
	
	private View loadingView = null;
	LinearLayout container;
	MainActivity activity;
	private ScrollView scrollView;
	Context context;
	/**
	 * Сообщение случае, когда все плохо
	 */
	View messageView = null;
	/**
	 * Compared with Configuration.ORIENTATION_LANDSCAPE by HomeLoadTask; 1 equals the portrait
	 * constant.
	 */
	int layoutMode = 1;

	public HomeView(ScrollView scrollView, MainActivity mainActivity) {
		this.container = (LinearLayout)scrollView.findViewById(ViewIds.home);
		this.scrollView = scrollView;
		this.activity = mainActivity;
		this.context = activity;
		renderBookmarks();
	}

	private void renderBookmarks(){
		// Clears bookmarks, news, loading and message views alike, so a re-render starts from an
		// empty container.
		container.removeAllViews();
		// Each entry is {label, URL, drawable name, color}; re-renders overwrite the same keys, so
		// the map keeps six entries.
		bookmarks.put(0, new String[]{"Одноклассники", "http://www.odnoklassniki.ru/", "odnoklassniki", "#FFBA33"});
		bookmarks.put(1, new String[]{"Twitter", "https://twitter.com/", "twitter", "#00BFFF"});
		bookmarks.put(2, new String[]{"Mail.Ru", "https://pelraro.ru/", "mail", "#00468C"});
		bookmarks.put(3, new String[]{"Мой мир", "http://my.pelraro.ru/", "moimir", "#2460AD"});
		bookmarks.put(4, new String[]{"Вконтакте", "http://vk.com/", "vk", "#3A86AB"});
		bookmarks.put(5, new String[]{"Facebook", "https://www.facebook.com/", "facebook", "#3C5A98"});

		View bookmarkRow = null;
		int count = 0;
		for(Integer id : bookmarks.keySet()) {
			final int color = Color.parseColor(bookmarks.get(id)[3]);
			// Рисуем одну строку, 
			// потом добавляем второй чайлд в эту же строку
			int bookmarksItem;
			// Even counts inflate a new row and use slot wrap_bookmarks1, odd counts fill
			// wrap_bookmarks2 of that row: six bookmarks give three full rows.
			if (count % 2 == 0) {
				bookmarksItem = 1;
				// Новая строка, инфлейтим и добавляем ее в контейрене.
				bookmarkRow = LayoutInflater.from(context)
						.inflate(Layout.search_home_bookmarks_row,
								null, false);
				container.addView(bookmarkRow);
			} else { 
				bookmarksItem = 2;
			}
			// получаем идентификатор фрейма нужного адреса закладки wrap_bookmarks<x>
			final View item = bookmarkRow.findViewById(context.getResources()
							.getIdentifier("wrap_bookmarks" + bookmarksItem,
									"id", context.getPackageName()));
			item.setBackgroundColor(color);
			// The whole array is the tag; BookmarkClickListener reads its label and URL from it.
			item.setTag(bookmarks.get(id));
			item.setOnClickListener(new BookmarkClickListener(this));
			final ImageView img = (ImageView)item.findViewById(ViewIds.bookmarks_img);
			final TextView text = (TextView)item.findViewById(ViewIds.bookmarks_text);
			// The drawable is looked up by name at run time; a name with no matching drawable
			// yields 0 from getIdentifier.
			img.setImageResource(context.getResources().getIdentifier(bookmarks.get(id)[2], "drawable", context.getPackageName()));
			text.setText(bookmarks.get(id)[0]);
			count++;

		}
		//отрисовка новостей, запускаем поток опрашивающий
		loadTask = new HomeLoadTask(this, this.context);
		// Runs after the bookmark rows exist, so news rows are appended below them.
		loadTask.execute();
	}

	public final void setLayoutMode(int side) {
		layoutMode = side;
		renderBookmarks();
	}
	public final void showLoading(){
		final View layout = LayoutInflater.from(context).inflate(Layout.search_loading, null, false);
		loadingView = layout.findViewById(ViewIds.loading);
		container.addView(loadingView);
	}

	public final void hideLoading(){
		if( loadingView != null )
			container.removeView(loadingView);
	}

	public final void hideContent() {
		this.scrollView.setVisibility(View.INVISIBLE);
	}

	public final void showContent() {
		// Resets to the top before showing so the home screen opens at its start.
		this.scrollView.scrollTo(0, 0);
		this.scrollView.setVisibility(View.VISIBLE);
	}

}
