/*
 * Fragment owning one tab's web view: it inflates the layout, configures settings and user agent,
 * wires chrome, page, download and touch handlers, and restores or clears history from the tab's
 * saved state. The host activity must implement WebViewHost and is kept from onAttach; page, title
 * and icon events reach it through the forwarder classes. tabInfo must be set before
 * onActivityCreated reads its saved state, and each onPause writes a fresh bundle back.
 */
package ru.pelraro.search;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import ru.pelraro.search.tabs.TabInfo;
import ru.pelraro.search.util.DeviceInfo2;

public class WebViewFragment extends Fragment {

    public final String tag = "WebViewFragment";

    /**
     * Null until onActivityCreated finds it in the inflated layout; the handler classes read it
     * through this field.
     */
    public CustomWebView webView;
    /**
     * Current tab state; holds the saved WebView state between pauses.
     */
    public TabInfo tabInfo;

    /**
     * Created in onActivityCreated; isPageLoading treats null as not loading.
     */
    private CustomWebChromeClient chromeClient;
    private View rootView;


    /**
     * Set in onAttach and package-private so the forwarder classes can call it.
     */
    WebViewHost host;

    public WebViewFragment() {
        webView = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A wrong activity type fails attachment at once with a readable message rather than
            // at the first callback.
            host = (WebViewHost) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnEventListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept because onActivityCreated looks up the progress bar and web view inside
        // it.
        rootView = inflater.inflate(Layout.search_fragment_webview, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ProgressBar progress = (ProgressBar) rootView.findViewById(ViewIds.web_loading);


        final MainActivity activity = (MainActivity) getActivity();
        final CustomWebView web_view = (CustomWebView) rootView.findViewById(ViewIds.webArea);
        webView = web_view;
        // The tab host and video layout come from the activity's layout, not the fragment's, and
        // are passed to the chrome client.
        final View content = getActivity().findViewById(android.R.id.tabhost);
        final ViewGroup videoParent = (ViewGroup) getActivity().findViewById(ViewIds.videoLayout);

        // Scale 0 leaves the initial zoom to the web view's default, which with wide view port and
        // overview mode fits the page width.
        web_view.setInitialScale(0);

        web_view.getSettings().setUseWideViewPort(true);
        web_view.getSettings().setLoadWithOverviewMode(true);
        web_view.getSettings().setBuiltInZoomControls(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            web_view.getSettings().setDisplayZoomControls(false);
            web_view.getSettings().setAllowContentAccess(true);
        }

        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        web_view.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        web_view.getSettings().setSavePassword(true);
        web_view.getSettings().setSaveFormData(true);
        web_view.getSettings().setGeolocationEnabled(true);
        web_view.getSettings().setGeolocationDatabasePath("/data/data/ru.pelraro.search/databases/");
        web_view.getSettings().setDomStorageEnabled(true);

        /**
         * User agent: default user agent + " SRCHAPP", then " CHANNEL_" + referrer and
         * " UUID_" + device id when they are known.
         */
        WebSettings webSetting = web_view.getSettings();
        MainActivity activityI = (MainActivity) this.getActivity();


        // With referrer abc and device id 42, the default agent gets SRCHAPP CHANNEL_abc UUID_42
        // appended; a null value just drops its part.
        String userAgent = web_view.getSettings().getUserAgentString();
        String IMEI = DeviceInfo2.getDeviceId3(activityI);
        String UTM = DeviceInfo2.getReferer(activityI);
        String format = userAgent + " SRCHAPP";
        if (UTM != null) {
            format = format + " CHANNEL_" + UTM;
        }
        if (IMEI != null) {
            format = format + " UUID_" + IMEI;
        }
        webSetting.setUserAgentString(format);
        web_view.getSettings().setSupportMultipleWindows(true);
        web_view.getSettings().setDatabaseEnabled(true);
        web_view.getSettings().setLoadsImagesAutomatically(true);
        web_view.getSettings().setAllowFileAccess(true);
        web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        web_view.getSettings().setAppCacheEnabled(true);
        web_view.getSettings().setAppCachePath("/data/data/ru.pelraro.search/cache");
        web_view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // Plugins and the 8 MiB app cache cap, 8388608 bytes, are set only below API 18.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            web_view.getSettings().setPluginState(WebSettings.PluginState.ON);
            web_view.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        }


        // Hide the keyboard when the page is touched
        web_view.setOnTouchListener(new WebViewTouchListener(this));

        // Each forwarder reads host only when called, and onAttach has set it before this point.
        final FaviconForwarder onIconReceived = new FaviconForwarder(this);

        final TitleForwarder titleListener = new TitleForwarder(this);

        LoadProgressForwarder onLoadProgress = new LoadProgressForwarder(this);

        // Icon, title and progress events all come through this chrome client; the fullscreen
        // listener is attached after construction.
        chromeClient = new CustomWebChromeClient(
                activity, progress, onIconReceived, titleListener, onLoadProgress, content, videoParent, web_view
        );

        final FullscreenController onFullscreenChanged = new FullscreenController(this);
        chromeClient.setListener(onFullscreenChanged);

        web_view.setWebChromeClient(chromeClient);

        final PageForwarder listener = new PageForwarder(this);
        // PageForwarder reaches the host only after CustomWebViewClient has updated the activity's
        // address bar and modes.
        web_view.setWebViewClient(new CustomWebViewClient(
                activity, listener
        ));

        web_view.setDownloadListener(new DownloadStarter(this));


        /**
         * Without a saved state the history is cleared, otherwise the saved state is restored.
         */
        if (tabInfo.savedState == null) {
            web_view.clearHistory();
        } else {
            web_view.restoreState(tabInfo.savedState);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // API 17 is the level from which pages see only methods annotated
            // @JavascriptInterface.
            web_view.addJavascriptInterface(new JavaScriptInterface(activity), "MailRuApi");
        }


        // Called last, so webView and chromeClient are set and all clients attached when the host
        // hears of it.
        host.onWebViewReady();
    }

    public final boolean isPageLoading() {

        return chromeClient != null && chromeClient.loading;
    }

    @Override
    public void onResume() {
        // The web view is resumed through the direct call on API 11+ and then by reflection; a
        // reflection failure is only logged and super.onResume still runs.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.onResume();
            }
            WebView.class.getMethod("onResume").invoke(webView);
        } catch (Exception e) {

            Log.e("TAG", "Didn't work");
        }


        super.onResume();
    }

    @Override
    public void onPause() {
        // A new bundle replaces the old saved state on each pause, so tabInfo holds the latest
        // history for the next onActivityCreated.
        tabInfo.savedState = new Bundle();
        webView.saveState(tabInfo.savedState);


        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.onPause();
            }
            WebView.class.getMethod("onPause").invoke(webView);
        } catch (Exception e) {

            Log.e("TAG", "Didn't work");
        }


        super.onPause();
    }

    public final boolean exitCustomView() {
        return chromeClient.exitCustomView();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The set wraps one slide animation; false keeps the child's own interpolator.
        AnimationSet set = new AnimationSet(false);

        Animation animation;
        if (enter) {
            animation = AnimationUtils.loadAnimation(getActivity(), AnimIds.slide_in_right);
        } else {
            // Only the exit slide gets AnimationEndListener, so the page is blanked and clients
            // detached only when leaving.
            animation = AnimationUtils.loadAnimation(getActivity(), AnimIds.slide_out_right);

            if (animation != null) {
                animation.setAnimationListener(new AnimationEndListener(this));
            }
        }
        set.addAnimation(animation);

        return set;
    }
}
