package ru.pelraro.cache;

import android.os.Environment;

/**
 * Пул кэшей.
 */
public final class CacheManager
{
    /**
     * Внутренний кэш.
     */
    DiskCache internalCache;

    /**
     * Внешний кэш.
     */
    DiskCache externalCache;

    /**
     * Конструктор.
     * @param intCachePath путь до папки внутреннего кэша.
     * @param extCachePath путь до папки внешнего кэша.
     */
    public CacheManager(String intCachePath, String extCachePath)
    {
        internalCache = new DiskCache(intCachePath);
        externalCache = new DiskCache(extCachePath);
    }

    /**
     * Получает кэш для декодирования/сохранения изображений.
     * Всегда использует внешний кэш, если он есть.
     * @return кэш.
     */
    public final DiskCache getCache()
    {
        DiskCache cache;

        // While external storage is mounted, the internal cache folder is removed, so only one
        // copy of the cache takes up space.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (internalCache.cacheDir.exists()) {
                FileUtils.deleteRecursive(internalCache.cacheDir);
            }
            cache = externalCache;
        } else {
            cache = internalCache;
        }

        // The folder is created again here because it may have been deleted or unmounted since the
        // constructor ran.
        if (!cache.cacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cache.cacheDir.mkdirs();
        }

        return cache;
    }
}
