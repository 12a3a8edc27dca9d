package ru.pelraro.android.adman;

/** 
 * Базовый класс для получения событий приложения.
 */
public abstract class AdmanListener {
	
	/**
	 * Вызывается когда запрос рекламных блоков завершен успешно.
	 */
	public void onAdLoaded() {
	}
	
	/**
	 * Вызывается когда запрос рекламных блоков завершен с ошибкой.
	 */
	public void onAdFailed() {
	}
	
	/**
	 * Вызывается когда показ рекламного блока завершен.
	 */
	public void onComplete() {
	}
	
	/**
	 * Вызывается при клике по рекламному блоку.
	 */
	public void onAdClicked() {
	}

	/**
	 * Вызывается при закрытии рекламного блока.
	 */
	public void onAdClosed() {
	}
}
