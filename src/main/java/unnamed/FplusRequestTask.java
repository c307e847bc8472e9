/*
 * Runnable that sends one request built from the report task's channel ID and SDK version. It then
 * logs the request URL, whether the request succeeded and, when present, the response body as
 * text. Any Throwable, including one from the request itself, is caught and logged as an error.
 */
package unnamed;

import android.content.Context;

import com.obrilor.toolkits.android.tksdk.api.fplus.FplusRequest;

public class FplusRequestTask implements Runnable {

    public final ReportTask reportTask;

    public FplusRequestTask(ReportTask reportTask) {
        this.reportTask = reportTask;
    }

    private static final String FPLUS_MODULE = "ott";
    private static final String FPLUS_CHANNEL = "frame";

    @Override
    public void run() {
        RequestData data = reportTask.getRequestData();
        DownloadTarget context = data.target;
        SdkInfo sdkEnv = context.sdkInfo;
        TaskLogger loggerGW = context.logger;
        try {
            Context ctx = context.getContext();
            // Without a Context no request can be built, so the task ends silently.
            if (ctx == null) return;
            HttpResponse response = new FplusRequest(FPLUS_MODULE, FPLUS_CHANNEL, context.channelIdentity.channelId, "ftv_orange_no", sdkEnv.version, "YOUR_FPLUS_APP_KEY").execute(ctx);
            // Success needs both a 200 status and a non-null body. A 200 with no body is logged as
            // failed.
            boolean rspOK = (response.code == 200 && response.body != null);
            loggerGW.info("request fplus %s %s", response.url, rspOK ? "success" : "failed");
            if (response.body != null) {
                String s = new String(response.body);
                loggerGW.info("fplus response: %s", s);
            }
        } catch (Throwable t) {
            loggerGW.error(t);
        }
    }
}
