/*
 * Keeps one Typeface per asset path in a static map, filled on the first request for that path.
 * The lookup is static and synchronized, so concurrent callers share the map and load each path at
 * most once.
 */
package ru.pelraro.uikit.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Fonts from the app's assets, each loaded once. A path with no font behind it gives null, which
 * leaves the view's default typeface.
 */
public final class TypefaceUtil {
    private static final Map<String, Typeface> cache = new HashMap<String, Typeface>();

    private TypefaceUtil() {
    }

    public static synchronized Typeface getTypeface(Context context, String assetPath) {
        // containsKey is used rather than a null check on get, so a path that failed before, and
        // so stored null, is not tried again.
        if (!cache.containsKey(assetPath)) {
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (RuntimeException e) {
                // no such font in the assets
            }
            // Null is stored for a failed load, so later calls for that path return null at once.
            cache.put(assetPath, typeface);
        }
        return cache.get(assetPath);
    }
}
