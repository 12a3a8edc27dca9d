package ru.pelraro.search.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import ru.pelraro.search.DrawableIds;
import ru.pelraro.search.ViewIds;
import ru.pelraro.search.WebViewFragment;
import ru.pelraro.search.storage.tabs.TabsStore;

/**
 * Side navigation menu.
 */
public final class TabsController implements TabAddListener {

	/**
	 * Context.
	 */
	private Context context;

	/**
	 * Likn to host activity.
	 */
	FragmentActivity activity;

	/**
	 * DrawerLayour.
	 */
	DrawerLayout drawerLayout;

	/**
	 * Verticaqll container for DrawerLayout.
	 */
	LinearLayout rightDrawerContainer;

	/**
	 * ListView.
	 */
	ListView rightDrawerList;

	/**
	 * Правая кнопка стрелочка.
	 */
	public LinearLayout toggleButton;

	/**
	 * TextView with count of open tabs.
	 */
	public TextView tabsCount;

	/**
	 * List of tab ids.
	 */
	public List<UUID> tabIds = new ArrayList<UUID>();

	/**
	 * List of all tabs info.
	 */
	public LinkedHashMap<UUID, TabInfo> tabInfos = new LinkedHashMap<UUID, TabInfo>();

	/**
	 * Tabs adapter.
	 */
	TabsAdapter tabsAdapter;

	/**
	 * Слушатель смахиваний.
	 */
	SwipeDismissListener swipeListener;

	/**
	 * X coordinate of initial touch event over tab list.
	 */
	float touchX = 0f;

	/**
	 * Y coordinate of initial touch event over tab list.
	 */
	float touchY = 0f;

	/**
	 * Сотсояние DrawerLayout.
	 */
	int drawerState = 0;

	/**
	 * TabHost.
	 */
	public TabHost tabHost;

	/**
	 * История табов.
	 */
	public TabsHistoryStack history;

	/**
	 * Tabhost manager.
	 */
	public TabHostManager tabHostManager;


	/**
	 * Default constructor.
	 *
	 * @param activity - Activity that hosts tabs and DrawerLayout.
	 */
	public TabsController(FragmentActivity activity) {
		this.context = activity;
		this.activity = activity;
		toggleButton = (LinearLayout) activity.findViewById(ViewIds.toggleTabs);
		tabsCount = (TextView) activity.findViewById(ViewIds.tabsQuanity);
		drawerLayout = (DrawerLayout) activity.findViewById(ViewIds.outer_drawer_layout);
		rightDrawerContainer = (LinearLayout) activity.findViewById(ViewIds.rightDrawerContainer);
		rightDrawerList = (ListView) activity.findViewById(ViewIds.right_drawer);
		drawerLayout.setDrawerListener(new DrawerStateListener(this));
		drawerLayout.setOnTouchListener(new DrawerTouchListener(this));
		tabsAdapter = new TabsAdapter(
				activity,
				tabIds,
				tabInfos,
				new TabChangeHandler(this),
				new CountBadgeListener(this)
		);
		drawerLayout.setDrawerShadow(DrawableIds.drawer_shadow, GravityCompat.START);
		rightDrawerList.setAdapter(tabsAdapter);
		rightDrawerList.setOnItemClickListener(new TabItemClickListener(this));
		swipeListener = new SwipeDismissListener(rightDrawerList, new SelectionListener(this));
		rightDrawerList.setOnTouchListener(swipeListener);
		rightDrawerList.setOnScrollListener(new ListScrollListener(swipeListener));
		toggleButton.setOnClickListener(new DrawerOpenClickListener(this));

		// Init TabHost and tabsHistoryStack
		tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
		tabHost.setup();
		history = new TabsHistoryStack();
		// History is restored before any tab is added, so it may hold ids of tabs that no longer
		// exist. restoreState removes those.
		history.restore("tabsHistoryStack");
		tabHostManager = new TabHostManager(activity, tabHost, ViewIds.realtabcontent, tabInfos);
		// The listener has to be set before any addTab call, because addTab calls it
		// unconditionally.
		tabHostManager.listener = this;
	}

	/**
	 * Открывает новую вкладку.
	 *
	 * @return Идентификатор созданной вкладки.
	 */
	public final UUID newTab() {
		return newTab(null);
	}

	/**
	 * Opens a new tab, making parentId its parent.
	 *
	 * @param parentId - id of the opening tab.
	 * @return id of the new tab.
	 */
	public final UUID newTab(UUID parentId) {
		return newTab(parentId, null);
	}

	/**
	 * Opens a new tab, making the current tab its parent.
	 *
	 * @param title - Опциональный заголовок.
	 * @return id of the new tab.
	 */
	public final UUID newChildTab(String title) {
		return newTab(history.peekTabId(), title);
	}

