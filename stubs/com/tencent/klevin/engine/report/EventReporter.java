// Stand-in for the Klevin ad SDK (EventReporter, its analytics events to the SDK's server): that server is not part
// of this app, so events are written to the log.
package com.tencent.klevin.engine.report;

import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;

/** SDK analytics events. */
public final class EventReporter {
    private static final String TAG = "KLEVINSDK_event";

    private EventReporter() {
    }

    public static void report(String adType, String requestId, String event, int errorCode, String errorMessage,
                              String detail, int count, String info, String result, Sspservice.Position position,
                              int durationMs) {
        ARMLog.v(TAG, adType + " " + requestId + " " + event + " code=" + errorCode + " " + errorMessage + " "
                + detail + " " + count + " " + info + " " + result
                + " posId=" + (position == null ? "" : String.valueOf(position.posId)) + " duration=" + durationMs);
    }
}
