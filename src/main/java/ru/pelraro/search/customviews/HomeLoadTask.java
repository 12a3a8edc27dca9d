/*
 * Loads home-screen news in an AsyncTask. A loading view is shown first and a NewsStore is built
 * on the worker thread. Then, on the UI thread, the loading view is removed and the news are
 * inflated into rows of one item in portrait and two in landscape. When there is nothing to show,
 * a no-data message is added instead.
 */
package ru.pelraro.search.customviews;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.pelraro.search.Layout;
import ru.pelraro.search.ResourceIds;
import ru.pelraro.search.ViewIds;
import ru.pelraro.search.storage.news.NewsItem;
import ru.pelraro.search.storage.news.NewsStore;
import ru.pelraro.search.util.DebugLog;
import ru.pelraro.search.util.NewsImageCache;

final class HomeLoadTask extends AsyncTask {

	final HomeView owner;
	/**
	 * Ссылка на контекст, принимаем при инициализации
	 */
	Context context;
	NewsStore loader;

	public HomeLoadTask(HomeView owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	protected final void onProgressUpdate(Object[] update) {
		final Integer[] progress = (Integer[]) update;
		super.onProgressUpdate(progress);
		DebugLog.log("HomeView:onProgressUpdate","progress " + progress);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DebugLog.log("HomeView:onPreExecute","onPreExecute");
		owner.showLoading();
	}

	@Override
	protected final Object doInBackground(Object[] objects) {
		owner.loading = true;
		// The store is built here, off the UI thread; onPostExecute reads its news afterwards.
		loader = new NewsStore(this.context, 0);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		DebugLog.log("HomeView:onPostExecute","Stop Update potok");
		owner.loading = false;
		// Assigned even when null; the null-or-empty check below then picks the message branch.
		owner.items = loader.getNews();
		owner.hideLoading();
		if(owner.items != null  && owner.items.size() >0)
		{
			int layoutType = Layout.search_home_news_row_p;
			// Drops a message left by an earlier empty load so it does not stay above the news.
			if(owner.messageView != null)
				owner.container.removeView(owner.messageView);

			// если ширина больше чем высота
			int elements = 1;
			final Configuration config = owner.context.getResources().getConfiguration();
			// Two items per row in landscape: with five items, counts 0, 2 and 4 start rows in
			// slot news_item1, and counts 1 and 3 fill slot news_item2.
			if(config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				layoutType = Layout.search_home_news_row_l;
				elements = 2;
			}

			View newsRow = null;
			int count = 0;
			for(NewsItem newsItem : owner.items) {
				// По умолчанию елементов в строке - 1
				int newsItemType = 1;
				// иначе 2
				if (count % elements == 0) {
					// Новая строка, инфлейтим и добавляем ее в контейрене.
					if (owner.layoutMode == Configuration.ORIENTATION_LANDSCAPE)
						layoutType = Layout.search_home_news_row_l;
					// In portrait, count % 1 is always 0, so every item gets its own row. A
					// layoutMode equal to the landscape constant still switches to the landscape
					// row layout, with only its first slot filled.
					newsRow = LayoutInflater.from(owner.context)
							.inflate(layoutType,
									null, false);
					owner.container.addView(newsRow);
				} else { 
					newsItemType = 2;
				}
				// получаем идентификатор фрейма нужной новости news_item<x>
				final View item = newsRow.findViewById(owner.context.getResources()
								.getIdentifier("news_item" + newsItemType,
										"id", owner.context.getPackageName()));
				// The tag carries the item's search query, which NewsClickListener turns into a
				// search.
				item.setTag(newsItem.getSearchQuery());
				item.setOnClickListener(new NewsClickListener(owner));
				final ImageView img = (ImageView)item.findViewById(ViewIds.news_img);
				final TextView text = (TextView)item.findViewById(ViewIds.news_text);
				img.setImageBitmap(NewsImageCache.loadImage(owner.context, newsItem.getImageName()));
				text.setText(newsItem.getTitle());
				count++;
			}
		}else{
			final View layout = LayoutInflater.from(owner.context).inflate(Layout.search_widget_message, null, false);
			//Добавляем сообщение о ошибке или ее отсутствии.
			owner.messageView = layout;
			((TextView)owner.messageView.findViewById(ViewIds.message)).setText("Нет данных");
			((TextView)owner.messageView.findViewById(ViewIds.message)).setTextColor(owner.context.getResources().getColor(ResourceIds.text_black));
			owner.container.addView((owner.messageView));

		}
	}

}
