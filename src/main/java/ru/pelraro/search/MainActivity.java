package ru.pelraro.search;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebIconDatabase;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.net.IDN;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.pelraro.search.customviews.HelpBanner;
import ru.pelraro.search.customviews.HomeView;
import ru.pelraro.search.customviews.ShowcaseView;
import ru.pelraro.search.customviews.SuggestView;
import ru.pelraro.search.drawer.DrawerMenu;
import ru.pelraro.search.drawer.NavigationActions;
import ru.pelraro.search.storage.SearchPrefs;
import ru.pelraro.search.tabs.TabsController;
import ru.pelraro.search.util.AnalyticsTracker;
import ru.pelraro.search.util.DebugLog;
import ru.pelraro.search.util.InputUtils;
import ru.pelraro.search.util.UrlUtils;

public class MainActivity extends FragmentActivity implements WebViewHost, NavigationActions {

    /**
     * Assigned only in onWebViewReady by looking up webArea, so methods that use it depend on that
     * callback having run.
     */
    WebView webView;
    EditText addressBar;
    public TabsController tabManager;
    /**
     * Besides the drawer, holds the app tag that buildSearchUrl puts into the search path; it is
     * saved and restored across recreation.
     */
    public DrawerMenu searchManager;
    SuggestView suggestController = null;
    private ListView suggestList = null;
    private ImageButton clearButton;
    private HelpBanner startPanel = null;
    private HomeView homeView;
    private ShowcaseView showcaseView;
    /**
     * Counts logo taps across time with no timeout; it returns to zero only on the fourth tap.
     */
    private int logoTapCount;
    private AnalyticsTracker statsTracker;

    private LinearLayout versionLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before configure and the lookups below, which all call findViewById on this
        // layout.
        setContentView(Layout.search_activity_main);

        statsTracker = new AnalyticsTracker(this);
        statsTracker.initTracker();
        statsTracker.initAdman();
        statsTracker.trackAppStart();

        // Fills suggestList and addressBar, which SuggestView takes on the next line; with the
        // order reversed it would get nulls.
        configure();

        suggestController = new SuggestView(this, suggestList, addressBar);

        RelativeLayout showcase = (RelativeLayout)findViewById(ViewIds.showcase);
        showcaseView = new ShowcaseView(showcase,this);

        tabManager = new TabsController(this);
        tabManager.restoreState();

        configureMenu();

        final Intent intent = getIntent();

        if (intent != null) {
            Log.d("OPEN_INTENT", "action=" + intent.getAction() + "\ntype="
                    + intent.getType() + "\nextras=" + intent.getExtras()
                    + "\ndata=" + intent.getData());
        }

        // Read here only to decide whether to open a tab; onWebViewReady reads the same extras
        // again and acts on them.
        String query = getIntent().getStringExtra("query");
        String url = getIntent().getDataString();
        String action = getIntent().getStringExtra("element");

        // A new tab opens for an assist action, a "query" extra, a web URL in the data, or an
        // "element" extra; a plain launcher start has none of these and keeps the restored tab.
        if ((intent != null && intent.getAction() != null && intent.getAction().equals("android.intent.action.ASSIST"))
                || query != null
                || (url != null && UrlUtils.isWebUrl(url))
                || action != null) {
            tabManager.newTab();
        }

        // Collapses the status bar on API 14-15 when started from the toolbar
        Log.d("toolbar", "checking toolbar workaround..");
        boolean shouldCollapseToolbar = intent.getBooleanExtra("toolbar", false);
        if (shouldCollapseToolbar
                && (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH
                || android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)) {
            try {
                // StatusBarManager is reached by reflection, and any failure, such as a missing
                // class or method, is caught as a Throwable and only printed, so startup goes on.
                Object service = getSystemService("statusbar");
                Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
                Method collapse = statusbarManager.getMethod("collapse");
                collapse.setAccessible(true);
                collapse.invoke(service);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Log.d("NEW_INTENT", "action=" + intent.getAction() + "\ntype="
                    + intent.getType() + "\nextras=" + intent.getExtras()
                    + "\ndata=" + intent.getData());
        }

        // setIntent comes before newTab so that later reads of getIntent, as in onWebViewReady,
        // see this intent's extras and data instead of the old ones.
        if ((intent != null && intent.getAction() != null && intent.getAction().equals("android.intent.action.ASSIST"))
                || intent.getExtras() != null
                || intent.getData() != null) {
            setIntent(intent);
            tabManager.newTab();
        }
    }

