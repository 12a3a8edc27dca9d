package ru.pelraro.cache;

import java.io.File;
import java.io.FileFilter;

/**
 * Фильтр для файлов в заданной папке с закэшированными файлами.
 * Возвращает только файлы (не директории) с расширением ".0".
 */
final class CacheFileFilter implements FileFilter
{
    /**
     * The stored cache is not read; the filter checks only the file itself.
     */
    private final DiskCache cache;

    /**
     * Конструктор.
     * @param cache кэш, файлы которого нужно фильтровать.
     */
    CacheFileFilter(DiskCache cache)
    {
        this.cache = cache;
    }

    /**
     * Фильтрует файл по тому, имеет ли он заданное расширение и
     * не директория ли это.
     * @param file файл.
     * @return <b>true</b> если файл подходит под заданные парамерты, иначе <b>false</b>.
     */
    @Override
    public final boolean accept(File file)
    {
        // Directories are rejected even when their names end in ".0".
        return !file.isDirectory() && file.getName().endsWith(".0");
    }
}
