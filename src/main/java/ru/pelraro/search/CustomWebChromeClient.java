/*
 * Connects WebView chrome events to the browser's tabs and screen. Pop-up windows open as new tabs
 * through the activity's tab manager. Titles and page progress go to the listeners passed to the
 * constructor, and received icons are handed to an IconNotifier thread. Fullscreen video swaps the
 * content view for a container holding the page's custom view. onShowCustomView stores that view
 * and its callback, and onHideCustomView, onCompletion and exitCustomView all undo it through the
 * same shared state. Geolocation requests become a yes/no dialog.
 */
package ru.pelraro.search;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.UUID;

import ru.pelraro.search.util.DebugLog;

public final class CustomWebChromeClient
        extends WebChromeClient
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    private ProgressBar progressBar = null;
    public FaviconListener faviconListener;
    public TitleListener titleListener;
    public LoadProgressListener progressListener;
    /**
     * True while the page reports progress below 100, false once it reaches 100.
     */
    public boolean loading = false;
    private FullscreenListener listener;
    private FrameLayout customView; // The view requested to be displayed in fullscreen mode.
    private WebChromeClient.CustomViewCallback customViewCallback;
    private MainActivity activity;
    private View videoLoadingView;
    private CustomWebView webView;
    /**
     * Set only when a FrameLayout custom view was actually added, so onHideCustomView does nothing
     * unless there is a view to remove.
     */
    private boolean customViewShown;

    public CustomWebChromeClient(MainActivity activity, ProgressBar progressBar, FaviconListener faviconListener,
                                 TitleListener titleListener, LoadProgressListener progressListener, View contentView,
                                 ViewGroup customViewContainer, CustomWebView webView) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.faviconListener = faviconListener;
        this.titleListener = titleListener;
        this.progressListener = progressListener;
        this.contentView = contentView;
        this.customViewContainer = customViewContainer;
        this.videoLoadingView = null;
        this.webView = webView;
        customViewShown = false;
    }

    public void setListener(FullscreenListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The opener's tab becomes the parent of the new tab, and the new tab's history is cleared
        // so the pop-up starts with no back entries.
        UUID parentId = activity.tabManager.getTabIdForView(view);
        UUID docId = activity.tabManager.newTab(parentId);
        activity.tabManager.getTabInfo(docId).fragment.webView.clearHistory();
        activity.tabManager.getTabInfo(docId).setParentId(parentId);

        // WebView expects the target WebView in the message's transport; sending the message
        // completes the window creation, and returning true reports that a window was made.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(activity.tabManager.getTabInfo(docId).fragment.webView);
        resultMsg.sendToTarget();

        return true;
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        Thread iconNotifier = new IconNotifier(this, view, icon);
        iconNotifier.start();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        DebugLog.log("CustomWebViewClient", "Received title " + title + " for " + view);
        this.titleListener.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        DebugLog.log("CustomWebViewClient", "progress = " + progress);
        if (progress == 100) {
            loading = false;
            progressBar.setVisibility(View.INVISIBLE);
            progressListener.onPageLoaded(view);
        } else {
            loading = true;
            // With a maximum of 120 and an offset of 20, a page at 0% shows as 20/120 and one at
            // 100% as 120/120, so the bar is never empty while loading.
            progressBar.setMax(120);
            progressBar.setVisibility(View.VISIBLE);
            progressListener.onPageLoading(view);
        }
        // The offset is applied on both branches, so a finished load fills the bar before it is
        // hidden.
        progressBar.setProgress(progress + 20);
        activity.updateClearButton(false);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);

        // Views that are not FrameLayouts are passed only to the superclass; no state is saved and
        // no fullscreen notice is sent.
        if (view instanceof FrameLayout) {
            FrameLayout frame = (FrameLayout) view;
            // The focused child is read first so the video inside the fullscreen frame can be
            // detected.
            View focusedChild = frame.getFocusedChild();

            // Save the custom view state (view and callback)
            this.customViewShown = true;
            this.customView = frame;
            this.customViewCallback = callback;

            // Hide the content view.
            this.contentView.setVisibility(View.INVISIBLE);

            // Add the custom view to its container.
            this.customViewContainer.addView(customView, COVER_SCREEN_PARAMS);
            this.customViewContainer.setVisibility(View.VISIBLE);

            // For a native VideoView this class receives the prepared, completion and error
            // events, so a finished video leaves fullscreen.
            if (focusedChild instanceof android.widget.VideoView) {
                android.widget.VideoView videoView = (android.widget.VideoView) focusedChild;

                // Handle all the required events
                videoView.setOnPreparedListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
            } else if (webView != null && webView.getSettings().getJavaScriptEnabled()
                    && focusedChild instanceof SurfaceView) {
                // HTML5 video: show controls, start playback and report the end of the video
                String js = "javascript:";
                js += "var _ytrp_html5_video_last;";
                js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
                js += "_ytrp_html5_video.controls = true; _ytrp_html5_video.play();";
                js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
                js += "_ytrp_html5_video_last = _ytrp_html5_video;";
                js += "function _ytrp_html5_video_ended() {";
                // Notify the page's bridge object about the video end event
                js += "_VideoEnabledWebView.notifyVideoEnd();";
                js += "}";

                //bind event listener
                js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                js += "}";
                webView.loadUrl(js);
            }

            if (listener != null) {
                listener.onFullscreenChanged(true);
            }
        }

        DebugLog.log("CustomWebViewClient", "here in on ShowCustomView");
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        // The orientation hint is ignored and handled exactly like the two-argument form.
        onShowCustomView(view, callback);
    }

    // Video will start loading
    @Override
    public View getVideoLoadingProgressView() {
        View progressView;

        // Without a custom loading view, the default progress view from WebChromeClient is used.
        if (videoLoadingView != null) {
            videoLoadingView.setVisibility(View.VISIBLE);
            progressView = videoLoadingView;
        } else {
            progressView = super.getVideoLoadingProgressView();
        }

        return progressView;
    }

    @Override
    public void onHideCustomView() {
        // Guarding on the flag makes repeated hide calls harmless, for example onCompletion after
        // exitCustomView.
        if (customViewShown) {
            // Hide the custom view.
            this.customViewContainer.setVisibility(View.INVISIBLE);

            this.customViewContainer.removeView(this.customView);

            // Show the content view.
            this.contentView.setVisibility(View.VISIBLE);

            // Call back, except for chromium callbacks
            if (this.customViewCallback != null && !this.customViewCallback.getClass().getName().contains(".chromium.")) {
                this.customViewCallback.onCustomViewHidden();
            }

            // Reset the view status
            this.customViewShown = false;
            this.customView = null;
            this.customViewCallback = null;
            if (listener != null) {
                listener.onFullscreenChanged(false);
            }
        }

        DebugLog.log("CustomWebViewClient", "here in on onHideCustomView");
    }

    // Video completed
    @Override
    public void onCompletion(MediaPlayer mp) {
        onHideCustomView();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false reports the error as unhandled, and MediaPlayer then calls onCompletion,
        // which also leaves fullscreen.
        return false;
    }

    // Video prepared, hide the loading view
    @Override
    public void onPrepared(MediaPlayer mp) {
        // The loading view is removed from the layout once playback is ready, matching it being
        // shown in getVideoLoadingProgressView.
        if (videoLoadingView != null) {
            videoLoadingView.setVisibility(View.GONE);
        }
    }

    private View contentView;

    private ViewGroup customViewContainer;

    /**
     * Filling the container in both directions is what makes the custom view cover the screen.
     */
    private static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Returns true only when a fullscreen view was open and has been closed, so a caller can tell
     * whether the request was used.
     */
    public boolean exitCustomView() {
        boolean result = false;

        if (customViewShown) {
            onHideCustomView();
            result = true;
        }

        return result;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // The dialog is titled with the requesting origin. OK grants access; Cancel or dismissing
        // the dialog denies it, and the final false means the answer is not remembered for later
        // requests.
        new AlertDialog.Builder(activity)
                .setTitle(origin)
                .setMessage("Allow this site to access your location?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }
}