	/**
	 * Opens a new tab. Makes specified tab its parent, if specified parentId exists.
	 *
	 * @param parentId - Идентификатор родительского таба или Null если хотим создать таб самостоятельно.
	 * @param title    - Опциональный заголовок.
	 * @return - Id нового таба.
	 */
	public final UUID newTab(UUID parentId, String title) {
		TabInfo tabInfo = new TabInfo();
		Random random = new Random();
		// The id is built from two random longs rather than UUID.randomUUID(), so it carries no
		// version bits.
		UUID tabId = new UUID(random.nextLong(), random.nextLong());
		tabHostManager.addTab(tabId, tabInfo, parentId, title);
		tabsAdapter.notifyDataSetChanged();
		// The scroll is posted so it runs after the adapter has laid out the new row.
		rightDrawerList.post(new ScrollToTabRunnable(this, tabId));
		// onTabAdded has already inserted tabId into tabIds, so the index is valid here.
		selectTab(indexOfTab(tabId));
		return tabId;
	}

	/**
	 * Сохраняет состояние вкладок
	 */
	public final void saveState() {
		TabsStore store = new TabsStore(context);
		// Old entries are cleared first, so tabs closed since the last save are not loaded again.
		store.clearTabs();
		store.saveTabs(tabInfos);
		history.save("tabsHistoryStack");
	}

	/**
	 * Загружает и восстановливает состояние вкладок.
	 */
	public final void restoreState() {
		TabsStore store = new TabsStore(context);
		LinkedHashMap<UUID, TabInfo> tabMap = store.loadTabs();
		tabHostManager.addTabs(tabMap);
		if (tabMap.size() > 0) {
			if (history.peekTabId() != null) {
				// Stale history ids left over from a previous session are dropped until the top of
				// the stack names a loaded tab.
				while (history.size() > 0 && indexOfTab(history.peekTabId()) == -1) {
					history.removeTabId(history.peekTabId());
				}
				if (history.size() > 0) {
					selectTab(indexOfTab(history.peekTabId()));
				} else {
					selectTab(0);
				}
			} else {
				selectTab(0);
			}
		} else {
			// If there are no saved tabs, one empty tab is opened so the list is never empty.
			newTab();
		}
	}

