/*
 * Runs cleanup in the background after a package is installed. It looks up a download task by the
 * installed package name. If one exists, it cancels the notification whose id equals the task id,
 * deletes the downloaded file at dirPath/fileName and removes the task from the download manager.
 * It also sets the per-package second-confirm and wifi-tips preference flags back to false and
 * reports install_complete with the task's requestId extra. An install that matches no task is
 * only logged.
 */
package com.tencent.klevin.ads.receiver;

import android.app.NotificationManager;
import android.content.Context;

import com.tencent.klevin.R;
import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.download.DownloadManager;
import com.tencent.klevin.download.DownloadTask;
import com.tencent.klevin.KlevinEnv;
import com.tencent.klevin.utils.AdReporter;
import com.tencent.klevin.utils.FileUtils;
import com.tencent.klevin.utils.SpHelper;

public class InstallTask implements Runnable {
    public final InstallBroadcastReceiver receiver;
    public final String packageName;
    public final Context context;

    public InstallTask(InstallBroadcastReceiver receiver, String packageName, Context context) {
        this.receiver = receiver;
        this.packageName = packageName;
        this.context = context;
    }

    @Override
    public void run() {
        /*
         * 确定安装的应用是否为本SDK的下载任务（根据包名查找下载任务）
         * 1、删除通知栏下载任务通知
         * 2、删除本地apk包并移除下载任务
         * 3、利用SP清空wifi提示及二次确认标记
         */
        DownloadTask downloadTask = DownloadManager.getInstance().getTaskByPackageName(packageName);
        if (downloadTask != null) {
            ARMLog.v("KLEVINSDK_downloadApk", context.getString(R.string.klevin_apk_install_receiver_info, packageName, String.valueOf(downloadTask.id)));
            //取消通知栏事件
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification id and the download task id are the same number, so cancelling by
            // task id clears that download's notification.
            nm.cancel(downloadTask.id);
            //删除本次下载任务标记的apk包
            FileUtils.deleteFile(downloadTask.dirPath + "/"
                    + downloadTask.fileName);
            DownloadManager.getInstance().removeTask(downloadTask.id);
            //清除wifi提示和二次确认标记
            SpHelper.putBoolean(KlevinEnv.getInstance().getContext(), packageName+"_secondconfirm", false);
            SpHelper.putBoolean(KlevinEnv.getInstance().getContext(), packageName+"_wifitips", false);
            AdReporter.reportEvent(downloadTask.extras.get("requestId"), "install_complete");
        } else {
            ARMLog.v("KLEVINSDK_downloadApk", "安装应用非任务下载");
        }
    }
}