    public void newTab(View v){
        tabManager.newTab();
    }

    @Override
    public void onStart() {
        super.onStart();
        statsTracker.trackMainScreen();
    }

    @Override
    public final void onWebViewReady() {

        String query = getIntent().getStringExtra("query");
        String url = getIntent().getDataString();
        String action = getIntent().getStringExtra("element");
        setIntent(new Intent());

        // Looked up on every call, so the field follows whichever webArea view is current after a
        // tab change.
        webView = (WebView) findViewById(ViewIds.webArea);
        if (query != null) {
            searchFromMnews(query);
            webView.requestFocus();
            homeView.hideContent();
            statsTracker.trackNewsOpened();
        } else if (url != null && UrlUtils.isWebUrl(url)) {
            //by intent
            searchFromText(url);
            loadAddress(url);
            statsTracker.trackUrlOpened();
        } else if (webView.getUrl() == null && tabManager.tabHostManager.currentInfo.getUrl() == null) {
            //first time startup
            if (tabManager.tabHostManager.currentInfo.title == null) loadPresetPage("home");
            else if (tabManager.tabHostManager.currentInfo.title != null)
                loadPresetPage(tabManager.tabHostManager.currentInfo.title);

        } else if (!UrlUtils.isBlankPage(webView.getUrl())) {
            webView.requestFocus();
        }

        // Runs after the routing above, so the voice prompt opens over whatever page was just
        // chosen; "element" values other than SPEAK_SEARCH are only logged.
        if (action != null) {
            DebugLog.log("MainActivity", action);
            if (action.equals("SPEAK_SEARCH")) {
                webView.requestFocus();
                startVoiceSearch();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        tabManager.saveState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLog.log("MainActivity", "onConfigurationChanged");
        homeView.setLayoutMode(newConfig.orientation);
        startPanel.setMode(newConfig.orientation);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        DebugLog.log("MainActivity", "onSaveInstanceState");
        // These three keys are the ones onRestoreInstanceState reads back.
        outState.putBoolean("addressBar_focus", addressBar.isFocused());
        outState.putString("addressBar_text", String.valueOf(addressBar.getText()));
        outState.putString("searchPref", searchManager.getAppTag());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        DebugLog.log("MainActivity", "onRestoreInstanceState");
        addressBar.setText(savedInstanceState.getString("addressBar_text"));
        searchManager.setAppTag(savedInstanceState.getString("searchPref"));
        // An unfocused bar hides the keyboard and gives focus to the page; a focused bar gets its
        // cursor put after the last character.
        if (savedInstanceState.getBoolean("addressBar_focus") == false) {
            InputUtils.hideKeyboard(addressBar);
            webView.requestFocus();
        } else {
            addressBar.setSelection(addressBar.getText().length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu key toggles the drawer instead, and returning false means no options menu is
        // shown.
        InputUtils.hideKeyboard(addressBar);
        searchManager.toggleDrawer();
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is tried in order: close the drawer, leave the tab's custom view, go back in
        // history, close the tab. Only when all of these decline does the default back handling
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tabManager.closeDrawerIfOpen()) {
                return true;
            }
            if (tabManager.tabHostManager.currentInfo.fragment.exitCustomView())return true;
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            if (tabManager.closeTab(webView)) return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Sets up the home screen views and the address bar
    private void configure() {
        DebugLog.log("MainActivity", "configure");
        // Opens WebView's icon database in the app's private "icons" directory so WebView can
        // store page icons.
        WebIconDatabase.getInstance().open(this.getDir("icons", MODE_PRIVATE).getPath());

        suggestList = (ListView) findViewById(ViewIds.viewSuggest);

        ScrollView scrollHome = (ScrollView) findViewById(ViewIds.scrollHome);
        scrollHome.setOnTouchListener(new MainActivityTouchListener(this));

        homeView = new HomeView(scrollHome,this);
        startPanel = new HelpBanner(this);

        versionLayout = (LinearLayout) findViewById(ViewIds.version);

        // Listeners are attached only while addressBar is still null, so calling configure again
        // on the same instance does not stack duplicate listeners.
        if (addressBar == null) {
            clearButton = (ImageButton) findViewById(ViewIds.clearBtn);
            addressBar = (EditText) findViewById(ViewIds.addressBar);
            addressBar.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
            addressBar.setOnEditorActionListener(new SearchEditorActionListener(this));
            addressBar.setOnKeyListener(new SearchKeyListener(this));
            addressBar.setOnFocusChangeListener(new SearchFocusListener(this));
            addressBar.setOnLongClickListener(new MainLongClickListener(this));
            addressBar.setOnTouchListener(new SearchTouchListener(this));
            addressBar.addTextChangedListener(new SearchTextWatcher(this));
        }

    }

    private void configureMenu() {
        searchManager = new DrawerMenu(this, new DrawerStateListener(this), this);
        searchManager.menuListener = new MainMenuCallbacks(this);
    }

    /**
     * Blank or whitespace text only refocuses the bar. Text that is not a web URL, or is a search
     * app link, is loaded. Any other web URL is not loaded here: the suggestion list is hidden,
     * the whole text is selected and the bar is refocused.
     */
    public final void submitAddressBar() {
        String text = addressBar.getText().toString();
        if (!TextUtils.isEmpty(text.trim())) {
            if (!UrlUtils.isWebUrl(text)
                    || (UrlUtils.isWebUrl(text) && UrlUtils.isSearchAppLink(text))) {
                loadAddress(text);
                return;
            } else {
                suggestController.setListVisible(false);
                addressBar.setSelection(0, text.length());
            }
        }
        focusAddressBar();
    }

    public final void loadPresetPage(String action) {
        if (action.equals("home")) {
            // History is cleared so back cannot return past the home page.
            webView.clearHistory();
            webView.loadUrl("file:///android_asset/blank.html");
        } else if (action.equals("version")) {
            webView.loadUrl("file:///android_asset/version.html");
        } else if (action.equals("showcase")) {
            webView.loadUrl("file:///android_asset/showcase.html");
        } else DebugLog.log("MainActivity", "not action: " + action);
    }

    final void loadAddress(String text) {

        if (UrlUtils.isWebUrl(text)) {
            if (UrlUtils.isMalformedUrl(text)) {
                text = "http://" + text;
            }
        } else {
            statsTracker.trackFirstSearch();
            text = buildSearchUrl(text);
            searchManager.clearSelection();
        }
        DebugLog.log("MainActivity: wrapLoadUrl", text);
        webView.loadUrl(text);
    }

    /**
     * A non-null url is loaded as given and query is ignored; only a null url makes a search URL
     * from query.
     */
    private void loadUrlOrDefault(String query, String url) {
        if (url == null) url = buildSearchUrl(query);
        webView.loadUrl(url);
    }

    /**
     * Repeats the query branch of onWebViewReady for callers that already have the text.
     */
    public final void searchQuery(String newUrl) {
        searchFromMnews(newUrl);
        webView.requestFocus();
        homeView.hideContent();
        statsTracker.trackNewsOpened();
    }

    /**
     * Unlike searchAddressWithUrl, this one counts the load as a bookmark opening.
     */
    public final void setAddressAndLoad(String mNewText, String mNewUrl) {
        addressBar.setText(mNewText);
        loadUrlOrDefault(mNewText, mNewUrl);
        InputUtils.hideKeyboard(addressBar);
        webView.requestFocus();
        homeView.hideContent();
        statsTracker.trackBookmarksOpened();
    }

    /**
     * The tag is set before loadAddress, so buildSearchUrl puts mnews_app into the search path.
     */
    private void searchFromMnews(String text) {
        searchManager.setAppTag("mnews_app");
        addressBar.setText(text);
        loadAddress(text);
    }

    public final void searchAddressWithUrl(String mNewText, String mNewUrl) {
        addressBar.setText(mNewText);
        webView.requestFocus();
        homeView.hideContent();
        InputUtils.hideKeyboard(addressBar);
        loadUrlOrDefault(mNewText, mNewUrl);

    }

    private void searchFromText(String text) {
        addressBar.setText(text);
        webView.requestFocus();
        homeView.hideContent();
        InputUtils.hideKeyboard(addressBar);
        loadAddress(text);
    }

    public final void showUriInAddressBar(Uri url) {
        DebugLog.log("MainActivity", "setUrlAddress");

        if (!UrlUtils.isInternalPage(url.toString())) {

            String address = url.getEncodedSchemeSpecificPart();
            // java.net.IDN only exists from API 9, so older devices keep the host as it is.
            String unicodeUrl = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? IDN.toUnicode(url.getHost()) : url.getHost();

            address = address.replace("//", "");
            address = address.replace(url.getHost(), unicodeUrl);

            addressBar.setText(address);
        }
    }

    public final void updateAddressFromPage() {
        DebugLog.log("MainActivity", "setUrlAddress");
        if (!UrlUtils.isBlankPage(webView.getUrl()) && !UrlUtils.isVersionPage(webView.getUrl())) {
            String text = addressBar.getText().toString();
            if (UrlUtils.isMalformedUrl(text)) text = "http://" + text;

            Uri uri = Uri.parse(text);
            String address = uri.getEncodedSchemeSpecificPart();
            String unicodeUrl = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? IDN.toUnicode(uri.getHost()) : uri.getHost();
            address = address.replace("//", "").replace(uri.getHost(), unicodeUrl);
            addressBar.setText(address);
        }
    }

    /**
     * The app tag becomes a path segment and the text is escaped with Uri.encode; every call is
     * counted, including the ones made from loadUrlOrDefault.
     */
    private String buildSearchUrl(String text) {
        String url = String.format("http://search.example/%s?android=1&nwapp=1&q=%s", searchManager.getAppTag(), Uri.encode(text));
        statsTracker.trackSearchText();
        return url;
    }

    final void focusAddressBar() {
        addressBar.requestFocus();
        addressBar.requestFocusFromTouch();
        // The keyboard is shown by SearchFieldShowKeyboard 250 ms later, posted to a Handler on
        // the calling thread after both focus requests.
        new Handler().postDelayed(new SearchFieldShowKeyboard(this), 250);
    }

    /**
     * One button with four roles, checked in order: clear a focused bar, stop a loading page,
     * reload a real page's URL, or, on blank or version pages, load the bar's trimmed text if
     * there is any. The icon is then refreshed for the unfocused state.
     */
    public void clearAddressBar(View v) {
        if (addressBar.isFocused()) {
            addressBar.setText("");
            focusAddressBar();
        } else if (isPageLoading()) {
            webView.stopLoading();
            DebugLog.log("MainActivity", "mWebView.stopLoading");
        } else if (!UrlUtils.isBlankPage(webView.getUrl()) && !UrlUtils.isVersionPage(webView.getUrl())) {
            loadUrlOrDefault(null, webView.getUrl());
        } else {
            String text = addressBar.getText().toString().trim();
            if (text.length() != 0) {
                loadAddress(text);
            }
        }
        updateClearButton(false);
    }

    // Loads the page's address again on the page's request (JavaScriptInterface), as the reload button does
    public final void reloadWeb() {
        loadUrlOrDefault(null, webView.getUrl());
    }

    public void menu(View v) {
        InputUtils.hideKeyboard(v);
        searchManager.toggleDrawer();
    }

    /**
     * Focused: clear icon, hidden while the bar is empty. Unfocused on a real page: erase icon
     * while loading, update icon otherwise. With no URL or a blank page, the icon and visibility
     * are left as they were.
     */
    public final void updateClearButton(boolean focus) {
        if (focus) {
            clearButton.setImageResource(DrawableIds.clear_icon);
            if (addressBar.getText().length() == 0) {
                clearButton.setVisibility(View.INVISIBLE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (webView.getUrl() != null && webView.getUrl().length() != 0 && !UrlUtils.isBlankPage(webView.getUrl())) {
                if (isPageLoading()) {
                    clearButton.setImageResource(DrawableIds.erase_icon);
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setImageResource(DrawableIds.update_icon);
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Asks the current tab's fragment rather than the WebView, so it follows the fragment's own
     * load tracking.
     */
    private boolean isPageLoading() {
        return tabManager.tabHostManager.currentInfo.fragment.isPageLoading();
    }

    @Override
    public final void onReceivedIcon(WebView webView, Bitmap favicon) {
        tabManager.setTabIcon(webView, favicon);
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        tabManager.setTabTitle(webView,title);
    }

    @Override
    public final void onPageLoading(WebView webView) {
        tabManager.onPageLoading(webView);
    }

    @Override
    public final void onPageStarted(WebView webView, String url) {
        tabManager.onPageStarted(webView,url);
    }

    @Override
    public final void onPageLoaded(WebView webView) {
        tabManager.onPageUpdate(webView);
    }

    /**
     * Same as the back key's last two steps, with no check for the drawer or a custom view.
     */
    @Override
    public final void onBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            tabManager.closeTab(webView);
        }
    }

    /**
     * When non-null, onShare sends this text in place of the page URL; clearShareText sets it back
     * to null.
     */
    private String shareText = null;

    @Override
    public final void onShare() {
        final String url = webView.getUrl();
        // Internal pages are never offered for sharing.
        if (!UrlUtils.isInternalPage(url)) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/*");

            if (shareText != null) {
                share.putExtra(Intent.EXTRA_TEXT, shareText);
            } else {
                share.putExtra(Intent.EXTRA_TEXT, url);
            }
            startActivity(Intent.createChooser(share, "Share url"));
        }
    }

    public final void clearShareText(){
        shareText=null;
    }

    @Override
    public final void onForward() {
        webView.goForward();
    }

    /**
     * The keyboard is only raised when the help banner is hidden, and the tag goes back to
     * msearch_app for the searches that follow.
     */
    public final void startNewSearch() {
        homeView.showContent();
        addressBar.setText("");
        if (startPanel.getVisibility() != View.VISIBLE) {
            focusAddressBar();
        }
        searchManager.setAppTag("msearch_app");
    }

    public final void showHome() {
        homeView.hideContent();
    }

    public final void showVersion() {
        versionLayout.setVisibility(View.VISIBLE);
        addressBar.setText("");
        String genTemplate = getResources().getString(Strings.copyright);
        TextView copyright = (TextView) findViewById(ViewIds.copyright);
        // "yyyy" gives the current four-digit year in the default locale.
        DateFormat dateFormat = new SimpleDateFormat("yyyy");
        String data = dateFormat.format(new Date());
        String res = "";
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            res = pInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        copyright.setText(String.format(genTemplate, res, data));
        searchManager.selectTag("version");
        InputUtils.hideKeyboard(addressBar);
    }

    public final void hideVersion() {

        versionLayout.setVisibility(View.INVISIBLE);

    }

    public void openLinkSupport(View v) {
        loadAddress("https://help.search.example/support");
    }

    public final void showShowcase(){
        showcaseView.show();
        addressBar.setText("");
        searchManager.selectTag("showcase");
        InputUtils.hideKeyboard(addressBar);
    }

    public final void hideShowcase(){
        showcaseView.hide();
    }

    public void speakBtnEvent(View v) {
        startVoiceSearch();
    }

    private void startVoiceSearch() {
        PackageManager pm = getPackageManager();
        // Checks that a recognizer activity exists first; without one, a dialog offers to install
        // it instead of starting an intent nothing can handle.
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() != 0) {

            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getClass().getPackage().getName());
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ru");
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Поиск@Example");
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "web_search");
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
            // Request code 1234 is the one onActivityResult checks; up to five candidate phrases
            // are asked for.
            startActivityForResult(intent, 1234);
        } else {
            DebugLog.log("MainActivity", "not voice search");

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
            alertDialogBuilder
                    .setMessage("Для работы голосового поиска требуется установить дополнительное приложение.")
                    .setCancelable(false)
                    .setPositiveButton("Установить",
                            new InstallAppListener(this))
                    .setNegativeButton("Позже", new CancelDialogListener(this));
            alertDialogBuilder.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 1234 is used: every candidate is logged, and the
        // first one, trimmed, is searched.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            ArrayList<String> results = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            if (results != null) {
                for (String r : results) {
                    DebugLog.log("BaseActivity", "voice results " + r);
                }
            }
            if (results != null && results.size() > 0) {
                searchFromText(results.get(0).trim());
                statsTracker.trackVoiceSearch();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * setText is skipped when the text is unchanged, so the cursor is not reset and the bar's
     * TextWatcher does not fire again.
     */
    final public void setAddressText(String str){
        if (!str.equals(addressBar.getText().toString())) addressBar.setText(str);
    }

    public void startSearch(View v) {
        startPanel.hide();
        focusAddressBar();
    }

    // Four taps on the logo reset the help flag and start a new search
    public void logo(View v) {
        logoTapCount++;

        // On the fourth tap the help flag is cleared, the version panel is hidden and a new search
        // starts, and the count starts again from zero.
        if (logoTapCount == 4) {
            SearchPrefs.getInstance().clearFlag("shownHelp_v.1");
            hideVersion();
            startNewSearch();
            logoTapCount = 0;
        }
    }

}
