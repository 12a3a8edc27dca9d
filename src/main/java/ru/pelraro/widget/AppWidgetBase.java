/*
 * A shared base for the news home-screen widgets. It holds a static cache of reference-counted
 * news entries, helpers that broadcast widget updates or a fallback intent, and a debounced update
 * path. update stores the context and posts message code 1 with a 100 ms delay; handleMessage
 * turns that code into updateWidget, which subclasses implement. NewsEntry objects can be built
 * from JSON, from content values (sharing cached instances by id) or from a binary stream, and are
 * released through recycle.
 */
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

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.util.Log;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import org.json.JSONObject;
public abstract class AppWidgetBase {

    static public boolean enabled = false;

    public static String hockeyAppId = "YOUR_HOCKEYAPP_APP_ID";

    /**
     * Each entry made by fromContentValues stays here until its reference count drops to zero.
     * Vector synchronizes each single call, but not the search-then-add sequences.
     */
    static Vector<AppWidgetBase.NewsEntry> cachedEntries = new Vector<AppWidgetBase.NewsEntry>();

    Context context;
    Handler handler;
    boolean updating = false;
    Class<?> widgetClass;

    public AppWidgetBase(Class<?> cls) {
        handler = new MessageHandler(this);
        widgetClass = cls;
    }

    public void handleMessage(Message msg) {
        // Only code 1 is handled, and its obj must be the int[] of widget ids posted by update.
        switch (msg.what){
            case 1:
                updateWidget((int[])msg.obj);
                break;
        }
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        try  {
            final PackageManager pm = context.getPackageManager();
            // getPackageInfo throws when the package is absent; that, and any other error, ends as
            // false.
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

    public static boolean sendArticles(Context context, long newsId) {
        if (!isPackageInstalled(context, "ru.pelraro.mailnews")) {
            final Intent intent = new Intent("ru.pelraro.widget.ACTION_NEWS_NOT_INSTALLED");
            // A newsId of 0 sends a fixed page link instead of looking up an article.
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

    public static boolean updateWidgets(Context context, Class<?> cls) {
        try {
            final AppWidgetManager wm = AppWidgetManager.getInstance(context);
            final String appName = context.getPackageName();
            final ComponentName cn = new ComponentName(appName, cls.getName());
            final int[] ids = wm.getAppWidgetIds(cn);
            // With no placed widgets nothing is sent and the method returns false, as it also does
            // on any exception.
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

    final public void update(Context context, int[] ids) {
        // Crash reporting is registered only while the updating flag is false and an app id is
        // set.
        if (updating == false && hockeyAppId != null) {
            net.hockeyapp.android.CrashManager.register(context, hockeyAppId, new EnabledCallback(this));
        }
        this.context = context;
        // Dropping the pending message first debounces the calls: several calls within 100 ms give
        // one updateWidget call with the last ids.
        handler.removeMessages(1);
        handler.sendMessageDelayed(handler.obtainMessage(1, 0, 0, ids), 100);
    }

    public abstract void updateWidget(int[] ids);

    public static class NewsEntry implements Serializable {

        private static final long serialVersionUID = -2784564112408296147L;
        /**
         * Java serialization writes only these seven fields, in this order, which readObject must
         * mirror; bitmapUrl and bitmap are not written.
         */
        private void writeObject(ObjectOutputStream out) throws IOException {
            out.writeLong(id);
            out.writeByte(section);
            out.writeObject(title);
            out.writeObject(preview);
            out.writeLong(rubricId);
            out.writeLong(date);
            out.writeObject(newsUrl);
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            id = in.readLong();
            section = in.readByte();
            title = (String)in.readObject();
            preview = (String)in.readObject();
            rubricId = in.readLong();
            date = in.readLong();
            newsUrl = (String)in.readObject();
        }

        public static NewsEntry fromJSON(JSONObject obj, byte section) throws org.json.JSONException {
            long id = obj.getLong("id");
            // Html.fromHtml strips markup and decodes entities. A missing id, title, textPreview
            // or rubric_id throws JSONException.
            String title = android.text.Html.fromHtml(obj.getString("title")).toString();
            String preview = android.text.Html.fromHtml(obj.getString("textPreview")).toString();
            long rubricId = obj.getLong("rubric_id");
            String url = obj.optString("url");
            String bitmapUrl = obj.optString("image");
            // The date arrives in seconds and is stored in milliseconds: 60 becomes 60000, and a
            // missing date gives 0.
            long millisec = obj.optLong("date", 0) * 1000;
            return fromValues(id, title, preview, bitmapUrl, millisec, rubricId, section, url);
        }

        static public NewsEntry fromDataInput(DataInputStream in) {
            try {
                NewsEntry ni = new NewsEntry();
                ni.readFromDataStream(in);
                return ni;
            }
            catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }

        static public NewsEntry fromValues(long id, String title, String preview, String bitmapUrl, long date, long rubricId, byte section, String url) {
            NewsEntry ne = new NewsEntry();
            ne.id = id;
            ne.title = title;
            ne.preview = preview;
            ne.bitmapUrl = bitmapUrl;
            ne.date = date;
            ne.rubricId = rubricId;
            ne.section = section;
            ne.newsUrl = url;
            return ne;
        }

        /**
         * writeUTF throws on null, so all four strings must be set before saving, and
         * readFromDataStream must keep this field order.
         */
        public void saveToDataStream(DataOutputStream out) throws IOException {
            out.writeLong(id);
            out.writeUTF(title);
            out.writeUTF(preview);
            out.writeUTF(bitmapUrl);
            out.writeLong(date);
            out.writeLong(rubricId);
            // Writes the low 8 bits as one byte, which readByte reads back.
            out.write(section);
            out.writeUTF(newsUrl);
        }

        public void readFromDataStream(DataInputStream in) throws IOException {
            id = in.readLong();
            title = in.readUTF();
            preview = in.readUTF();
            bitmapUrl = in.readUTF();
            date = in.readLong();
            rubricId = in.readLong();
            section = in.readByte();
            newsUrl = in.readUTF();
        }

        public static NewsEntry fromContentValues(ContentValues values) {
            long id = values.getAsLong("newsid");
            // Ids below 1 are treated as no entry.
            if (id < 1)  {
                return null;
            }

            // An entry with the same id is reused and gains a reference, and each reuse must be
            // balanced by one recycle call.
            for (int i = AppWidgetBase.cachedEntries.size()-1; i >= 0; i--) {
                NewsEntry ne = AppWidgetBase.cachedEntries.get(i);
                if (ne.id == id) {
                    ++ne.refCount;
                    return ne;
                }
            }

            // New entries start with refCount 1, while section and newsUrl keep their defaults of
            // 0 and empty.
            NewsEntry newNe = new NewsEntry();
            newNe.id = id;
            newNe.title = values.getAsString("title");
            newNe.bitmapUrl = values.getAsString("image");
            newNe.preview = values.getAsString("textPreview");
            newNe.date = values.getAsLong("pubdate");
            newNe.rubricId = values.getAsLong("rubricid");

            AppWidgetBase.cachedEntries.add(newNe);
            return newNe;
        }

        public void recycle() {
            --refCount;
            // Example: an entry returned three times needs three recycle calls before it leaves
            // the cache.
            if (refCount != 0) {
                return;
            }
            AppWidgetBase.cachedEntries.remove(this);

            // Nothing is freed when there is no URL or the bitmap is missing or already recycled;
            // by this point the entry has already left the cache.
            if (bitmapUrl == null || bitmap == null || bitmap.isRecycled()) {
                return;
            }

            // картинка ещё используется другой новостью
            for (int i = AppWidgetBase.cachedEntries.size()-1; i >= 0; i--) {
                NewsEntry ne = AppWidgetBase.cachedEntries.get(i);
                if (bitmapUrl == ne.bitmapUrl
                        || bitmapUrl.equals(ne.bitmapUrl))
                {
                    return;
                }
            }

            Log.d("RECYCLE", title);
            bitmap.recycle();
        }

        public String title;
        public Bitmap bitmap;
        public String preview;
        public String bitmapUrl;
        public long date;
        public long id;
        public long rubricId;

        public byte section = 0;
        public String newsUrl = "";

        /**
         * Counts the owners handed this entry by fromContentValues, starting at 1 for the creator.
         */
        int refCount = 1;
    }
}
