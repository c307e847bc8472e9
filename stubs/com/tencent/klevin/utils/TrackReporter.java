// Stand-in for the Klevin ad SDK (TrackReporter): fills the macros of an ad's tracking URLs and calls each URL
// with a GET off the main thread.
package com.tencent.klevin.utils;

import com.tencent.klevin.base.log.ARMLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/** Calls an ad's tracking URLs. */
public class TrackReporter {
    private static final String TAG = "KLEVINSDK_track";
    private static final int TIMEOUT_MS = 5000;
    private static final TrackReporter INSTANCE = new TrackReporter();

    public static TrackReporter getInstance() {
        return INSTANCE;
    }

    /** Calls each URL with macro replaced by value. */
    public void report(List<String> urls, String value, String macro) {
        reportAll(urls, Collections.singletonList(value), Collections.singletonList(macro));
    }

    /** Calls each URL with macros.get(i) replaced by values.get(i). */
    public void reportAll(List<String> urls, List<String> values, List<String> macros) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (url == null || url.isEmpty()) {
                continue;
            }
            String filled = url;
            for (int i = 0; i < macros.size() && i < values.size(); i++) {
                String value = values.get(i) == null ? "" : values.get(i);
                filled = filled.replace(macros.get(i), value);
            }
            final String target = filled;
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    get(target);
                }
            });
        }
    }

    private static void get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            ARMLog.v(TAG, url + " -> " + connection.getResponseCode());
        } catch (Exception e) {
            ARMLog.e(TAG, url + " failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
