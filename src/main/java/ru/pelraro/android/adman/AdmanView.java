package ru.pelraro.android.adman;

import ru.pelraro.android.adman.base.AdSource;

/** 
 * Базовый интерфейс для использования Adman.
 */
public interface AdmanView extends AdSource {
}
