package ru.pelraro.search.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import ru.pelraro.search.WebViewFragment;

/**
 * Слушает изменения состояния TabHost.
 */
public final class TabHostManager implements TabHost.OnTabChangeListener {

	/**
	 * TabHost.
	 */
	private final TabHost tabHost;

	/**
	 * Container id.
	 */
	private final int containerId;

	/**
	 * Активити, в котором управляем вкладками.
	 */
	private final FragmentActivity activity;

	/**
	 * Информация о табах.
	 */
	private final HashMap<UUID, TabInfo> tabInfos;

	/**
	 * Наблюдатель.
	 */
	public TabAddListener listener;

	/**
	 * Информация о табе на котором находимся.
	 */
	public TabInfo currentInfo;

	/**
	 * Счетчик табов.
	 */
	private int tabCounter;

	/**
	 * Конструктор по умолчанию.
	 *  @param activity    - Наше основное активити.
	 * @param tabHost     - TabHost.
	 * @param containerId - Мдентификатор контейнера.
	 * @param tabInfos - Карта информации табов.
	 */
	public TabHostManager(FragmentActivity activity, TabHost tabHost, int containerId, HashMap<UUID, TabInfo> tabInfos) {
		this.activity = activity;
		this.tabHost = tabHost;
		this.containerId = containerId;
		this.tabInfos = tabInfos;
		this.tabHost.setOnTabChangedListener(this);
		this.tabCounter = 0;
	}

	/**
	 * Добавляет группу табов.
	 *
	 * @param tabs - Массив табов.
	 */
	public final void addTabs(Map<UUID, TabInfo> tabs) {
		for (Map.Entry<UUID, TabInfo> tab : tabs.entrySet()) {
			addTab(tab.getKey(), tab.getValue(), null, null);
		}
	}

	/**
	 * Добавляет таб.
	 * @param tabId    - Tab id.
	 * @param tabInfo  - Информация о табе.
	 * @param parentId - Идентификатор родительского таба.
	 * @param title    - Заголовок таба.
	 */
	public final void addTab(UUID tabId, TabInfo tabInfo, UUID parentId, String title) {
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabId.toString());
		String tag = tabSpec.getTag();
		FragmentManager manager = activity.getSupportFragmentManager();
		// A fragment with this tag may already exist, for example after the activity is recreated.
		// It is detached so it is reattached only when its tab is selected.
		tabInfo.fragment = (WebViewFragment) manager.findFragmentByTag(tag);
		if (tabInfo.fragment != null && !tabInfo.fragment.isDetached()) {
			FragmentTransaction ft = manager.beginTransaction();
			ft.detach(tabInfo.fragment);
			ft.commit();
		}
		tabInfo.title = title;
		// position is an insertion counter and the tab widget index. It is never decremented on
		// removal.
		tabInfo.position = tabCounter++;
		// The TabInfo stores the parent id, not its own id.
		tabInfo.setParentId(parentId);
		tabInfos.put(tabId, tabInfo);
		tabHost.addTab(tabSpec.setIndicator(tag).setContent(new TabViewFactory(activity)));
		// listener must be set before the first addTab, or this call throws.
		listener.onTabAdded(tabId, parentId);
	}

	/**
	 * Удаляет таб.
	 * @param tabId - Идентификатор таба.
	 */
	public final void removeTab(UUID tabId) {
		FragmentManager manager = activity.getSupportFragmentManager();
		Fragment fragment = manager.findFragmentByTag(tabId.toString());
		if (fragment != null && !fragment.isDetached()) {
			FragmentTransaction ft = manager.beginTransaction();
			ft.detach(fragment);
			ft.commit();
		}

		// Only the indicator view is removed. The TabHost's own tab list keeps its spec.
		tabHost.getTabWidget().removeView(tabHost.findViewWithTag(tabId.toString()));
		tabInfos.remove(tabId);
	}

	/**
	 * Вызывается при изменении вкладок.
	 * <p>Список одновременно открытых вкладок определяется из массива tabInfos.
	 */
	@Override
	public void onTabChanged(String tabId) {
		TabInfo newTab = tabInfos.get(UUID.fromString(tabId));
		// Selecting the tab that is already current does nothing.
		if (currentInfo != newTab) {
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			if (currentInfo != null && currentInfo.fragment != null) {
				ft.detach(currentInfo.fragment);
			}
			if (newTab != null) {
				tabHost.getTabWidget().getChildAt(newTab.position).setFocusable(false);
				if (newTab.fragment == null) {
					newTab.fragment = (WebViewFragment) Fragment.instantiate(activity,
							WebViewFragment.class.getName(), null);
					newTab.fragment.tabInfo = newTab;
					ft.add(containerId, newTab.fragment, tabId);
				} else {
					ft.attach(newTab.fragment);
				}
			}

			currentInfo = newTab;
			ft.commit();
			// Runs the transaction now so the fragment and its WebView exist before this method
			// returns.
			activity.getSupportFragmentManager().executePendingTransactions();
		}
	}

}
