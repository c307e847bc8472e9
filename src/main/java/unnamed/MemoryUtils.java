/*
 * getPrivateCleanMemory returns the total private clean memory of a Debug.MemoryInfo snapshot,
 * which Android reports in kilobytes. impl is set once, at class load, to the KitKat-level
 * variant.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Debug;

public class MemoryUtils {
    public static final MemoryInfoCompat impl;


    static {
        impl = new MemoryInfoCompatApi19();
    }

    public static int getPrivateCleanMemory(Debug.MemoryInfo memInfo) {
        return memInfo.getTotalPrivateClean();
    }

    public static class MemoryInfoCompat {

        private MemoryInfoCompat() {
        }
    }



    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static class MemoryInfoCompatApi19 extends MemoryInfoCompat {

        private MemoryInfoCompatApi19() {
            super();
        }

    }

}
