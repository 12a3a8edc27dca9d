/*
 * Preference screen for the widget: update period, manual city or automatic location, news
 * auto-update, toolbar visibility, five application slots, the account entry and a feedback item.
 * onCreate wires each preference to a listener object that is given this activity. The static
 * setCityChanged and setAccountChanged helpers raise two flags that onStart clears and onStop
 * reads. After an account change onStop clears the stored OAuth tokens, and after either change it
 * starts DownloadInformerService. Static helpers read and write account and token values in the
 * default shared preferences, while the saved city id lives in a separate preferences file.
 */
package ru.pelraro.portalwidget.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.app.ProgressDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

import com.google.gson.Gson;

import java.net.URLEncoder;

import ru.pelraro.portalwidget.datamodel.AppWidgetsProvider;
import ru.pelraro.portalwidget.datamodel.DownloadInformerService;
import ru.pelraro.portalwidget.datamodel.informer.GeoObjects;
import ru.pelraro.portalwidget.networking.HttpGetRequestBase;
import ru.pelraro.portalwidget.networking.HttpGetResponseBase;
import ru.pelraro.portalwidget.prefs.SettingsStore;
import ru.pelraro.portalwidget.ui.tools.ImageListPreference;
import ru.pelraro.widget.R;

public class Settings extends PreferenceActivity {

    
    /**
     * Kept as a field so updateAccountTitle can refresh the title after onCreate has finished.
     */
    Preference accountPreference;

