package ru.pelraro.android.adman;

import java.util.ArrayList;

import ru.pelraro.android.adman.params.ExtraParams;

/**
 * Класс для настройки Adman.
 */
public final class AdmanConfig {

	/** ID секции */
	private int sectionId = 0;
	
	/** Список форматов рекламных блоков, которые поддерживает AdmanView */
	private ArrayList<String> formats = new ArrayList<String>();
	
	/** Таймаут сессии в миллисекундах */
	private long sessionTimeout = 86400*1000;
	
	/** Дополнительные параметры */
	private ExtraParams params;
	
	/** Настройки завершены */
	private boolean finished = false;
	
	/** Раскрытие рекламного блока выполняет приложение, а не AdmanView */
	private boolean manualExpand = false;

	/**
	 * Возвращает ID секции.
	 * @return ID секции.
	 */
	public int getSectionId() {
		return sectionId;
	}
	
	/**
	 * Добавляет формат рекламного блока который будет поддерживать AdmanView.
	 * @param format Формат рекламного блока.
	 * @return Если формат уже был добавлен ранее, вернет false.
	 */
	public boolean addFormat(final String format) {
		// Duplicate formats are rejected, so the joined formats list holds no repeats.
		if (formats.contains(format)) {
			return false;
		}
		formats.add(format);
		return true;
	}

	public ArrayList<String> getFormats() {
		// The live list is returned, so callers' changes affect later requests.
		return formats;
	}

	public long getSessionTimeout() {
		return sessionTimeout;
	}

	public ExtraParams getParams() {
		return params;
	}
	
	public boolean isManualExpand() {
		return manualExpand;
	}
	
	public boolean isFinished() {
		return finished;
	}
	
	public void finish() {
		finished = true;
	}
	
	public AdmanConfig() {
	}
	
	/**
	 * A section id of 0 or less makes requests go to the test section.
	 */
	public AdmanConfig(final int sectionId) {
		this.sectionId = sectionId;
	}
}
