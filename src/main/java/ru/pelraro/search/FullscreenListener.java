/*
 * Callback receiving whether fullscreen mode is now on or off.
 */
package ru.pelraro.search;

public interface FullscreenListener {
    void onFullscreenChanged(boolean enabled);
}
