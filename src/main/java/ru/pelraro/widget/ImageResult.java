/*
 * Holds a requested image URL and its decoded bitmap, which may be null.
 */
package ru.pelraro.widget;

import android.graphics.Bitmap;

/**
 * Результат загрузки Bitmap.
 */
public final class ImageResult
{
    public Bitmap bitmap;
    public String url;
}
