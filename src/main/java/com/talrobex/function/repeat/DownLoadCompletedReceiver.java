/*
 * Starts an APK install when a download finishes. The static map links download ids to local file
 * paths. The completion broadcast's id selects a path, and only a path ending in .apk is handed to
 * the install policy config.
 */
package com.talrobex.function.repeat;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import unnamed.AppConfigHolder;
import unnamed.Logger;

public class DownLoadCompletedReceiver extends BroadcastReceiver {

    public static HashMap<Long, String> downloadPaths = new HashMap<>(3);

    @Override
    public void onReceive(Context context, Intent intent) {
        long downloadApkId = -1L;
        try {
            downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        } catch (Exception ignore) {
        }
        // An id must be in the map before its download completes; otherwise the path is null, it
        // is logged as null and nothing is installed.
        String path = downloadPaths.get(downloadApkId);
        Logger.log("app_repeat_install", "收到广播 文件路径: " + path);
        if (path != null && path.endsWith(".apk")) {
            AppConfigHolder.InstallPolicyHolder.config.install(path);
        }
    }
}
