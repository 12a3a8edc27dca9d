package ru.pelraro.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import java.util.Vector;

/**
 * Base for widget updaters: it batches update requests through a Handler and leaves drawing to
 * updateWidget.
 */
public abstract class AppWidgetBase {

    static public boolean enabled = false;

    public static String hockeyAppId = "YOUR_HOCKEYAPP_APP_ID";

    /**
     * Shared across all widgets. NewsEntry.fromContentValues and recycle keep it as a
     * reference-counted cache.
     */
    static Vector<AppWidgetBase$NewsEntry> cachedEntries = new Vector<AppWidgetBase$NewsEntry>();

    Context context;
    Handler handler;
    boolean updating = false;
    Class<?> widgetClass;

    public AppWidgetBase(Class<?> cls) {
        handler = new MessageHandler(this);
        widgetClass = cls;
    }

    /**
     * Message 1 carries the widget id array in obj, as posted by update.
     */
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                updateWidget((int[])msg.obj);
                break;
        }
    }

    /**
     * Any failure, including a missing package, counts as not installed.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        try  {
            final PackageManager pm = context.getPackageManager();
            final PackageInfo pi = pm.getPackageInfo(packageName, 0);
            if (pi != null) {
                return true;
            }
        }
        catch (Throwable e) {
            // пакет не найден
        }
        return false;
    }

    /**
     * Returns true when the package is installed, in which case nothing is sent. Otherwise it
     * broadcasts and returns false. A newsId of 0 sends the fixed url extra instead of articles.
     */
    public static boolean sendArticles(Context context, long newsId) {
        if (!isPackageInstalled(context, "ru.pelraro.mailnews")) {
            final Intent intent = new Intent("ru.pelraro.widget.ACTION_NEWS_NOT_INSTALLED");
            if (newsId == 0) {
                intent.putExtra("url", "http://m.pogoda.pelraro.ru/");
            } else {
                intent.putExtra("articles", NewsDataManager.instance.findNewsById(newsId));
            }
            context.sendBroadcast(intent);
            return false;
        }
        return true;
    }

    /**
     * True only if at least one widget of cls exists and the update broadcast was sent; any error
     * returns false.
     */
    public static boolean updateWidgets(Context context, Class<?> cls) {
        try {
            final AppWidgetManager wm = AppWidgetManager.getInstance(context);
            final String appName = context.getPackageName();
            final ComponentName cn = new ComponentName(appName, cls.getName());
            final int[] ids = wm.getAppWidgetIds(cn);
            if (ids.length > 0) {
                final Intent intent = new Intent(context, cls)
                        .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                ;
                context.sendBroadcast(intent);
                return true;
            }
            return false;
        }
        catch(Throwable ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Calls within 100 ms collapse because the pending message is removed, so only the last ids
     * are drawn. The call below runs on every update while updating is false and hockeyAppId is
     * non-null.
     */
    final public void update(Context context, int[] ids) {
        if (updating == false && hockeyAppId != null) {
            net.hockeyapp.android.b.a(context, hockeyAppId, new EnabledCallback(this));
        }
        this.context = context;
        handler.removeMessages(1);
        handler.sendMessageDelayed(handler.obtainMessage(1, 0, 0, ids), 100);
    }

    public abstract void updateWidget(int[] ids);
}
