package ru.pelraro.search.tabs;

import java.util.UUID;

/**
 * Слушатель изменения списка вкладок.
 */
public interface TabAddListener {
	/**
	 * Вызывается при изменении вкладок.
	 */
	void onTabAdded(UUID tabId, UUID parentId);
}
