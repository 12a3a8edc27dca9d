/*
 * Keeps the parsed news list and the weather informer values, and starts load tasks for the main
 * page, images and rubrics through startTask. NewsLoadTask calls parseMainPage to replace the
 * list, then cleanUnusedImages to delete cached images that no entry refers to. getHotNews,
 * getNewsByRubric and findNewsById all read news, so it must be set before they are called.
 */
package ru.pelraro.widget;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.cache.CacheManager;
import ru.pelraro.widget.AppWidgetBase.NewsEntry;

public final class NewsDataManager
{
    /**
     * NewsLoadTask saves this shared instance, not its own owner, after a main-page parse.
     */
    public static NewsDataManager instance;

    CacheManager cache;
    Context context;
    ArrayList<NewsEntry> news;
    String weatherDegree;
    String weatherImage;
    float scale;
    long lastUpdated = 0;
    int imageSize;

    /**
     * Получить список хотнюсов
     */
    final Vector<NewsEntry> getHotNews()
    {
        Vector<NewsEntry> list = new Vector<NewsEntry>();
        for (NewsEntry news : this.news)
        {
            // 2 - раздел горячих новостей
            if (news.section == DataFields.SECTION_HOT)
            {
                list.add(news);
            }
        }
        return list;
    }

    /**
     * Получить список новостей рубрики
     */
    final Vector<NewsEntry> getNewsByRubric(boolean aIsRubric)
    {
        String subscribed = WidgetDataStore.instance.rubricsList;
        // A subscription string of "-" counts every entry as subscribed and skips the id list
        // check.
        boolean all = "-".equals(subscribed);
        ArrayList<Long> rubricList =
            aIsRubric? WidgetDataStore.parseIdList(subscribed): null;

        Vector<NewsEntry> list = new Vector<NewsEntry>();
        // -1 seeds the comparison, so outside rubric mode the first entry passes unless its rubric
        // id is itself -1; for example, rubric ids 0,0,5,5,7 give entries one, three and five.
        long lastRubricId = -1;
        for (NewsEntry news : this.news)
        {
            // In rubric mode every matching entry is kept, not only one per rubric.
            boolean inRubric = aIsRubric
                    && (all || WidgetDataStore.containsId(news.rubricId, rubricList));
            // Outside rubric mode, an entry passes when its rubric differs from the previous
            // entry's, so each rubric gives one entry.
            if (inRubric || !aIsRubric && lastRubricId != news.rubricId)
            {
                list.add(news);
                lastRubricId = news.rubricId;
            }
        }
        return list;
    }

    /**
     * Загружает bitmap
     */
    public final void loadImage(String aBitmapUrl, Callback aCallback)
    {
        // Task id 2 is the image branch of NewsLoadTask, and the URL is its argument.
        startTask(2, aBitmapUrl, aCallback);
    }

