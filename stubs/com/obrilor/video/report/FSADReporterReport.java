// Stand-in for the FS ad SDK (FSADReporterReport, event reports to the FS server): logs the events instead of sending them.
package com.obrilor.video.report;

import android.content.Context;
import android.util.Log;

/** Reports ad events. */
public final class FSADReporterReport {
    private static final String TAG = "FSADReport";
    /** Which slots' events are also logged, as set by the init answer. */
    public static String reportLogAdpOptions = "";

    private FSADReporterReport() {
    }

    public static void setReportLogAdpOptions(String options) {
        reportLogAdpOptions = options;
    }

    public static void KPEventReport(Context context, String slotId, String step, String sourceTag, String adId,
            String result, String code, String message) {
        Log.d(TAG, "slot=" + slotId + " step=" + step + " tag=" + sourceTag + " ad=" + adId + " result=" + result
                + " code=" + code + " msg=" + message);
    }
}
