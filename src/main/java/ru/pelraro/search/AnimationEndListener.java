/*
 * Listens to the fragment's exit slide animation and, only when it ends, detaches both web clients
 * from the fragment's web view and loads a blank page; the start and repeat callbacks do nothing.
 */
package ru.pelraro.search;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {

    final WebViewFragment fragment;

    AnimationEndListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Release the clients and blank the page once the exit animation ends.
        fragment.webView.setWebChromeClient(null);
        fragment.webView.setWebViewClient(null);
        fragment.webView.loadUrl("about:blank");
    }
}
