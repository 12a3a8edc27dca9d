package ru.pelraro.mailnews.widget;

import android.os.Message;

/**
 * Обработчик сообщений. Принимает сообщение и что-то делает с ним.
 */
public interface MessageListener {
	/**
	 * Каллбэк на получение сообщения
	 * @param msg собственно, само сообщение
	 */
	void onMessage(Message msg);
}
