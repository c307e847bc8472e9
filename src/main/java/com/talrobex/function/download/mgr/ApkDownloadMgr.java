/*
 * Wraps the system DownloadManager for offer apks as a single shared instance. download fills in a
 * missing apkPath under the app's external "apk" files directory and queues the request. It also
 * records id to path in DownLoadCompletedReceiver.downloadPaths so the completion side can find
 * the file. getDownloadTask finds an unfinished download by matching the local file name to
 * packageName plus ".apk". removeTask uses that search to cancel the system download and also
 * drops the offer from the shared taskList. Every method reads its context from
 * AppContext2.application, so that must be set before any call.
 */
package com.talrobex.function.download.mgr;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import com.talrobex.function.repeat.DownLoadCompletedReceiver;

import unnamed.AdItemInfo;
import unnamed.AppContext2;
import unnamed.Logger;

/**
 * Downloads offered apps through the system download manager into their apkPath.
 */
public class ApkDownloadMgr {
    private static final ApkDownloadMgr INSTANCE = new ApkDownloadMgr();

    public static ApkDownloadMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Queues the download of info.apkUrl; with showNotification the system shows its progress. An
     * info without a url is ignored. Returns the download id, or -1.
     */
    public long download(AdItemInfo info, boolean showNotification) {
        if (info == null || TextUtils.isEmpty(info.apkUrl)) {
            return -1;
        }
        Context context = AppContext2.application;
        // apkPath is written back into info, so later calls reuse the same file and
        // getDownloadTask can match it. When packageName is empty the file is named by the url's
        // hashCode, and a search by package name cannot find that download.
        if (TextUtils.isEmpty(info.apkPath)) {
            File dir = context.getExternalFilesDir("apk");
            String name = TextUtils.isEmpty(info.packageName) ? String.valueOf(info.apkUrl.hashCode()) : info.packageName;
            info.apkPath = new File(dir, name + ".apk").getAbsolutePath();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.apkUrl));
        request.setDestinationUri(Uri.fromFile(new File(info.apkPath)));
        request.setTitle(info.appName);
        // With a notification, the entry stays after completion (VISIBLE_NOTIFY_COMPLETED);
        // otherwise none is requested.
        request.setNotificationVisibility(showNotification
                ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                : DownloadManager.Request.VISIBILITY_HIDDEN);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Returning here still leaves apkPath set on info, because the path was assigned above.
        if (manager == null) {
            return -1;
        }
        // Callers such as startDownload treat any negative return as failure.
        long id = manager.enqueue(request);
        // The manifest's DownLoadCompletedReceiver installs the file once the download completes.
        DownLoadCompletedReceiver.downloadPaths.put(id, info.apkPath);
        Logger.log("apk_download", "enqueue", info.packageName, id);
        return id;
    }

    /**
     * The id of a download of packageName's apk (saved as package.apk) that is still pending, running
     * or paused, or null when there is none.
     */
    public Long getDownloadTask(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        DownloadManager manager = (DownloadManager) AppContext2.application.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return null;
        }
        // Status values are bit flags, so OR-ing them matches any of the three; finished and
        // failed downloads are skipped.
        DownloadManager.Query query = new DownloadManager.Query().setFilterByStatus(
                DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED);
        android.database.Cursor cursor = manager.query(query);
        if (cursor == null) {
            return null;
        }
        try {
            // Example: packageName com.a gives "/com.a.apk", which matches a local uri ending in
            // /apk/com.a.apk; the leading slash keeps xcom.a.apk from matching.
            String suffix = "/" + packageName + ".apk";
            int uriColumn = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
            int idColumn = cursor.getColumnIndex(DownloadManager.COLUMN_ID);
            while (cursor.moveToNext()) {
                // A missing column gives index -1, and the value can be null before the manager
                // has assigned the file.
                String localUri = uriColumn < 0 ? null : cursor.getString(uriColumn);
                if (localUri != null && localUri.endsWith(suffix)) {
                    // The first match wins, so with duplicate downloads of one package the
                    // cursor's order decides which id comes back.
                    return cursor.getLong(idColumn);
                }
            }
        } finally {
            // The cursor is closed on every path, including the early return of a match.
            cursor.close();
        }
        return null;
    }

    /** Offers whose apk download this manager handles. */
    public final java.util.List<AdItemInfo> taskList = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * Drops the offer from taskList and cancels its pending system download, if any.
     */
    public void removeTask(AdItemInfo info) {
        if (info == null) {
            return;
        }
        taskList.remove(info);
        // The search goes by packageName, so a download saved under the url's hash is not
        // cancelled, though the offer still leaves taskList.
        Long id = getDownloadTask(info.packageName);
        DownloadManager manager = (DownloadManager) AppContext2.application.getSystemService(Context.DOWNLOAD_SERVICE);
        if (id != null && manager != null) {
            // Removing a download from DownloadManager also deletes its partial file.
            manager.remove(id);
        }
    }
}
