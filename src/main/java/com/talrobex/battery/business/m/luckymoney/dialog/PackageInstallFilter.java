/*
 * Builds an intent filter for package-added and package-replaced broadcasts on the package data
 * scheme, and keeps the given DownloadDialog alongside it.
 */
package com.talrobex.battery.business.m.luckymoney.dialog;

import android.content.Intent;
import android.content.IntentFilter;

import unnamed.DownloadDialog;

/**
 * Description:过滤安装广播
 */
public class PackageInstallFilter extends IntentFilter {
    public final DownloadDialog dialog;

    public PackageInstallFilter(DownloadDialog dialog) {
        super();
        this.dialog = dialog;
        addAction(Intent.ACTION_PACKAGE_ADDED);
        addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry package: URIs, so the filter must list this scheme for these
        // actions to match.
        addDataScheme("package");
    }
}
