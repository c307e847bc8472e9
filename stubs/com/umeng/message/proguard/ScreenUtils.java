// Stand-in for the Umeng push SDK's (com.umeng.message.proguard) ScreenUtils, which no public registry serves.
package com.umeng.message.proguard;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/** Screen helpers. */
public class ScreenUtils {

    /** The screen size in pixels. */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
