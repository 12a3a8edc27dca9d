/*
 * Replaces WebIconDatabase.getInstance with an anonymous subclass whose every method returns at
 * once. Callers can open, request, retain and release icons without any effect and without a
 * WebView provider.
 */
package ru.pelraro.start;

import android.content.ContentResolver;
import android.webkit.WebIconDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in (registered in robolectric.properties): Robolectric has no WebView provider, so
 * WebIconDatabase.getInstance() gets a database that keeps no icons, as a current device's WebView gives.
 */
@Implements(WebIconDatabase.class)
public class WebIconDatabaseShadow {

    /**
     * Gives a new object on each call rather than one shared instance; as none keeps state, any
     * one serves.
     */
    @Implementation
    protected static WebIconDatabase getInstance() {
        return new WebIconDatabase() {
            @Override
            public void open(String path) {
            }

            @Override
            public void close() {
            }

            @Override
            public void removeAllIcons() {
            }

            // The listener is never called, so a caller waiting for an icon receives none.
            @Override
            public void requestIconForPageUrl(String url, IconListener listener) {
            }

            @Override
            public void bulkRequestIconForPageUrl(ContentResolver resolver, String where, IconListener listener) {
            }

            @Override
            public void retainIconForPageUrl(String url) {
            }

            @Override
            public void releaseIconForPageUrl(String url) {
            }
        };
    }
}
