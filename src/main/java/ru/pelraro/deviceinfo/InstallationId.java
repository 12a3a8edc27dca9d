/*
 * Supplies a per-installation identifier. The first call writes a random UUID to a file named
 * INSTALLATION in the app's files directory if none exists, then reads the whole file back and
 * keeps it in a static field for later calls.
 */
package ru.pelraro.deviceinfo;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

public final class InstallationId {
	
    private static String cachedId = null;

    /**
     * Synchronized so concurrent first calls in the process cannot both create the file. Any I/O
     * failure is rethrown as a RuntimeException and leaves the cache null, so a later call tries
     * again.
     */
    public synchronized static String get(Context applicationContext) {
        if (cachedId == null) {
            final File installationFile = new File(applicationContext.getFilesDir(), "INSTALLATION");
            try {
                if (!installationFile.exists()) {
                    final FileOutputStream out = new FileOutputStream(installationFile);
                    out.write(UUID.randomUUID().toString().getBytes());
                    out.close();
                }
                RandomAccessFile f = new RandomAccessFile(installationFile, "r");
                byte[] bytes = new byte[(int) f.length()];
                f.readFully(bytes);
                f.close();
                cachedId = new String(bytes);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }       
        }
        return cachedId;
    }
}
