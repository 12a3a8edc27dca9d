package ru.pelraro.cache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Различные станадртные функции для загрузки контента по сети.
 */
public final class HttpUtils
{
    /**
     * Полученует заданный url-адрес и возвращает полученное текстовое содержимое.
     * @param url url адрес текста.
     * @return полученное содержимое.
     */
    public static String fetchText(String url)
    {
        final int timeout = 80 * 1000;
        String result = "";
        BufferedReader in = null;
        HttpURLConnection conn = null;
        StringBuffer text = null;
        String line = "";
        try {
            conn = (HttpURLConnection)new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);

            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            text = new StringBuffer();

            // readLine drops line breaks, so the lines in the returned text are joined without
            // separators.
            while ((line = in.readLine()) != null) {
                text.append(line);
            }
            // On any failure an empty string is returned, never null.
            result = text.toString();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (in != null) {
            try {
                in.close();
            } catch (Throwable t) {
            }
        }

        if (conn != null) {
            try {
                conn.disconnect();
            } catch (Throwable t) {
            }
        }

        return result;
    }

   /**
     * Скачивает файл и сохраняет его на устройстве.
     * @param fileUrl url адрес файла.
     * @param filePath путь, куда сохранить файл.
     * @return <b>true</b> если удалось скачать файл и сохранить его на карту памяти, иначе <b>false</b>.
     */
    public static boolean downloadFile(String fileUrl, String filePath)
    {
        boolean result = true;

        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        File file = new File(filePath);

        try {
            // The old file is removed first so that a failed download never leaves a stale copy
            // under this name.
            file.delete();
            file.getParentFile().mkdirs();

            URL url = new URL(fileUrl);

            byte data[] = new byte[8 * 1024];
            in = new BufferedInputStream(url.openStream(), 8 * 1024);
            out = new BufferedOutputStream(new FileOutputStream(file));
            int count;
            while ((count = in.read(data)) != -1) {
                out.write(data, 0, count);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            result = false;
        } finally {
            try {
                if (out != null) {
                    // The output is closed before a failed file is deleted, so the delete does not
                    // run on a file that is still open.
                    out.close();
                }

                if (in != null) {
                    in.close();
                }

                if (!result) {
                    // A partial file left after an error is removed.
                    file.delete();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
