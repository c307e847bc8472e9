/*
 * Handles the reward ad's download button. After the ClickGuard check, it first runs the
 * activity's click handling, then passes the ad's download URL and ad data to AdReporter.report.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

import com.tencent.klevin.utils.AdReporter;
import com.tencent.klevin.utils.ClickGuard;

public class RewardAdDownloadClickListener implements View.OnClickListener {

    public final RewardAdActivity activity;

    public RewardAdDownloadClickListener(RewardAdActivity activity) {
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
