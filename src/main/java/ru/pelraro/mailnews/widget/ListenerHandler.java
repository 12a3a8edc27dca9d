package ru.pelraro.mailnews.widget;

import android.os.Message;

/**
 * Обработчик сообщений, предварительно перекладывающий его
 * в очередь, если соответствующее событие поставлено на паузу.
 */
public final class ListenerHandler extends QueueingHandler {
	/**
	 * With no listener set, dispatched messages are dropped.
	 */
	private MessageListener listener;

	public final void setListener(MessageListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives only messages that arrive while not paused, plus queued ones re-sent by resume.
	 */
	@Override
	protected final void dispatch(Message msg) {
		if (listener != null)
			listener.onMessage(msg);
	}
}
