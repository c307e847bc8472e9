// Stand-in for the GDT ad SDK (SystemUtil): names a settings folder per process.
package com.qq.e.comm.util;

import android.app.Application;
import android.os.Build;

/** System helpers. */
public final class SystemUtil {
    private SystemUtil() {
    }

    /**
     * The folder name for this process: the name itself in the main process, with "_" and the
     * process suffix appended in a ":suffix" process, so processes don't share files.
     */
    public static String buildNewPathByProcessName(String path) {
        String process = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        if (process == null) {
            return path;
        }
        int colon = process.indexOf(':');
        return colon < 0 ? path : path + "_" + process.substring(colon + 1);
    }
}
