/*
 * Collects cache directories and adds up their sizes. getTrashSize walks the list from
 * getCacheDirs, so the size always covers exactly the folders that list names.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The cache folders the deep clean empties (this app's cache folders and every app's external
 * cache folder) and their total size.
 */
public class TrashSizeHelper {

    public static List<File> getCacheDirs() {
        List<File> dirs = new ArrayList<>();
        dirs.add(AppContext2.application.getCacheDir());
        File external = AppContext2.application.getExternalCacheDir();
        if (external != null) {
            dirs.add(external);
        }
        File root = Environment.getExternalStorageDirectory();
        // A null storage root, or an Android/data folder that cannot be listed, gives null, and
        // the per-package scan is skipped.
        File[] packages = root == null ? null : new File(root, "Android/data").listFiles();
        if (packages != null) {
            for (File pkg : packages) {
                File cache = new File(pkg, "cache");
                // contains compares File paths, so a folder already in the list is not added a
                // second time when the scan finds it again under the same path.
                if (cache.isDirectory() && !dirs.contains(cache)) {
                    dirs.add(cache);
                }
            }
        }
        return dirs;
    }

    /** Bytes in the cache folders now. */
    public static long getTrashSize() {
        long size = 0;
        for (File dir : getCacheDirs()) {
            size += SdkHelper.getDirSize(dir);
        }
        return size;
    }
}
