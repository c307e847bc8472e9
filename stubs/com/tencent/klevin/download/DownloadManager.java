// Stand-in for the Klevin ad SDK (DownloadManager, the SDK's download service for ad videos and APKs). That service
// is not in this app: nothing here starts a download, so the stand-in holds no tasks; look-ups find none,
// pause/restart/remove have nothing to act on, listeners are kept but never told of a change, and the dialog's
// events are only logged.
package com.tencent.klevin.download;

import com.tencent.klevin.base.log.ARMLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK download service. */
public class DownloadManager {
    private static final String TAG = "KLEVINSDK_downloadApk";
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** The task downloading url into fileName; null, as the stand-in has no tasks. */
    public DownloadTask getTask(String url, String fileName) {
        return null;
    }

    /** The task whose APK has this package name; null, as the stand-in has no tasks. */
    public DownloadTask getTaskByPackageName(String packageName) {
        return null;
    }

    public void pauseTask(String url, String fileName) {
        ARMLog.d(TAG, "pause: no task for " + url + " " + fileName);
    }

    public void restartTask(String url, String fileName) {
        ARMLog.d(TAG, "restart: no task for " + url + " " + fileName);
    }

    public void removeTask(int id) {
        ARMLog.d(TAG, "remove: no task " + id);
    }

    /** The user cancelled the download of url into fileName. */
    public void reportEvent(String url, String fileName) {
        ARMLog.d(TAG, "download cancelled: " + url + " " + fileName);
    }

    /** The user chose to keep downloading url into fileName. */
    public void reportClickEvent(String url, String fileName) {
        ARMLog.d(TAG, "download continued: " + url + " " + fileName);
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }
}
