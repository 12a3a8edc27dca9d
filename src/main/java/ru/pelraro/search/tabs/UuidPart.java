package ru.pelraro.search.tabs;

/**
 * Описание двух частей UUID.
 */
enum UuidPart {

	/**
	 * Большая часть.
	 */
	MOST,

	/**
	 * Меньшая часть.
	 */
	LEAST
}
