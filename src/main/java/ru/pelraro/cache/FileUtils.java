package ru.pelraro.cache;

import java.io.File;

/**
 * Контейнер для различных полезных штук по работе с файлами.
 */
public final class FileUtils
{
    /**
     * Рекурсивно удаляет директорию со всем ее содержимым.
     * @param fileOrDirectory файл или директория, которую/который нужно удалить.
     * @return <b>true</b> если удалось удалить все.
     */
    @SuppressWarnings("MethodWithMultipleReturnPoints")
    public static boolean deleteRecursive(File fileOrDirectory)
    {
        // A directory is deleted only after its children; a failed child delete stops the walk and
        // leaves the rest in place.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                if (child.isDirectory()) {
                    if (!deleteRecursive(child)) {
                        return false;
                    }
                } else {
                    if (!child.delete()) {
                        return false;
                    }
                }
            }

            // The result of deleting the now-emptied directory itself is not checked, so true is
            // returned even if this call fails.
            fileOrDirectory.delete();
        } else {
            return fileOrDirectory.delete();
        }

        return true;
    }

    /**
     * Подсчитывает общий размер файлов в конкретной директории.
     * @param files файлы в директории.
     * @return общий размер файлов в директории.
     */
    public static long getTotalFileSize(File[] files)
    {
        long size = 0;
        if (files != null) {
            for (File file : files) {
                // Subdirectories add nothing to the total, so the size counts only the files
                // directly in this directory.
                if (!file.isDirectory()) {
                    size += file.length();
                }
            }
        }

        return size;
    }
}
