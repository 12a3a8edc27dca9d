package ru.pelraro.android.adman;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import ru.pelraro.android.adman.engine.WebEngine;
import ru.pelraro.android.adman.engine.command.CloseCommand;
import ru.pelraro.android.adman.engine.command.DataActionCommand;
import ru.pelraro.android.adman.engine.command.ShowAdCommand;
import ru.pelraro.android.adman.engine.commands.RequestBannersCommand;
import ru.pelraro.android.adman.engine.commands.TrackEventCommand;

/**
 * View для отображения рекламы. 
 * 
 */
public final class Adman extends RelativeLayout implements AdmanView {
	
	/**
	 * Слушатель событий AdmanView.
	 */
	private AdmanListener listener;
	
	/**
	 * Управляющий класс, которому передаются команды AdmanView.
	 */
	private WebEngine core;
	
	/**
	 * Публичный конструктор. Используется для создания AdmanView при помощи функции inflate().
	 * @param context Контекст Activity
	 * @param attrs Аттрибуты
	 */
	public Adman(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		AdmanLog.info("Adman created. Version: 2.0.10");
	}
	
	/**
	 * Публичный конструктор.
	 * @param context Контекст Activity
	 */
	public Adman(final Context context) {
		super(context);
		AdmanLog.info("Adman created. Version: 2.0.10");
	}
	
	/**
	 * Публичный конструктор.
	 * @param context Контекст Activity
	 * @param attrs Аттрибуты
	 * @param defStyle Стиль по умолчанию
	 */
	public Adman(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		AdmanLog.info("Adman created. Version: 2.0.10");
	}
	
	private boolean initialized = false;
	private boolean destroyed = false;
	
	/**
	 * Проверяет состояние AdmanView. Если AdmanView не инициализирован, то выводится соответсвующее сообщение в лог.
	 * @return Возвращает true, если AdmanView уже инициализирован.
	 */
	private boolean isInitialized() {
		if (!initialized) {
			AdmanLog.debug("not initialized");
		}
		return initialized;
	}
	
	/**
	 * Инициализация AdmanView.
	 */
	public void initialize(final AdmanConfig config) {
		// Calling initialize twice first destroys the previous engine, so only one WebEngine is
		// ever live per view.
		if (initialized) {
			destroy();
		}
		// Cleared here because a destroyed view may be initialized again.
		destroyed = false;
		AdmanLog.debug("initialize...");
		
		core = new WebEngine(getContext());
		core.init(this, config);
		// Set only after core.init returns; if init throws, the view stays uninitialized and every
		// command is ignored.
		initialized = true;
		AdmanLog.debug("initialized");
	}
	
	public void loadData() {
		if (!isInitialized()) {
			return;
		}
		
		// Banners are always requested before the data action, so the engine receives them in that
		// order.
		requestBanners();
		
		core.execute(new DataActionCommand("dataActionLoadCommand"));
	}
	
	public void requestBanners() {
		if (!isInitialized()) {
			return;
		}
		
		core.execute(new RequestBannersCommand());
	}
	
	public void trackEvent(final String event) {
		if (!isInitialized()) {
			return;
		}
		
		// Each tracked event is preceded by a fresh banner request.
		requestBanners();
		
		core.execute(new TrackEventCommand(event));
	}
	
	/**
	 * Показывает рекламный блок формата (секции) format, когда страница готова.
	 */
	public void start(final String format) {
		if (!isInitialized()) {
			return;
		}
		
		core.execute(new ShowAdCommand(format));
	}
	
	/**
	 * Скрывает показанный рекламный блок.
	 */
	public void stop() {
		if (!isInitialized()) {
			return;
		}
		
		core.execute(new CloseCommand());
	}
	
	@Override
	public void destroy() {
		// Destroying an uninitialized or already destroyed view is a no-op.
		if (!initialized) {
			return;
		}
		
		core.destroy();
		// Dropping core means later commands are rejected by the initialized check rather than
		// reaching a dead engine.
		core = null;
		destroyed = true;
		initialized = false;
	}
	
	public void setListener(final AdmanListener listener) {
		this.listener = listener;
	}
	
	public AdmanListener getListener() {
		return listener;		
	}
	
	
}
