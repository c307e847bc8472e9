/*
 * Click listener that reports a close event for the privacy policy page with the activity's d
 * field, and then finishes that activity.
 */
package unnamed;

import android.view.View;

import com.ss.android.downloadlib.addownload.compliance.AppPrivacyPolicyActivity;

/**
 * 关闭隐私政策页面
 */
public class PrivacyPageCloseListener implements View.OnClickListener {
    public final AppPrivacyPolicyActivity activity;

    public PrivacyPageCloseListener(AppPrivacyPolicyActivity mActivity) {
        this.activity = mActivity;
    }

    @Override
    public void onClick(View v) {
        CryptoUtils.reportEvent("lp_app_privacy_click_close", this.activity.d);
        this.activity.finish();
    }
}
