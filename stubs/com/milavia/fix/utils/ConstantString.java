// Stand-in for the FS hot-fix library (ConstantString, its paths): the patch folder under the app's files.
package com.milavia.fix.utils;

import android.content.Context;

import java.io.File;

/** Paths of the hot-fix library. */
public final class ConstantString {
    /** Folder of downloaded patches, ending with a separator. */
    public static String DOWNLOAD_PATH = "";

    private ConstantString() {
    }

    public static void init(Context context) {
        DOWNLOAD_PATH = new File(context.getFilesDir(), "fs_fix").getPath() + File.separator;
    }
}
