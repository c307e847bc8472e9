/*
 * Click handler for the download button on an app detail screen. It reports a
 * "lp_app_detail_click_download" event, starts the download through the shared ComplianceManager,
 * finishes the detail activity, and also finishes the activity held in the manager's activityRef.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.ss.android.downloadlib.addownload.compliance.AppDetailInfoActivity;

public class AppDetailDownloadClickListener implements View.OnClickListener {

    public final AppDetailInfoActivity activity;

    public AppDetailDownloadClickListener(AppDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CryptoUtils.reportEvent("lp_app_detail_click_download", activity.f);
        ComplianceManager.Holder.instance.download(activity.f);
        ActivityHelper.finishActivity(activity);
        ComplianceManager tracker = ComplianceManager.Holder.instance;
        // The stored activity is read before activityRef is set to null, so that activity can
        // still be finished after the manager stops referring to it.
        Activity activity = tracker.activityRef.get();
        tracker.activityRef = null;
        ActivityHelper.finishActivity(activity);
    }
}
