/*
 * Applies or removes fullscreen window state for the fragment's activity. Enabling sets the
 * fullscreen and keep-screen-on window flags and, from API 14, switches the system bars to
 * low-profile mode. Disabling clears the same two flags and makes the system UI fully visible
 * again, so the two branches undo each other.
 */
package ru.pelraro.search;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

final class FullscreenController implements FullscreenListener {
    final WebViewFragment fragment;


    FullscreenController(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFullscreenChanged(boolean enabled) {
        if (enabled) {
            WindowManager.LayoutParams attrs = fragment.getActivity()
                    .getWindow().getAttributes();

            // OR-ing adds the flags without disturbing any other window flag already set.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

            // setAttributes is what pushes the changed flags to the window.
            fragment.getActivity().getWindow().setAttributes(attrs);

            // The low-profile flag needs API 14, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                //noinspection all
                fragment.getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        } else {
            WindowManager.LayoutParams attrs = fragment.getActivity()
                    .getWindow().getAttributes();

            // AND-ing with the inverted flag clears just that bit and keeps every other window
            // flag.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

            fragment.getActivity().getWindow().setAttributes(attrs);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                //noinspection all
                fragment.getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }

    }
}
