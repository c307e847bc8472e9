/*
 * Handles button actions sent from the download notification. The intent extras carry the download
 * url, the file name and a type, and when a type is present the notification with that id is
 * cancelled first. notification_pause pauses the task found by url and file name and queues a
 * PauseTask to report it. notification_restart restarts that task, and any other action only
 * cancels the notification.
 */
package com.tencent.klevin.ads.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.klevin.R;
import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.download.DownloadManager;
import com.tencent.klevin.utils.TaskExecutor;

/**
 * 通知栏下载的广播接收类
 *
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String url = intent.getStringExtra("url");
        String appName = intent.getStringExtra("fileName");
        int taskId = intent.getIntExtra("taskId", -1);
        int type = intent.getIntExtra("type", -1);
        // -1 is the default when no type extra was sent, and in that case no notification is
        // cancelled.
        if (type != -1) {
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(type);
        }
        if (action.equals("notification_pause")){
            ARMLog.d("KLEVINSDK_downloadApk", context.getString(R.string.klevin_apknotification_receiver_pause_info, appName, String.valueOf(type)));
            DownloadManager.getInstance().pauseTask(url, appName);
            // The pause itself happens on this thread; only the report lookup is moved to the
            // executor, after pauseTask has returned.
            TaskExecutor.getInstance().execute(new PauseTask(this, url, appName));
        } else if (action.equals("notification_restart")){
            // 重新开始下载
            ARMLog.d("KLEVINSDK_downloadApk",context.getString(R.string.klevin_apknotification_receiver_restart_info, appName, String.valueOf(type)));
            DownloadManager.getInstance().restartTask(url, appName);
        }
    }
}
