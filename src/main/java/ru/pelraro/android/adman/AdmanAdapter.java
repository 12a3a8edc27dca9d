package ru.pelraro.android.adman;

import android.content.Context;

import java.util.HashMap;

import ru.pelraro.android.adman.data.AdConfig;
import ru.pelraro.android.adman.device.DeviceInfo;
import ru.pelraro.android.adman.params.ExtraParams;
import ru.pelraro.android.adman.request.AdFetchRequest;
import ru.pelraro.android.adman.request.AdLogger;
import ru.pelraro.android.adman.request.Endpoints;
import ru.pelraro.android.adman.request.RequestCallback;

/** Для использования Adman.
 */
public final class AdmanAdapter implements AdmanAdapterApi {
	
	/** Контекст приложения */
	Context context;
	/**
	 * One callback instance for the whole adapter; it ignores results from any request but the
	 * current one.
	 */
	private RequestCallback responseListener = new AdapterEventListener(this);
	
	/** Конфиг с настройками */
	AdmanConfig config;
	
	/** Выполняет запрос рекламных блоков */
	AdFetchRequest request;
	
	/** Слушатель событий AdmanAdapter  */
	AdLoadListener listener;
	
	/** Содержит рекламные блоки */
	AdConfig banners;

	/** Флаг, отслеживает уничтожен ли AdmanAdapter. */ 
	@SuppressWarnings("unused")
	private boolean destroyed;
	
	public AdmanAdapter() {
		AdmanLog.info("AdmanAdapter created. Version: 2.0.10");
	}
	
	/** "Ленивая" инициализация объекта  */
	private static AdmanAdapter instance = null;
	/** 
	 * Паттерн Singleton. Возвращает существующий или создает новый объект. 
	 * @return Существующий или созданный объект.
	 */
	public static AdmanAdapter getInstance() {   
	      // Not synchronized; two threads calling this at the same moment may each create an
	      // instance.
	      if (instance == null) {
	    	  instance = new AdmanAdapter();
	      }
	      return instance;
	 }
	
	/**
	 * Инициализация AdmanAdapter.
	 * @param config Конфиг с настройками.
	 */
	public void initialize(final Context context, final AdmanConfig config) {
			
		AdmanLog.debug("adapter initialize...");
		// The application context is kept instead of the caller's, so an Activity is not held
		// beyond its life.
		this.context = context.getApplicationContext();
		this.config = config;
		DeviceInfo.getInstance().getDisplay().init(context);
		AdmanLog.debug("adapter initialized");
	}

	public void setListener(final AdLoadListener listener) {
		this.listener = listener;
	}	

	/**
	 * Возвращает рекламные блоки.
	 * @return Возвращает рекламные блоки.
	 */
	public AdConfig getBanners() {
		return banners;
	}

	/**
	 * Возвращает слушатель событий AdmanAdapter
	 * @return Возвращает слушатель событий AdmanAdapter.
	 */
	public AdLoadListener getListener() {
		return listener;
	}

	@Override
	public void destroy() {
		this.context = null;
		this.config = null;
		if (request != null) {
			request.setListener(null);
			request = null;
		}
		this.listener = null;
		this.banners = null;
		destroyed = true;
	}

	public void loadBanners() {
		// Old banners are cleared even when a request is already running, so getBanners returns
		// null until it completes.
		banners = null;
		
		// While a request is in flight, further calls start nothing new.
		if (request == null) {
		
			// Throws if initialize was never called or destroy cleared the config.
			AdmanConfig config = this.config;
			HashMap<String, String> body = new HashMap<String, String>();
			ExtraParams params = config.getParams();
			if (params != null) {
				params.fill(body);
			}
			body.put("adman_ver", "2.0.10");
			// Formats are joined with commas, e.g. ["a","b","c"] gives "a,b,c".
			if (config.getFormats().size() > 0) {
				String formats = null;
				for (String format : config.getFormats()) {
					if (formats == null) {
						formats = format;
						continue;
					}
					formats = formats + "," + format;
				}
				body.put("formats", formats);
			}
			
			// A section id of 0 or less falls back to the "test" path segment.
			String url = Endpoints.getMobileUrl() + (config.getSectionId() > 0 ? config.getSectionId() : "test") + "/";
			this.request = new AdFetchRequest(url, body);
			request.setListener(responseListener);
			
			AdLogger.send(request, context);
		}
	}

}
