package ru.pelraro.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

/**
 * Различные станадртные функции для загрузки/декодирования изображений из потока.
 */
public final class BitmapLoader
{
    /**
     * Читает изображение из файла.
     * Оно должно быть уменьшено в соответствии с заданными размерами во избежние OutOfMemory.
     * @param fileName путь до файла с изображением.
     * @param requestedWidth требуемая ширина.
     * @param requestedHeight требуемая высота.
     * @return декодированное изображение.
     */
    public static Bitmap decodeSampledBitmap(String fileName, int requestedWidth, int requestedHeight)
    {
        Bitmap result = null;

        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(fileName), 8 * 1024);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size and allocates no pixels.
            options.inJustDecodeBounds = true;

            // вот тут-то и происходит первичное декодирование.
            BitmapFactory.decodeStream(in, null, options);
            // открываем файл заново после первичного чтения, чтобы получить
            // доступ к данным.
            in.close();
            in = new BufferedInputStream(new FileInputStream(fileName), 8 * 1024);

            int scaleWidth = options.outWidth;
            int scaleHeight = options.outHeight;

            int scale = 1;

            // Scaling happens only when both sides are larger than requested; for example
            // 2000x1000 requested as 500x400 gives 4 and 3 (2.5 rounds up), and the smaller value,
            // 3, is used.
            if (scaleHeight > requestedHeight && scaleWidth > requestedWidth) {
                scale = Math.round((float)scaleHeight / (float)requestedHeight);
                int widthScale = Math.round((float)scaleWidth / (float)requestedWidth);

                // берем меньший из двух коэффициентов.
                if (scale >= widthScale) {
                    scale = widthScale;
                }
            }

            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;

            result = BitmapFactory.decodeStream(in, null, options);
        } catch (Throwable t) {
            // Any failure gives null, and the stream is still closed below.
            t.printStackTrace();
        }

        if (in != null) {
            try {
                in.close();
            } catch (Throwable t) {
            }
        }

        return result;
    }
}
