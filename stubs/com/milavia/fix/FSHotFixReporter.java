// Stand-in for the FS hot-fix library (FSHotFixReporter, reports patch loads to the FS server): logs the report instead of sending it.
package com.milavia.fix;

import android.content.Context;
import android.util.Log;

/** Reports patch load results. */
public final class FSHotFixReporter {
    private static final FSHotFixReporter INSTANCE = new FSHotFixReporter();

    private FSHotFixReporter() {
    }

    public static FSHotFixReporter getInstance() {
        return INSTANCE;
    }

    public void hotFixReport(Context context, String cost, String step, String result, String code, String message) {
        Log.d("FSHotFix", "report cost=" + cost + " step=" + step + " result=" + result + " code=" + code + " msg=" + message);
    }
}
