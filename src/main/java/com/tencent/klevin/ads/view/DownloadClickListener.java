/*
 * Download-button handler for the interstitial. Taps that ClickGuard flags as too fast are
 * dropped. Otherwise the activity's click callback runs, and the ad's download URL is passed
 * together with the ad to AdReporter.report.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

import com.tencent.klevin.utils.AdReporter;
import com.tencent.klevin.utils.ClickGuard;

public class DownloadClickListener implements View.OnClickListener {
    public final InterstitialAdActivity activity;

    public DownloadClickListener(InterstitialAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        activity.onAdClick();
        AdReporter.report(activity, activity.adBean.getDownload_url(), activity.adBean);
    }
}
