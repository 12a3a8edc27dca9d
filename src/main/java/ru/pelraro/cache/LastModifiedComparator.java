package ru.pelraro.cache;

import java.io.File;
import java.util.Comparator;

/**
 * Сравнивает файлы в соответствии с датой их последнего изменения.
 */
final class LastModifiedComparator implements Comparator
{
    /**
     * Сравнивает файлы в соответствии с датой их последнего изменения.
     * @param o1 первый файл.
     * @param o2 второй файл.
     * @return <0 если первый файл меньше второго,
     *         0 если даты совпадают,
     *         >0 если первый больше второго.
     */
    @Override
    public final int compare(Object o1, Object o2)
    {
        File file1 = (File)o1;
        File file2 = (File)o2;

        // Explicit comparisons are used instead of subtracting two longs, because casting the
        // difference to int could overflow and flip the sign.
        return file1.lastModified() < file2.lastModified() ? -1 :
               file1.lastModified() > file2.lastModified() ? 1 : 0;
    }
}
