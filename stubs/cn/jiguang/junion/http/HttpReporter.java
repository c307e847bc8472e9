// Stand-in for the JUnion SDK's (cn.jiguang.junion.http) HttpReporter, which no registry serves.
package cn.jiguang.junion.http;

import cn.jiguang.junion.common.util.LogUtils;
import cn.jiguang.junion.jgad.entity.AdReportParams;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends ad report URLs: a GET request each, on a worker thread. */
public class HttpReporter {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** Queues a GET of the report URL and returns at once; the answer is only logged. A malformed URL throws. */
    public static void send(final String url, AdReportParams params) throws IOException {
        final URL target = new URL(url);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) target.openConnection();
                    connection.setConnectTimeout(2000);
                    connection.setReadTimeout(2000);
                    LogUtils.log("AD_REPORT", "report " + url + " -> " + connection.getResponseCode());
                } catch (Exception e) {
                    LogUtils.log("AD_REPORT", "report " + url + " failed: " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
