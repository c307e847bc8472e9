package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

/**
 * Looks up the app's activity now in front.
 */
public class MemoryInfoUtil {

    /** The activity last resumed and not destroyed since, or null. */
    public static Activity getTopActivity() {
        return ActivityCallbacks.INSTANCE.getTopActivity();
    }

    /** Total memory of the device in KB. */
    public static long getTotalMemory() {
        return readMemoryInfo().totalMem / 1024;
    }

    /** Memory available to apps now, in KB. */
    public static long getAvailableMemory() {
        return readMemoryInfo().availMem / 1024;
    }

    private static ActivityManager.MemoryInfo readMemoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) AppContext2.application.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }
}
