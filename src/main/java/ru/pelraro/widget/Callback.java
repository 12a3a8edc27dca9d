package ru.pelraro.widget;

/**
 * Колбек завершения загрузки.
 */
public interface Callback
{
    /**
     * aSuccess is true exactly when aResult is non-null.
     */
    void onResult(boolean aSuccess, Object aResult);
}
