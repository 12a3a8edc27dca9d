package ru.pelraro.search.tabs;

/**
 * Обработчика удаления.
 * Вызывается, когда удалена одна или несколько вкладок.
 */
public interface RemoveCallback {

	/**
	 * Called when the user want to dismiss some of the items.
	 *
	 * @param dismissItems The item positions user wants to dismiss
	 */
	void onDismiss(int[] dismissItems);
}
