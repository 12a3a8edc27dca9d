package ru.pelraro.mailnews.widget;

import android.os.Handler;
import android.os.Message;

import java.util.Vector;

/**
 * Унифицированный обработчик сообщений, в котором обеспечена обработка
 * постановки на паузу.
 */
public abstract class QueueingHandler extends Handler {
	/**
	 * Written and read on the handler's thread; the flag and queue have no other locking.
	 */
	private boolean paused;
	final Vector<Message> queue = new Vector<Message>();

	/**
	 * Re-sends queued messages oldest first. Each passes through handleMessage again, so if pause
	 * is called before they arrive they are queued again.
	 */
	public final void resume() {
		paused = false;
		while (queue.size() > 0) {
			Message msg = queue.elementAt(0);
			queue.removeElementAt(0);
			sendMessage(msg);
		}
	}

	public final void pause() {
		paused = true;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (paused) {
			// The Message is copied because the original is recycled once handleMessage returns.
			Message copy = new Message();
			copy.copyFrom(msg);
			queue.add(copy);
		} else 
			dispatch(msg);
	}

	/**
	 * Обработать полученное сообщение. Вызывается только тогда,
	 * когда обработчик не поставлен на паузу.
	 */
	protected abstract void dispatch(Message msg);
}
