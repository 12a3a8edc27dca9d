/*
 * Runs WidgetSettingsActivity as if opened from the launcher and changes the city, weather,
 * rubrics and autoswitch settings through its views. Pausing must write them to the news_widget
 * preferences and book an UPDATE_WIDGET alarm that redraws the widget. The city selector and the
 * rubrics checkbox only start other activities, and those are checked by their component names.
 */
package ru.pelraro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import ru.pelraro.activity.SelectRubricsActivity;
import ru.pelraro.activity.SettingsSelectCityShort;
import ru.pelraro.activity.WidgetSettingsActivity;
import ru.pelraro.widget.R;

/** The widget settings screen, started from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class WidgetSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        NewsTests.reset();
    }

    @Test
    public void settingsAreSavedOnPauseAndTheWidgetIsRedrawn() throws Exception {
        ActivityController<WidgetSettingsActivity> controller = Robolectric.buildActivity(WidgetSettingsActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        WidgetSettingsActivity activity = controller.get();
        // At start the selector shows the default city's name.
        assertEquals("\u041C\u043E\u0441\u043A\u0432\u0430", NewsTests.text(activity.getWindow().getDecorView(), R.id.topselector_selector));

        activity.findViewById(R.id.topselector_selector).performClick();
        Intent city = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsSelectCityShort.class.getName(), city.getComponent().getClassName());
        assertTrue(city.getBooleanExtra("geoForNews", false));

        // Weather is on by default, so this click turns it off; ticking rubrics also opens the
        // rubric picker.
        activity.findViewById(R.id.widgetWeather).findViewById(R.id.settingsItem_checkBox).performClick();
        activity.findViewById(R.id.widgetRubrics).findViewById(R.id.settingsItem_checkBox).performClick();
        assertEquals(SelectRubricsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.widgetAutoSwitch).performClick();
        // The chooser is a DialogFragment shown through a fragment transaction, so the looper has
        // to run before it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ChooserDialog");
        ListView choices = (ListView) chooser.getDialog().findViewById(R.id.list);
        // Item 3 is "Every 10 seconds". It shows at once as the row's subtitle and is saved as 10
        // on pause.
        choices.performItemClick(null, 3, 3);
        assertEquals("Every 10 seconds", NewsTests.text(activity.findViewById(R.id.widgetAutoSwitch), R.id.settingsItem_sub));

        // The prefs are read only after pause, which is when the settings are written.
        controller.pause();
        SharedPreferences prefs = app.getSharedPreferences("news_widget", 0);
        assertFalse(prefs.getBoolean("pref_widget_weather", true));
        assertTrue(prefs.getBoolean("pref_widget_rubrics", false));
        assertEquals(10, prefs.getInt("pref_widget_autoswitch", 0));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The redraw alarm may not be booked yet when pause returns, so the wait searches all
        // scheduled alarms for the UPDATE_WIDGET action.
        NewsTests.until(() -> alarms.getScheduledAlarms().stream().anyMatch(alarm ->
                "ru.pelraro.mailnews.appwidget.UPDATE_WIDGET".equals(shadowOf(alarm.operation).getSavedIntent().getAction())));
    }
}