	/**
	 * Получает ID таба по компоненту WebView.
	 *
	 * @param webView - WebView компонент.
	 * @return ID таба.
	 */
	public final UUID getTabIdForView(WebView webView) {
		for (Map.Entry<UUID, TabInfo> entry : tabInfos.entrySet()) {
			if (entry.getValue().fragment != null && entry.getValue().fragment.webView != null &&
					entry.getValue().fragment.webView.equals(webView)) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * Получить информацию о табе по id.
	 *
	 * @param tabId - Id таба.
	 * @return Информация о табе.
	 */
	public final TabInfo getTabInfo(UUID tabId) {
		return tabInfos.get(tabId);
	}

	/**
	 * Позиция таба в списке.
	 *
	 * @param tabId - id таба.
	 * @return позиция таба.
	 */
	private int indexOfTab(UUID tabId) {
		return tabIds.indexOf(tabId);
	}

	/**
	 * Закрывает таб, чей WebView получаем переданным.
	 *
	 * @param webView - WebView, чей таб нужно закрыть.
	 * @return была ли закрыта вкладка.
	 */
	public final boolean closeTab(WebView webView) {
		UUID tabId = getTabIdForView(webView);
		TabInfo tabInfo = getTabInfo(tabId);
		// A tab without a parent cannot be closed this way and returns false.
		if (tabInfo == null || tabInfo.getParentId() == null) {
			return false;
		}
		int i = indexOfTab(tabId);
		if (i != -1) {
			if (indexOfTab(tabInfo.getParentId()) != -1) {
				// The parent is pushed so that removeTabAt switches back to it once this tab's id
				// has been removed from history.
				history.add(tabInfo.getParentId());
			}

			removeTabAt(i);
			return true;
		}
		return false;
	}

	/**
	 * Показываем юзеру таб.
	 *
	 * @param index Позиция таба в списке.
	 */
	void selectTab(int index) {
		// Every selection is pushed, so the history stack grows with each switch.
		history.add(tabIds.get(index));
		tabHost.setCurrentTabByTag(tabIds.get(index).toString());
		tabsAdapter.setSelectedTab(tabIds.get(index));
		tabsAdapter.notifyDataSetChanged();
		closeDrawerIfOpen();
	}

	/**
	 * Устанавливаем иконку таба.
	 *
	 * @param webView     - Webview, для которого устанавливаем иконку.
	 * @param faviconIcon - Иконка страницы.
	 */
	public final void setTabIcon(WebView webView, Bitmap faviconIcon) {
		UUID tabId = getTabIdForView(webView);
		if (tabInfos.get(tabId) != null) {
			tabInfos.get(tabId).setFavicon(faviconIcon);
			activity.runOnUiThread(new NotifyAdapterRunnable(this));
		}
	}

	/**
	 * Устанавливаем текст в таб.
	 *
	 * @param webView - Webview, для которого устанавливаем текст.
	 * @param title   - Текст.
	 */
	public final void setTabTitle(WebView webView, String title) {
		UUID tabId = getTabIdForView(webView);
		if (tabInfos.get(tabId) != null) {
			if (title != null && !title.equals("")) {
				// The title is stored as the URL, and empty titles are ignored.
				tabInfos.get(tabId).setUrl(title);
			}
			tabsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Вызывается во время загрузки страницы.
	 *
	 * @param webView - WebView, чью веб страницу загружают.
	 */
	public final void onPageLoading(WebView webView) {
		UUID tabId = getTabIdForView(webView);
		if (tabInfos.get(tabId) != null) {
			tabsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Вызывается при начале загрузки страницы.
	 * @param webView - Webview, для которого вызываем обновление.
	 * @param url - URL.
	 */
	public final void onPageStarted(WebView webView, String url) {
		UUID tabId = getTabIdForView(webView);
		if (tabInfos.get(tabId) != null) {
			tabInfos.get(tabId).setFavicon(BitmapFactory.decodeResource(
					context.getResources(),
					DrawableIds.default_favicon
			));
			tabInfos.get(tabId).setUrl(url);
			tabsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Обновление вебвью.
	 * @param webView - Webview, для которого вызываем обновление.
	 */
	public final void onPageUpdate(WebView webView) {
		UUID tabId = getTabIdForView(webView);
		TabInfo tabInfo = tabInfos.get(tabId);
		if (tabInfo != null) {
			tabsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Запускает анимацию смахивания вкладки вправо.
	 *
	 * @param item          - Item.
	 * @param originalPosition   - Original position.
	 */
	public final void animateDismiss(View item, int originalPosition) {
		swipeListener.dismiss(item, originalPosition, true);
	}

	/**
	 * Удаляет таб по позиции.
	 *
	 * @param position - Позиция удаляемого таба.
	 */
	public final void removeTabAt(int position) {
		if (tabIds.size() <= position) {
			return;
		}
		final WebViewFragment fragment = tabInfos.get(tabIds.get(position)).fragment;
		if (fragment != null && fragment.webView != null) {
			// The page is blanked before removal so the WebView stops loading and stops media.
			fragment.webView.loadUrl("about:blank");
		}
		// History is cleaned before the tab is removed, so the top of the stack names a surviving
		// tab to show next.
		history.removeTabId(tabIds.get(position));
		tabHostManager.removeTab(tabIds.get(position));
		tabIds.remove(position);
		// The UI switches only if the tab now at the top of history is not already current.
		if (history.peekTabId() != null && tabHostManager.currentInfo != tabInfos.get(history.peekTabId())) {
			tabHost.setCurrentTabByTag(history.peekTabId().toString());
			tabsAdapter.setSelectedTab(history.peekTabId());
			rightDrawerList.smoothScrollToPosition(indexOfTab(history.peekTabId()));
		}
		if (tabIds.size() == 0) {
			// Closing the last tab opens a fresh one, so there is always at least one tab.
			newTab();
		}
		tabsAdapter.notifyDataSetChanged();
	}

	/**
	 * Закрывает DrawerLayout, если он открыт.
	 * @return Был ли он открыт.
	 */
	public final boolean closeDrawerIfOpen() {
		boolean drawerOpen = drawerLayout.isDrawerOpen(rightDrawerContainer);
		if (drawerOpen) {
			drawerLayout.closeDrawers();
		}
		return drawerOpen;
	}

	/**
	 * Вызывается при изменении состава вкладок.
	 */
	@Override
	public final void onTabAdded(UUID tabId, UUID parentId) {
		int index = 0;
		if (parentId != null) {
			int parentIndex = indexOfTab(parentId);
			if (parentIndex != -1) {
				index = parentIndex;
			}
		}
		// A child tab is inserted at its parent's index, just above the parent. Tabs without a
		// parent, or whose parent is unknown, go to the top.
		tabIds.add(index, tabId);
		tabsAdapter.notifyDataSetChanged();
	}

	/**
	 * Unlocks or locks the drawer.
	 * @param unlocked - true разблокирует меню, false блокирует его закрытым.
	 */
	public final void setDrawerUnlocked(boolean unlocked) {
		if (unlocked) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		} else {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}

	/**
	 * Получает отображение таба по его позиции.
	 *
	 * @param position - Позиция таба.
	 * @return View или null.
	 */
	public final View getChildViewAt(int position) {
		// Converts an adapter position into a child index among the visible rows. It returns null
		// when the row is scrolled out of view.
		final int firstListItemPosition =
				rightDrawerList.getFirstVisiblePosition() - rightDrawerList.getHeaderViewsCount();
		final int childIndex = position - firstListItemPosition;

		if (childIndex < 0 || childIndex >= rightDrawerList.getChildCount()) {
			return null;
		} else {
			return rightDrawerList.getChildAt(childIndex);
		}
	}
}
