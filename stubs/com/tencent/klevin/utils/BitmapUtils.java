// Stand-in for the Klevin ad SDK (BitmapUtils).
package com.tencent.klevin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Bitmap loading. */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The decoded image at path, or null when there is none. */
    public static Bitmap decodeFile(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
