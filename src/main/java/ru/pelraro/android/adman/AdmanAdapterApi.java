package ru.pelraro.android.adman;

import ru.pelraro.android.adman.base.AdSource;

/**
 * Базовый интерфейс для использования AdmanAdapter.
 *
 */
public interface AdmanAdapterApi extends AdSource {
}
