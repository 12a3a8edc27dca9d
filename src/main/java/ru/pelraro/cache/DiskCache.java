package ru.pelraro.cache;


import java.io.File;
import java.io.FileFilter;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Простой дисковый кэш.
 */
public final class DiskCache
{
    /** максимальный размер папки с кэшированными файлами. по умолчанию 7 мб (7 * 1024 * 1024). */
    public static long maxSize = 7 * 1024 * 1024;
    /** кодирование url-адреса для названий кэшированных файлов. по умолчанию UTF-8. */
    public static String encoding = "UTF-8";

    /** сравнение файлов в папке в соответствии с атрибутом даты последнего изменения. */
    static Comparator<File> lastModifiedComparator = new LastModifiedComparator();

    /** текущий размер файлов в папке. */
    long totalSize = -1;

    /** путь до папки с кэшированными файлами. */
    File cacheDir;

    /** фильтр файлов. */
    FileFilter cacheFilter = new CacheFileFilter(this);

    /**
     * Конструктор.
     * @param cachePath путь к папке с кэшированными файлами.
     */
    public DiskCache(String cachePath)
    {
        // если такой папки еще нет, то создаем ее.
        cacheDir = new File(cachePath);
        cacheDir.mkdirs();
    }

    /**
     * Добавляет файл по пути filePath в общую папку кэшированных файлов.
     */
    public final void addFile(String filePath)
    {
        File file = new File(filePath);
        if (file.exists()) {
            // A negative totalSize means the size was never counted; the first added file is
            // counted by the directory scan, not added again.
            if (totalSize < 0) {
                totalSize = FileUtils.getTotalFileSize(cacheDir.listFiles());
            } else {
                totalSize += file.length();
            }

            // When the size goes over maxSize, the trimmed size becomes the new running total.
            if (totalSize > maxSize) {
                totalSize = trimToSize(maxSize);
            }
        }
    }

    /**
     * Получить путь до файла с изображением.
     * @param picUrl url адрес изображение.
     * @return путь до файла.
     */
    public final String getFilePath(String picUrl)
    {
        String result = null;

        try {
            // The URL is encoded so that slashes and other symbols cannot form a path; the ".0"
            // suffix is what CacheFileFilter accepts.
            result = cacheDir.getAbsolutePath() + "/" + URLEncoder.encode(picUrl, encoding) + ".0";
        } catch (Throwable ignored) {
        }

        // Null is returned when the encoding name is not supported.
        return result;
    }

    /**
     * Удаляет все файлы в папке кэша с более ранней датой последнего изменения
     * до тех пор, пока общий размер файлов не станет маланьше заданной величины.
     * @param maxSize максимальный размер.
     * @return оставшийся размер файлов в папке.
     */
    private long trimToSize(final long maxSize)
    {
        File[] files = cacheDir.listFiles();
        // Oldest files come first, so they are deleted first.
        Arrays.sort(files, lastModifiedComparator);

        long size = FileUtils.getTotalFileSize(files);
        if (size > maxSize) {
            // Trimming goes 1 MB below the limit so that the next few additions do not trigger
            // another trim: with the 7 MB default it stops at 6 MB or less.
            long desiredSize = maxSize - 1024 * 1024;
            for (File file : files) {
                // The size is reduced even when the delete fails, so the returned figure can be
                // lower than what is actually on disk.
                size -= file.length();
                file.delete();

                if (size <= desiredSize) {
                    break;
                }
            }
        }

        return size;
    }
}
