package ru.pelraro.android.adman;

/** Базовый интерфейс для получения событий AdmanAdapter */
public interface AdLoadListener {

	/**
	 * Called after banners are parsed and getBanners returns them.
	 */
	public abstract void onAdLoaded();

	/**
	 * Called for empty bodies, parse errors, wrong versions and repeated network failures.
	 */
	public abstract void onAdFailed();

}
