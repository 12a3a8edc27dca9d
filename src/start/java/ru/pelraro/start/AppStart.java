/*
 * Drives the whole app once inside Robolectric and prints a flat text dump of every screen it
 * reaches. main runs the nested Run class through JUnit only to get Robolectric's sandbox and the
 * manifest's Application, then exits with a status. Run.start visits, in order, the launcher
 * activities, the account chooser and each of its rows, every widget provider, the widgets again
 * after services and alarms ran, and one provider's settings and sign-in screens, ending with the
 * requests StubServer recorded. The helpers start, startNext and runServices drain the shadow
 * queues of started activities and services that the clicks before them filled; print only reads
 * views.
 */
package ru.pelraro.start;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ru.pelraro.stubs.StubServer;

/**
 * Starts the app in Robolectric as Android would: the Application named by the manifest, then each
 * launcher activity and each home-screen widget provider the manifest declares, and prints the text
 * that each one shows, with the stand-in servers of stubs/ running. Not a test: run it with the README's start command.
 */
public class AppStart {

    public static void main(String[] args) {
        // Any exception thrown inside start arrives here as a Failure instead of ending main
        // directly.
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println("START FAILED: " + failure.getTestHeader());
            System.err.println(failure.getTrace());
        }
        // Exit status 0 only when the single start method ran through, so a script can tell a
        // broken start apart.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Public and static so JUnit can create it; the runner annotation gives it the sandboxed
     * Android classes and the app's resources.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        /**
         * XML namespace of the android: attributes, needed to read initialLayout from a provider's
         * xml.
         */
        private static final String ANDROID = "http://schemas.android.com/apk/res/android";

        @Test
        public void start() throws Exception {
            // Started first, so every request the screens and widgets make below has a server to
            // reach and is kept in StubServer.requests.
            StubServer.start();
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("== Application " + app.getClass().getName() + " started");
            PackageManager pm = app.getPackageManager();

            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            // setPackage limits the query to the app's own launcher activities. setup takes each
            // one through create, start and resume before its views are printed.
            for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
                Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
                System.out.println("== Activity " + cls.getName() + " shows:");
                print(activity.getWindow().getDecorView(), "  ");
            }

            // An account request (addAccount of the "ru.pelraro" type) opens the provider chooser; its
            // "add account" opens the registration form.
            Intent choose = new Intent("ru.pelraro.auth.CHOOSE_EMAIL_SERVICE").setPackage(app.getPackageName());
            // start resolves the action through the package manager, so the activity reached is
            // the one the manifest's filter names, not a fixed class.
            Activity chooser = start(pm, choose);
            // The click only records the registration intent in the chooser's shadow; the next
            // line takes that intent and starts its activity.
            chooser.findViewById(app.getResources().getIdentifier("add_account_container", "id", app.getPackageName()))
                    .performClick();
            start(pm, Shadows.shadowOf(chooser).getNextStartedActivityForResult().intent);
            // Each provider of the chooser opens the sign-in path it is sent to.
            ListView services = (ListView) chooser.findViewById(ru.pelraro.widget.R.id.email_services);
            // The first chooser only supplies the row count and each row's tag. Every row is
            // clicked on a fresh chooser, so the next recorded intent of that chooser is that
            // row's.
            for (int i = 0; i < services.getAdapter().getCount(); i++) {
                Activity again = Robolectric.buildActivity(chooser.getClass(), choose).setup().get();
                ListView list = (ListView) again.findViewById(ru.pelraro.widget.R.id.email_services);
                // The tag of a newly built row view labels the output line.
                System.out.println("== The chooser's \"" + services.getAdapter().getView(i, null, services).getTag() + "\" opens:");
                // The row view comes straight from getView and is clicked without being attached
                // to the list.
                list.getAdapter().getView(i, null, list).performClick();
                // Runs whatever the click posted to the main looper before the started intent is
                // read.
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                // Prints the screen each row leads to.
                start(pm, Shadows.shadowOf(again).getNextStartedActivityForResult().intent);
            }

