/*
 * Reacts to the system package-added broadcast by reading the installed package name from the
 * intent's data URI and fetching that package's install tracking URLs. It then queues an
 * InstallTask on the shared executor to clean up any matching download, and reports the
 * install-success event to those URLs. Exceptions thrown inside the try block are printed instead
 * of being passed on.
 */
package com.tencent.klevin.ads.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.utils.ApkInfoUtils;
import com.tencent.klevin.utils.TaskExecutor;
import com.tencent.klevin.utils.TrackReporter;

import java.util.List;

/**
 * 用于app安装成功监听的广播接收类
 *
 */
public class InstallBroadcastReceiver extends BroadcastReceiver  {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction().equals("android.intent.action.PACKAGE_ADDED")){
            try {
                Uri data = intent.getData();
                if (data == null) {
                    return;
                }
                // For a package: URI the scheme-specific part is the bare package name, e.g.
                // package:com.example.app gives com.example.app.
                String packageName = data.getSchemeSpecificPart();
                ARMLog.v("KLEVINSDK_install", "package add: " + packageName);
                List<String> installCompliUrls = ApkInfoUtils.getInstallTrackUrls(context, packageName);
                // The cleanup runs on the executor off the broadcast thread, and the report below
                // does not wait for it.
                TaskExecutor.getInstance().execute(new InstallTask(this, packageName, context));
                //上报安装成功
                TrackReporter.getInstance().report(installCompliUrls, "ad_apk_install_succ", "{INSTALL_EVENT_TYPE}");
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