    /**
     * Builds the city search dialog. One CitySearchState is shared by the text watcher, the
     * suggestion click listener and the OK listener, so OK acts on the choice made in the list.
     * Suggestions start after three typed characters, and the watcher is given the progress bar to
     * show while it searches.
     */
    static AlertDialog createCityDialog(Settings settings) {
        AlertDialog.Builder builder = new AlertDialog.Builder(settings);
        View dialogView = settings.getLayoutInflater().inflate(R.layout.settings_find_city_dialog, null);
        builder.setView(dialogView);
        CitySearchState selection = new CitySearchState(settings, (byte) 0);
        ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.city_progress);
        AutoCompleteTextView cityNameView = (AutoCompleteTextView) dialogView.findViewById(R.id.city_name);
        cityNameView.setThreshold(3);
        cityNameView.addTextChangedListener(new CitySearchWatcher(settings, selection, progressBar, cityNameView));
        cityNameView.setOnItemClickListener(new CitySuggestClickListener(settings, selection));
        cityNameView.setOnItemSelectedListener(new EmptySelectionListener(settings));
        builder.setPositiveButton(R.string.ok_upper, new CityConfirmListener(settings, selection));
        builder.setNegativeButton(R.string.cancel, new DismissDialogListener(settings));
        AlertDialog dialog = builder.create();
        // resize the dialog window when the soft keyboard is shown
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialog;
    }

    /**
     * Marks the city as changed so onStop starts an informer download; always returns true.
     */
    static boolean setCityChanged(Settings settings) {
        settings.cityChanged = true;
        return true;
    }

    /**
     * Marks the account as changed so onStop drops the stored tokens and starts a download; always
     * returns true.
     */
    static boolean setAccountChanged(Settings settings) {
        settings.accountChanged = true;
        return true;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        
        getPreferenceManager().findPreference("settings_contact_the_developer").setOnPreferenceClickListener(
                new FeedbackClickListener(this));
        
        ListPreference updatePreference = (ListPreference) getPreferenceManager().findPreference(
                "settings_update_period");
        
        // Stores a default period when none has been saved yet, so the title lookup below can find
        // a matching entry.
        if (updatePreference.getValue() == null) {
            updatePreference.setValue("3600000");
        }
        
        updatePreference.setOnPreferenceChangeListener(new UpdateIntervalListener(this, updatePreference));
        // Shows the chosen period's entry text as the title; see setTitleFromValue.
        Settings.setTitleFromValue(updatePreference, updatePreference.getValue());
        
    
        CheckBoxPreference autoLocatePreference = (CheckBoxPreference) getPreferenceManager()
                .findPreference("settings_autocate_checkbox");
        CheckBoxPreference showToolbar = (CheckBoxPreference) getPreferenceManager().findPreference(
                "settings_show_toolbar");
        
        CheckBoxPreference autoUpdateNewsPreference = (CheckBoxPreference) getPreferenceManager().findPreference(
                "settings_news_autoupdate");
        autoUpdateNewsPreference.setOnPreferenceChangeListener(new NewsToggleListener(this));
        
        Preference cityPreference = getPreferenceManager().findPreference("settings_city_id");
        // With auto-location on, the manual city item is disabled and blanked and a location
        // lookup starts at once. Otherwise the item is enabled and shows the saved city name from
        // SettingsStore.
        if (autoLocatePreference.isChecked()) {
            cityPreference.setEnabled(false);
            cityPreference.setTitle(null);
            cityPreference.setSummary(null);
            locateCity();
        } else {
            cityPreference.setEnabled(true);
            cityPreference.setSummary(R.string.press_to_change);
            cityPreference.setTitle(SettingsStore.getSetting(this, "settings_city_name_value"));
        }
        cityPreference.setOnPreferenceClickListener(new ShowDialogClickListener(this));
        autoLocatePreference.setOnPreferenceChangeListener(new AutoLocateToggleListener(this));
        
        // The three arrays are parallel: names[i], values[i] and imageIds[i] describe the same
        // application, which is why an index found for a value is used to read its name.
        String[] names = AppWidgetsProvider.getNames(this);
        String[] values = AppWidgetsProvider.getValues(this);
        final int[] imageIds = AppWidgetsProvider.getImageIds(this);
        
        // One listener instance serves all five slots.
        InformerIntervalListener informerTitleListener = new InformerIntervalListener(this, names);
        
        ListPreference app_1 = (ListPreference) getPreferenceManager().findPreference(
                "settings_apps_1");
        app_1.setEntries(names);
        app_1.setEntryValues(values);
        ((ImageListPreference) app_1).setImageIds(imageIds);
        
        // Each slot gets its own default application when unset. The summary is set only when the
        // stored value is still among the values, since findIndexOfValue returns -1 otherwise.
        if (app_1.getValue() == null) {
            app_1.setValue(getResources().getString(R.string.app_widget_my_name));
        }
        int prefIndex = app_1.findIndexOfValue(app_1.getValue());
        if (prefIndex >= 0) {
            app_1.setSummary(names[prefIndex]);
        }
        app_1.setOnPreferenceChangeListener(informerTitleListener);
        
        ListPreference app_2 = (ListPreference) getPreferenceManager().findPreference(
                "settings_apps_2");
        app_2.setEntries(names);
        app_2.setEntryValues(values);
        ((ImageListPreference) app_2).setImageIds(imageIds);
        if (app_2.getValue() == null) {
            app_2.setValue(getResources().getString(R.string.app_widget_agent_name));
        }
        prefIndex = app_2.findIndexOfValue(app_2.getValue());
        if (prefIndex >= 0) {
            app_2.setSummary(names[prefIndex]);
        }

        app_2.setOnPreferenceChangeListener(informerTitleListener);
        
        ListPreference app_3 = (ListPreference) getPreferenceManager().findPreference(
                "settings_apps_3");
        app_3.setEntries(names);
        app_3.setEntryValues(values);
        ((ImageListPreference) app_3).setImageIds(imageIds);
        
        if (app_3.getValue() == null) {
            app_3.setValue(getResources().getString(R.string.app_widget_mail_name));
        }
        prefIndex = app_3.findIndexOfValue(app_3.getValue());
        if (prefIndex >= 0) {
            app_3.setSummary(names[prefIndex]);
        }

        app_3.setOnPreferenceChangeListener(informerTitleListener);

        ListPreference app_4 = (ListPreference) getPreferenceManager().findPreference(
                "settings_apps_4");
        app_4.setEntries(names);
        app_4.setEntryValues(values);
        ((ImageListPreference) app_4).setImageIds(imageIds);
      
        if (app_4.getValue() == null) {
            app_4.setValue(getResources().getString(R.string.app_widget_cloud_name));
        }
        prefIndex = app_4.findIndexOfValue(app_4.getValue());
        if (prefIndex >= 0) {
            app_4.setSummary(names[prefIndex]);
        }
        app_4.setOnPreferenceChangeListener(informerTitleListener);
        

        ListPreference app_5 = (ListPreference) getPreferenceManager().findPreference(
                "settings_apps_5");
        app_5.setEntries(names);
        app_5.setEntryValues(values);
        ((ImageListPreference) app_5).setImageIds(imageIds);
        
        if (app_5.getValue() == null) {
            app_5.setValue(getResources().getString(R.string.app_widget_cal_name));
        }
        prefIndex = app_5.findIndexOfValue(app_5.getValue());
        if (prefIndex >= 0) {
            app_5.setSummary(names[prefIndex]);
        }
        app_5.setOnPreferenceChangeListener(informerTitleListener);
        
        showToolbar.setOnPreferenceChangeListener(new ToolbarToggleListener(this));
        
        // account settings
        accountPreference = getPreferenceManager().findPreference("settings_acc_name");
        updateAccountTitle();
        accountPreference.setOnPreferenceClickListener(new AuthClickListener(this));
        
    }
    
    /**
     * Shows the saved account email, or the not-set text when no email is stored.
     */
    final void updateAccountTitle() {
        String accEmail = getAccountEmail(this);
        if (accEmail == null) {
            accountPreference.setTitle(R.string.account_not_set);
        } else {
            accountPreference.setTitle(accEmail);
        }
    }
    
    /**
     * Shows an indeterminate, cancelable progress dialog and runs CityAutoLocateTask on a new
     * thread, passing it the dialog. Cancelling the dialog is handled by CancelDialogListener.
     */
    protected final void locateCity() {
        ProgressDialog dialog = 
            ProgressDialog.show(
                    this,
                "Виджет Portal",
                "Определение местоположения..",
                true,
                true,
                new CancelDialogListener(this));
        Thread t = new Thread(new CityAutoLocateTask(this, dialog));
        t.start();
    }
    
    /**
     * Sets the title to the entry whose value matches. A value not among the entry values, or
     * null, gives index -1 and therefore a null title.
     */
    public static void setTitleFromValue(ListPreference listPreference, String value) {
        int index = listPreference.findIndexOfValue(value);
        CharSequence[] entries = listPreference.getEntries();
        listPreference.setTitle(index >= 0 ? entries[index] : null);
    }
    
    /**
     * Returns true while the checkbox has never been stored, because the default is true.
     */
    public static final boolean isAutoLocateEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("settings_autocate_checkbox", true);
    }
    
    /**
     * Reads from the settings_file preferences, not the default ones; -1 means no city has been
     * saved.
     */
    public static final int getSavedCityId(Context context) {
        return context.getSharedPreferences(
                "settings_file", Context.MODE_PRIVATE).getInt("settings_city_id_value", -1);
    }
    
    /**
     * Raised through setCityChanged and setAccountChanged, reset in onStart and consumed in
     * onStop.
     */
    boolean cityChanged;
    boolean accountChanged;
    @Override
    protected void onStart() {
        // Each start begins with no pending changes, so only edits made since this start trigger
        // work in onStop.
        cityChanged = false;
        accountChanged = false;
        
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        // A changed account makes the stored token pair stale, so both are overwritten with null.
        if (accountChanged) {
            SettingsStore.putString(this, "oauth_access_token", null);
            SettingsStore.putString(this, "oauth_refresh_token", null);

        }
        // One informer download covers both a new city and a new account.
        if (cityChanged || accountChanged) {
            // start download informer
            Intent downloadServiceIntent = new Intent(this, DownloadInformerService.class);
            startService(downloadServiceIntent);
        }
        super.onStop();
    }
    
    /**
     * Becomes true in onDestroy, and nothing in this class resets it.
     */
    boolean destroyed = false;
    
    
    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
    /**
     * Bound to the looper of the thread that constructs the activity, so posted work runs on that
     * thread.
     */
    final Handler handler = new Handler();
    
    /**
     * Searches geo objects by name and parses the reply into GeoObjects. The query is URL-encoded
     * and the request runs on the calling thread. Any failure in encoding, network or parsing
     * returns null instead of throwing, and the HTTP status is not checked.
     */
    static GeoObjects searchGeoObjects(String query, Context context) {
        GeoObjects result = null;
        Gson gson = new Gson();
        String encodedQuery = null;
        try {
            encodedQuery = URLEncoder.encode(query, "UTF-8");
            HttpGetResponseBase response1 = HttpGetRequestBase.execute(context,
                    String.format("http://news.portal.example/news/v1/getGeoObjects?query=%s",
                            encodedQuery), null);
            result = gson.fromJson(response1.getAsString(), GeoObjects.class);
        } catch (Exception e2) {
            return null;
        }
        return result;
    }

    
    /**
     * Null when no account has been saved.
     */
    public static String getAccountEmail(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                "settings_account_email", null);
    }
    
    public static String getAccountPassword(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                "settings_account_pwd", null);
    }
    
    /**
     * Null when no token is stored, including after onStop cleared the tokens for an account
     * change.
     */
    public static String getOauthAccessToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                "oauth_access_token", null);
        
    }

    
    /**
     * Stores both values in one editor commit, which writes synchronously.
     */
    public static void saveAccountCredentials(Context context, String email, String password) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString("settings_account_email", email)
            .putString("settings_account_pwd", password)
            .commit();
    }
    
    /**
     * Saves the token pair in one synchronous commit, under the same keys that onStop overwrites
     * through SettingsStore when the account changes.
     */
    public static void saveOauthTokens(Context context, String accessToken, String refreshToken) {
        PreferenceManager.getDefaultSharedPreferences(context)
        .edit()
        .putString("oauth_access_token", accessToken)
        .putString("oauth_refresh_token", refreshToken)
        .commit();
    }
}
