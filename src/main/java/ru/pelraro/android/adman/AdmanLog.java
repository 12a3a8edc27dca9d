package ru.pelraro.android.adman;

import android.util.Log;

/**
 * Класс для логирования.
 */
public final class AdmanLog {
	
	/**
	 * Включает вывод отладочных сообщений.
	 */
	public static boolean debugEnabled = false;
	
	/**
	 * Вывод логов (если включен debugEnabled) в LogCat.
	 * @param logMessage Сообщение для вывода в LogCat.
	 */
	public static void debug(final String logMessage) {
		if (debugEnabled) {
			// A null message is logged as the text "null".
			Log.d("[adman]", (logMessage == null ? "null" : logMessage));
		}
	}
	
	/**
	 * Вывод логов в LogCat.
	 * @param logMessage Сообщение для вывода в LogCat.
	 */
	public static void info(final String logMessage) {
		// Info messages are always logged, even when debugEnabled is false.
		Log.i("[adman]", logMessage);
	}
}
