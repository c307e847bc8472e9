// Stand-in for the Klevin ad SDK (FileUtils): file deletion and the folder of downloaded interactive (H5) ads.
package com.tencent.klevin.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** SDK file helpers. */
public final class FileUtils {
    private static final String INTERACTIVE_DIR = "klevin";

    private FileUtils() {
    }

    /** Deletes file, a folder with everything in it. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    /** The folder of downloaded interactive ad pages: files/klevin, each page a file named by its md5. */
    public static File getDirectory(Context context) {
        File dir = new File(context.getFilesDir(), INTERACTIVE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The file: URI of the page named md5 in that folder, or "" when there is no such file. */
    public static String getFileUri(Context context, String md5) {
        if (md5 == null || md5.isEmpty()) {
            return "";
        }
        File file = new File(getDirectory(context), md5);
        return file.isFile() ? Uri.fromFile(file).toString() : "";
    }
}
