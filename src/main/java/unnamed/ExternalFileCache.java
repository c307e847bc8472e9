/*
 * Keeps a short string in a named file under a fixed folder on external storage, so a value
 * written once is read back by later calls. readOrCreateCache returns the cached value when one is
 * valid; otherwise it writes the given value and returns that. An exclusive file lock is held
 * across the read and the write. Subclasses supply parseJson, and the boolean flags are only set
 * by the constructors here.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ExternalFileCache {
    public boolean useExternal;
    public boolean keepOnFailure;
    public boolean enabled;
    public boolean readOnly;

    public ExternalFileCache(boolean initEnable, boolean initUseExternal) {
        enabled = initEnable;
        useExternal = initUseExternal;
        keepOnFailure = false;
    }

    public ExternalFileCache(boolean initEnable, boolean initUseExternal, boolean initOnFail) {
        enabled = initEnable;
        useExternal = initUseExternal;
        keepOnFailure = initOnFail;
    }

    public abstract boolean parseJson(JSONObject json) throws JSONException;

    private static final String DEF_EXTERNAL_PATH = "/Android/data/com.snssdk.api.embed/cache";

    /**
     * Longest cached value accepted, in bytes.
     */
    private static final int MAX_CACHE_SIZE = 128;

    public String readOrCreateCache(String name, String value) {
        // Without mounted external storage nothing is cached, and the given value comes back
        // unchanged.
        if (!Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState()))
            return value;
        String externalPath = android.os.Environment.getExternalStorageDirectory().getPath() + DEF_EXTERNAL_PATH;
        FileLock lock = null;
        RandomAccessFile raFileReader = null;
        File targetCacheFile;
        String filePathStr = StringUtils.concat(externalPath, "/", name);
        byte[] valueBytes;
        try {
            File cacheFolder = new File(externalPath);
            if (!cacheFolder.exists()) {
                boolean success = cacheFolder.mkdirs();
                if (!success) {
                    // if the directory creation failed then just returns the original string
                    return value;
                }
            }
            targetCacheFile = new File(filePathStr);
            // Mode "rwd" opens the file for reading and writing, creates it if it is absent, and
            // writes content synchronously. lock() then blocks until this process holds the
            // exclusive lock.
            raFileReader = new RandomAccessFile(targetCacheFile, "rwd");
            lock = raFileReader.getChannel().lock();
            if (targetCacheFile.isFile()) {
                // Reading one byte more than the limit detects an oversized file: a read that
                // fills all 129 bytes, or an empty file, counts as no cached value and is
                // overwritten.
                byte[] buffer = new byte[MAX_CACHE_SIZE + 1];
                int bytesRead = raFileReader.read(buffer, 0, buffer.length);
                if (bytesRead > 0 && bytesRead < buffer.length) {
                    String valueFromCache = new String(buffer, 0, bytesRead, "UTF-8");
                    if (StringUtils3.isValid(valueFromCache)) {
                        // a valid cached value wins over the given one
                        return valueFromCache;
                    }
                }
            }
            // create a new file with the current or default value
            valueBytes = value.getBytes("UTF-8");
            // Truncating first stops the tail of an older, longer value from remaining after the
            // new bytes.
            raFileReader.setLength(0);
            raFileReader.write(valueBytes);
        } catch (IOException exc) {
            // Below API 23, any I/O failure just returns the given value. From 23 on, a missing
            // read permission turns the failure into a SecurityException; other failures are
            // reported and the given value is returned.
            if (Build.VERSION.SDK_INT < 23) {
                return value;
            }
            if (AppContext3.getInstance().context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException(exc);
            }
            ErrorReporter2.report(exc);
            return value;
        } finally {
            // The lock is released before the file is closed, and errors from either are ignored
            // so they do not replace the method's result.
            if (null != lock) {
                try {
                    lock.release();
                } catch (final Exception exc) {
                    // don't care
                }
            }
            if (null != raFileReader) {
                try {
                    raFileReader.close();
                } catch (final Exception exc) {
                    // don't care
                }
            }
        }

        return value;
    }
}
