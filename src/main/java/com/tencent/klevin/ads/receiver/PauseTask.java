/*
 * A runnable queued by the notification receiver after a pause. It finds the download task by url
 * and file name. When both the task and its extras map exist, it reports a download_pause event
 * under the extras' requestId. If either is missing, nothing is reported.
 */
package com.tencent.klevin.ads.receiver;

import com.tencent.klevin.download.DownloadManager;
import com.tencent.klevin.download.DownloadTask;
import com.tencent.klevin.utils.AdReporter;

import java.util.Map;

public class PauseTask implements Runnable {
    public final NotificationBroadcastReceiver receiver;
    public final String url;
    public final String fileName;

    public PauseTask(NotificationBroadcastReceiver receiver, String url, String fileName) {
        this.receiver = receiver;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        DownloadTask downloadTask = DownloadManager.getInstance().getTask(url, fileName);
        if (downloadTask != null) {
            Map<String, String> extras = downloadTask.extras;
            if (extras != null) {
                AdReporter.reportEvent(extras.get("requestId"), "download_pause");
            }
        }
    }
}