            // The shadow places widgets without a home screen and hands back each widget's
            // inflated view.
            ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
            // LinkedHashMap keeps placing order, so the second dump lists the widgets in the same
            // order as the first.
            Map<Integer, String> placed = new LinkedHashMap<>();
            Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
            // GET_META_DATA is needed: without it metaData is null and initialLayout fails.
            for (ResolveInfo info : pm.queryBroadcastReceivers(update, PackageManager.GET_META_DATA)) {
                Class<? extends AppWidgetProvider> cls = Class.forName(info.activityInfo.name)
                        .asSubclass(AppWidgetProvider.class);
                // The layout id comes from the provider's own xml, so the widget starts with the
                // layout a home screen would inflate.
                int id = widgets.createWidget(cls, initialLayout(app, info));
                placed.put(id, cls.getName());
                System.out.println("== Widget " + cls.getName() + " (" + id + ") shows:");
                print(widgets.getViewFor(id), "  ");
            }
            // Runs tasks the providers posted while being placed, before the services they started
            // are drained.
            Robolectric.flushForegroundThreadScheduler();
            // true also fires the alarms already due, so refreshes the providers scheduled run
            // now.
            runServices(app, true);
            // The widgets' background loads from the stand-in servers finish; each widget then shows what they brought.
            for (int i = 0; i < 60; i++) {
                // Real sleeps give the background threads time to finish; 60 rounds of 50 ms make
                // about three seconds, each round also running the main-looper work posted in that
                // window.
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            }
            // Reads the same widget ids again, now after the loads, and prints what each shows.
            for (Map.Entry<Integer, String> widget : placed.entrySet()) {
                System.out.println("== Widget " + widget.getValue() + " (" + widget.getKey() + ") then shows:");
                print(widgets.getViewFor(widget.getKey()), "  ");
                if (widget.getValue().equals("ru.pelraro.portalwidget.datamodel.MailRuAppWidgetProvider")) {
                    // Its settings button, through the widgets' click trampoline, opens the portal settings.
                    Shadows.shadowOf(app).clearNextStartedActivities();
                    // The click fires the button's pending intent. Its first started activity
                    // passes the request on, so startNext runs twice and only the second activity
                    // is kept.
                    widgets.getViewFor(widget.getKey()).findViewById(ru.pelraro.widget.R.id.settings_btn).performClick();
                    startNext(app);
                    Activity settings = startNext(app);
                    // 40 rounds of 50 ms, about two seconds, for the settings screen's own loads
                    // before its views are read.
                    for (int i = 0; i < 40; i++) {
                        Thread.sleep(50);
                        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                    }
                    System.out.println("== Its settings button opens " + settings.getClass().getName() + ", which shows:");
                    print(settings.getWindow().getDecorView(), "  ");
                    // Its account row opens the sign-in screen.
                    ListView rows = ((PreferenceActivity) settings).getListView();
                    // Walks the list rows to find the one whose item is that very preference
                    // object.
                    for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                        // Compared by identity, so only the preference instance that
                        // findPreference returns matches.
                        if (rows.getAdapter().getItem(i) == ((PreferenceActivity) settings).findPreference("settings_acc_name")) {
                            // Clicked as the list itself would; the row position also serves as
                            // the id.
                            rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
                        }
                    }
                    // The preference click recorded the sign-in intent, which startNext now
                    // starts.
                    Activity login = startNext(app);
                    System.out.println("== Its account row opens " + login.getClass().getName() + ", which shows:");
                    print(login.getWindow().getDecorView(), "  ");
                }
            }
            System.out.println("== Requests the stand-in servers received:");
            // Every request in the order StubServer.requests holds them, across all the steps
            // above.
            for (StubServer.Request request : StubServer.requests) {
                System.out.println("  " + request);
            }
        }

        /**
         * Runs, as Android would, the alarms that are due (when fireAlarms) and the services that the app
         * started, including those they start in turn; one instance a service class, an IntentService's
         * work done before the next start.
         */
        public static void runServices(Application app, boolean fireAlarms) throws Exception {
            // Alarms are read from the shadow of the app's AlarmManager; firing one only records
            // the intents it sends, which the loop below then runs.
            ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
            // Walks a copy, so alarms that a fired receiver schedules or cancels do not disturb
            // the loop.
            for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
                // Only alarms whose trigger time has passed by the real clock fire. A later alarm
                // stays scheduled, and the services it would start are not run.
                if (fireAlarms && alarm.getTriggerAtMs() <= System.currentTimeMillis()) {
                    alarms.fireAlarm(alarm);
                }
            }
            // One controller per service class name, so a second start of the same service reaches
            // the existing instance through onStartCommand, as on Android, instead of creating a
            // new one.
            Map<String, ServiceController<? extends Service>> running = new HashMap<>();
            // Start ids run 1, 2, 3 and so on across all services of this call, not per service.
            int started = 0;
            // Runs until the queue is empty. Services that start other services add to it
            // meanwhile, so those are handled in the same loop.
            for (Intent intent; (intent = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
                // Every started service intent must name its component, since the class is taken
                // from it.
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> service = running.get(name);
                if (service == null) {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                    running.put(name, service);
                }
                // withIntent gives the reused controller this start's intent before onStartCommand
                // is called with the next start id.
                service.withIntent(intent).startCommand(0, ++started);
                if (service.get() instanceof IntentService) {
                    // An IntentService hands each start to its own worker looper. Idling that
                    // looper, reached through the private mServiceLooper field, runs
                    // onHandleIntent now, before the next start is read.
                    Looper worker = ReflectionHelpers.getField(service.get(), "mServiceLooper");
                    Shadows.shadowOf(worker).idle();
                }
                // Then runs whatever the service posted to the main looper.
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
        }

        /** Starts the activity that the intent resolves to, and prints what it shows. */
        private static Activity start(PackageManager pm, Intent intent) throws Exception {
            // The class is the manifest's match for the intent; resolveActivity gives null when
            // nothing matches, and this line then throws.
            Class<? extends Activity> cls = Class.forName(pm.resolveActivity(intent, 0).activityInfo.name)
                    .asSubclass(Activity.class);
            // The intent is passed on, so the activity reads the same extras it would get on a
            // device.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("== Activity " + cls.getName() + " (" + intent.getAction() + ") shows:");
            print(activity.getWindow().getDecorView(), "  ");
            return activity;
        }

        /** Starts, as Android would, the next activity that the app asked for. */
        private static Activity startNext(Application app) throws Exception {
            // Takes and removes the next recorded startActivity intent. It must name its
            // component, because the class is taken from it.
            Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup().get();
        }

        /** The initialLayout of the provider's appwidget-provider xml. */
        private static int initialLayout(Context context, ResolveInfo info) throws Exception {
            // Resource id of the appwidget-provider xml, from the receiver's meta-data entry in
            // the manifest.
            int xml = info.activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
            XmlResourceParser parser = context.getResources().getXml(xml);
            // next() skips the start of the document and any events before the first tag, which is
            // the root appwidget-provider element.
            while (parser.next() != XmlPullParser.START_TAG) {
                // skip to the root element
            }
            // Gives 0 when the attribute is absent, and createWidget then receives 0 as the
            // layout.
            return parser.getAttributeResourceValue(ANDROID, "initialLayout", 0);
        }

        /**
         * Prints every visible TextView depth-first. The indent is passed on unchanged, so the
         * output stays flat.
         */
        private static void print(View view, String indent) {
            // A hidden or gone view is skipped together with all its children, so text the user
            // cannot see is left out.
            if (view == null || view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                CharSequence hint = ((TextView) view).getHint();
                // Text wins over the hint, and a view with neither prints nothing. Example: an
                // empty field with a hint prints its class name, then (hint):, then the hint.
                if (text != null && text.length() > 0) {
                    System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
                } else if (hint != null && hint.length() > 0) {
                    System.out.println(indent + view.getClass().getSimpleName() + " (hint): " + hint);
                }
            }
            // Buttons are TextViews too, and a TextView is no ViewGroup, so each view prints at
            // most once and the recursion only descends into containers.
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), indent);
                }
            }
        }
    }
}
