/*
 * Checks that UpdateCurrentTimeService, once started the way widget placement starts it, asks each
 * minute for both widget-updating services, and that the redrawn widget then shows an HH:MM time.
 * It also checks that a stop command ends the ticks. The service runs under a Robolectric
 * ServiceController, and advancing the paused main looper lets its delayed posts fire.
 * Started-service intents are read from the application's shadow and cleared between phases, so
 * each count covers one phase only.
 */
package ru.pelraro.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.pelraro.portalwidget.datamodel.MailRuAppWidgetProvider;
import ru.pelraro.portalwidget.datamodel.UpdateAppWidgetService;
import ru.pelraro.portalwidget.datamodel.UpdateAppWidgetService24;
import ru.pelraro.portalwidget.datamodel.UpdateCurrentTimeService;
import ru.pelraro.start.AppStart;
import ru.pelraro.widget.R;

/** The widgets' clock, UpdateCurrentTimeService. */
@RunWith(RobolectricTestRunner.class)
public class ClockTest {

    @Test
    public void ticksEachMinuteWhileStartedAndStopsOnCommand() throws Exception {
        // Placing the widget is what makes the provider start the clock. That start intent is
        // reused so the service gets the same extras, and the list is then cleared so later counts
        // hold ticks only.
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(MailRuAppWidgetProvider.class, R.layout.mailru_widget_layout);
        Intent start = shadowOf(app).getNextStartedService();
        shadowOf(app).clearStartedServices();
        ServiceController<UpdateCurrentTimeService> clock =
                Robolectric.buildService(UpdateCurrentTimeService.class, start).create().startCommand(0, 1);

        // One minute of looper time gives exactly one tick: a start of UpdateAppWidgetService,
        // then one of UpdateAppWidgetService24, the first carrying the boolean time extra set to
        // true.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        List<Intent> ticks = shadowOf(app).getAllStartedServices();
        assertEquals(2, ticks.size());
        assertEquals(UpdateAppWidgetService.class.getName(), ticks.get(0).getComponent().getClassName());
        assertEquals(UpdateAppWidgetService24.class.getName(), ticks.get(1).getComponent().getClassName());
        assertTrue(ticks.get(0).getBooleanExtra("time", false));
        // Running the queued starts lets the update services redraw the widget, so its time view
        // can be read.
        AppStart.Run.runServices(app, false);
        assertTrue(Portal.text(widgets.getViewFor(id), R.id.time).matches("\\d\\d:\\d\\d"));

        // A second idle minute must again leave two started intents, showing that the tick recurs
        // and is not a single delayed post.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(2, shadowOf(app).getAllStartedServices().size());
        shadowOf(app).clearStartedServices();
        // The stop command goes to the same controller under start id 2, so the running instance
        // handles it.
        clock.withIntent(new Intent(app, UpdateCurrentTimeService.class).putExtra("command", "stop")).startCommand(0, 2);
        // Three quiet minutes with no start show that stopping also drops a tick that was already
        // posted.
        ShadowLooper.idleMainLooper(180, TimeUnit.SECONDS);
        assertTrue(shadowOf(app).getAllStartedServices().isEmpty());
    }
}
