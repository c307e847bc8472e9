/*
 * Records a statistics event when the configured package is installed. A package broadcast gives
 * the package name from its data URI. Only an added package whose name matches the install policy
 * config's package, ignoring case, uploads "suc_inst_" plus the name under "app_inst" and writes a
 * log line.
 */
package com.talrobex.function.repeat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

import unnamed.AppConfigHolder;
import unnamed.Logger;
import unnamed.StatisticsUploader;

public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri uri = intent.getData();
        if (uri == null)
            return;
        // A package URI such as package:com.example.app has the bare name com.example.app as its
        // scheme-specific part.
        String packageName = uri.getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (TextUtils.equals(action, Intent.ACTION_PACKAGE_ADDED)) {
            AppConfigHolder appConfig = AppConfigHolder.InstallPolicyHolder.config;
            if (!TextUtils.isEmpty(packageName) && packageName.equalsIgnoreCase(appConfig.packageName)) {
                String event = String.format(Locale.getDefault(), "suc_inst_%s", packageName);
                StatisticsUploader.getInstance().recordEvent("app_inst", event);
                Logger.log("app_repeat_install", "打点 安装成功 " + event);
            }
        }
    }
}
