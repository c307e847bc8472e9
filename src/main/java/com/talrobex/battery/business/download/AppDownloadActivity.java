/*
 * Download-center screen that reuses the base download activity's setup and, when the layout holds
 * the navigation bar, paints that bar in the app's primary color.
 */
package com.talrobex.battery.business.download;

import android.os.Bundle;

import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.download.BaseAppDownloadActivity;
import com.power.sjsdzj1sdlja.R;

import unnamed.AppDownloadTask;

/**
 * 下载中心页
 */
public class AppDownloadActivity extends BaseAppDownloadActivity {
    public AppDownloadTask downloadTask;
    public AppDownloadTask fallbackDownloadTask;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // The lookup runs after the base class's onSafeCreate; a layout without this id leaves the
        // color unchanged.
        NaviBar navigationBar = findViewById(R.id.xuinb);
        if (navigationBar != null) {
            navigationBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
    }
}