    /**
     * Очистка неиспользуемых картинок
     */
    @SuppressWarnings("ConstantConditions")
    public final void cleanUnusedImages()
    {
        try
        {
            // If the directory cannot be listed or news is unset, the exception is caught below
            // and the remaining files are kept.
            for (File file : (new File(WidgetDataStore.dataDir)).listFiles())
            {
                if (file == null || file.isDirectory())
                {
                    continue;
                }

                String fileName = file.getName();
                if (!fileName.endsWith(".bin"))
                {
                    // Cached image file names are URL-encoded image URLs with a ".0" suffix, so
                    // decoding the name without it gives back the URL to match against bitmapUrl.
                    String imageUrl = urlDecode(fileName.replaceFirst("\\.0$", ""));
                    // A name that fails to decode yields null, and the file is kept.
                    if (imageUrl != null)
                    {
                        boolean needImage = false;
                        for (NewsEntry news : this.news)
                        {
                            if (imageUrl.equals(news.bitmapUrl))
                            {
                                needImage = true;
                                break;
                            }
                        }
                        if (!needImage)
                        {
                            // A file is deleted only when no current entry has this URL, so this
                            // must run after the new list is in place.
                            file.delete();
                        }
                    }
                }
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Загружает главную страницу
     */
    public final void loadMainPage(Callback aCallback)
    {
        // Task id 1 is the main-page branch, which takes no argument.
        startTask(1, null, aCallback);
    }

    /**
     * Загружает список рубрик
     */
    public final void loadRubrics(Callback aCallback)
    {
        // Task id 3 is the rubric branch.
        startTask(3, null, aCallback);
    }

    /**
     * Pairs a CallbackTask, which forwards the outcome to aCallback, with a NewsLoadTask of the
     * same type id, then starts the load.
     */
    private void startTask(int aTaskId, Object aArgument, Callback aCallback)
    {
        CallbackTask callbackTask = new CallbackTask(this, aCallback, aTaskId);
        NewsLoadTask loadTask = new NewsLoadTask(this, callbackTask, aTaskId, aArgument);
        loadTask.execute();
    }

    private static String urlDecode(String aEncoded)
    {
        try
        {
            // Any decoding error, such as a malformed percent escape, gives null instead of an
            // exception.
            return URLDecoder.decode(aEncoded, "UTF-8");
        }
        catch (Throwable e)
        {
            return null;
        }
    }

    /**
     * Разбор данных главной страницы
     */
    final void parseMainPage(JSONObject aPage) throws JSONException
    {
        // A missing array throws JSONException before news is assigned, so a failed parse leaves
        // the previous list in place.
        JSONArray promoted = aPage.getJSONArray("promouted");
        int promotedCount = promoted.length();

        // Entries are appended as promoted, then hot, then each rubric's news in turn, so each
        // rubric's entries are adjacent; this lets getNewsByRubric pick one entry per rubric.
        ArrayList<NewsEntry> list = new ArrayList<NewsEntry>();
        for (int i = 0; i < promotedCount; i++)
        {
            JSONObject newsJson = promoted.getJSONObject(i);
            NewsEntry news = NewsEntry.fromJSON(newsJson, DataFields.SECTION_PROMOUTED);
            list.add(news);
        }

        JSONArray hotNews = aPage.getJSONArray("hot_news");
        int hotNewsCount = hotNews.length();
        for (int i = 0; i < hotNewsCount; i++)
        {
            JSONObject newsJson = hotNews.getJSONObject(i);
            NewsEntry news = NewsEntry.fromJSON(newsJson, DataFields.SECTION_HOT);
            list.add(news);
        }

        JSONArray rubrics = aPage.getJSONArray("categories_main");
        int rubricCount = rubrics.length();
        for (int i = 0; i < rubricCount; i++)
        {
            JSONObject rubricJson = rubrics.getJSONObject(i);
            long rubricId = rubricJson.getLong("id");
            JSONArray rubricNews = rubricJson.getJSONArray("result");
            int count = rubricNews.length();
            for (int j = 0; j < count; j++)
            {
                JSONObject newsJson = rubricNews.getJSONObject(j);
                NewsEntry news = NewsEntry.fromJSON(newsJson, DataFields.SECTION_CATEGORY);
                // Only rubric entries get a rubric id from the enclosing category; promoted and
                // hot entries keep whatever fromJSON set.
                news.rubricId = rubricId;
                list.add(news);
            }
        }

        JSONObject informer = aPage.optJSONObject("informer");
        if (informer != null)
        {
            JSONObject weather = informer.optJSONObject("weather");
            if (weather != null)
            {
                // Both fields are required once weather is present; a missing one throws and
                // aborts the parse before news is replaced, possibly after weatherImage was
                // already set.
                weatherImage  = weather.getString("image");
                // For example, a degree of "12" is stored as "12°C".
                weatherDegree = weather.getString("degree") + "\u00B0C";
            }
        }

        this.news = list;
    }

    /**
     * Попытаться найти последнюю позицию.
     */
    public static Location findLastLocation(Context aContext)
    {
        LocationManager locationManager = (LocationManager) aContext.getSystemService(
                Context.LOCATION_SERVICE);
        // Providers are tried in the order the manager returns them, and the first non-null fix
        // wins whatever its age.
        List<String> providers = locationManager.getAllProviders();
        for (String provider : providers)
        {
            try
            {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null)
                {
                    return location;
                }
            }
            catch (Throwable e)
            {
                // A provider that throws, for example for lacking location permission, is skipped
                // and the next one tried.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Найти новость по идентификатору
     */
    public final NewsEntry findNewsById(long aId)
    {
        for (NewsEntry entry : news)
        {
            if (entry.id == aId)
            {
                return entry;
            }
        }
        return null;
    }
}
