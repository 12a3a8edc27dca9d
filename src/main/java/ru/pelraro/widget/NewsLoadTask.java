/*
 * Runs one load job chosen by type and stores its outcome in aCallback.result. Type 2 downloads
 * and decodes an image, type 1 resolves the city when needed and loads and parses the main page,
 * and type 3 returns stored rubrics or fetches and stores them. After a parse, the main-page
 * branch also records the update time, saves the news, prunes cached images, refreshes widgets and
 * schedules the next refresh. Errors in the other branches are caught and logged.
 */
package ru.pelraro.widget;

import android.app.AlarmManager;
import android.location.Location;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.pelraro.cache.BitmapLoader;
import ru.pelraro.cache.HttpUtils;
import ru.pelraro.mailnews.Callback;
import ru.pelraro.mailnews.CallbackTask;

/**
 * Задание на загрузку данных
 */
final class NewsLoadTask extends CallbackTask
{
    final NewsDataManager owner;
    final int type;
    /**
     * URL string for type 2; the other types do not read it.
     */
    final Object argument;

    NewsLoadTask(NewsDataManager aOwner, Callback aCallback, int aType, Object aArgument)
    {
        super(aCallback);

        this.owner = aOwner;
        this.type = aType;
        this.argument = aArgument;
    }

    @Override
    public final void load(Callback aCallback)
    {
        try
        {
            switch (type)
            {
                // Загрузка картинки
                case 2:
                {
                    String url = (String) argument;
                    ImageResult imageResult = new ImageResult();
                    imageResult.url = url;
                    // Set before downloading, so a failed download still reports an ImageResult
                    // carrying the URL, with a null bitmap.
                    aCallback.result = imageResult;

                    File file = new File(owner.cache.getCache().getFilePath(url));
                    // Downloads only when no cached file exists; the file is registered with the
                    // cache only after a successful download.
                    if (!file.exists() && HttpUtils.downloadFile(url, file.getAbsolutePath()))
                    {
                        owner.cache.getCache().addFile(file.getAbsolutePath());
                    }
                    if (file.exists())
                    {
                        // Decodes with imageSize as both sampling sizes; the bitmap stays null
                        // if the file is absent.
                        imageResult.bitmap = BitmapLoader.decodeSampledBitmap(file.getAbsolutePath(), owner.imageSize, owner.imageSize);
                    }
                    break;
                }
                // Загрузка главной страницы
                case 1:
                {
                    // Failures anywhere in this branch are caught here rather than by the outer
                    // catch. They schedule a retry in 300,000 ms (5 minutes) instead of the
                    // 3,600,000 ms (one hour) used after success.
                    try
                    {
                        // Попытаться определить гео
                        if (!WidgetDataStore.instance.hasGeoId())
                        {
                            Location location = NewsDataManager.findLastLocation(owner.context);
                            if (location != null)
                            {
                                double longitude = location.getLongitude();
                                double latitude  = location.getLatitude();
                                // Any exception here, including a failed city request, jumps to
                                // the retry catch and skips the main-page load for this run.
                                String geoLocation = HttpUtils.fetchText(
                                        "https://api.example/news/v1/getMyCity?lon=" + longitude +
                                                "&lat=" + latitude);
                                JSONObject myCity = new JSONObject(geoLocation);
                                // An error response or an empty result leaves the geo unset, and
                                // the page is then loaded without geo_id.
                                if (!myCity.has("error"))
                                {
                                    JSONObject result = myCity.getJSONObject("result");
                                    if (result.length() != 0)
                                    {
                                        long geoId   = result.getLong("id");
                                        String city  = result.getString("name");
                                        WidgetDataStore.instance.setGeo(geoId, city);
                                    }
                                }
                            }
                        }

                        // Загрузить главную страницу
                        String url = WidgetDataStore.instance.hasGeoId()?
                                "https://api.example/news/v1/getMainPage?geo_id=" + WidgetDataStore.instance.geoId:
                                "https://api.example/news/v1/getMainPage";
                        // geo_id is added only when a geo id is stored, including one just set
                        // above.
                        String text = HttpUtils.fetchText(url);
                        // The steps that follow run only if the fetch and parse succeed. Their
                        // order matters: cleanUnusedImages compares files against the list
                        // parseMainPage just set, and the one-hour reschedule happens only on
                        // success.
                        JSONObject mainPage = new JSONObject(text);
                        // Разобрать
                        owner.parseMainPage(mainPage);
                        // Время обновления
                        owner.lastUpdated = System.currentTimeMillis();
                        // Сохранить
                        WidgetDataStore.saveNews(NewsDataManager.instance);
                        // Очистка картинок
                        owner.cleanUnusedImages();
                        // Результат
                        aCallback.result = mainPage;

                        // Повторное обновление через час
                        UpdateReceiver.scheduleNewsRefresh(owner.context, 1 * AlarmManager.INTERVAL_HOUR);
                        // Обновить виджеты
                        WidgetDataStore.refreshWidgets(owner.context);
                    }
                    catch (Throwable e)
                    {
                        // Повторное обновление через 5 минут
                        UpdateReceiver.scheduleNewsRefresh(owner.context, 5 * 60 * 1000L);
                    }
                    break;
                }
                // Загрузка рубрик
                case 3:
                {
                    // A non-null stored list is returned as is, with no network request.
                    ArrayList<Rubric> rubrics = WidgetDataStore.loadRubrics();
                    if (rubrics == null)
                    {
                        // Fetched only when nothing is stored, then saved through WidgetDataStore.
                        String text = HttpUtils.fetchText("https://api.example/news/v1/getRubrics");
                        rubrics = new ArrayList<Rubric>();

                        JSONObject rubricsJson = new JSONObject(text);
                        JSONArray rubricArray = rubricsJson.getJSONArray("result");
                        int count = rubricArray.length();
                        for (int i = 0; i < count; i++)
                        {
                            Rubric rubric = new Rubric();
                            JSONObject item = rubricArray.getJSONObject(i);
                            // id, name and parent_id are required for each item; a missing one
                            // throws and is logged by the outer catch, so nothing is saved and no
                            // result is set.
                            rubric.id = item.getLong ("id");
                            rubric.name = item.getString("name");
                            rubric.parentId = item.getLong ("parent_id");
                            rubrics.add(rubric);
                        }
                        WidgetDataStore.saveRubrics(rubrics);
                    }
                    aCallback.result = rubrics;
                    break;
                }
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
}
