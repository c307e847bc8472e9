/*
 * Callback handed to an AppDownloadTask question from the browser page. Confirming starts the APK
 * download through TalrobexBrowserActivity.startApkDownload; cancelling does nothing.
 */
package unnamed;

import com.talrobex.battery.business.ui.TalrobexBrowserActivity;

/**
 * The browser's answer to the download question: on confirm, the pending app download starts.
 */
public class ProgressListener implements AppDownloadTask.Callback {
    public final TalrobexBrowserActivity activity;

    public ProgressListener(TalrobexBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        TalrobexBrowserActivity.startApkDownload(activity);
    }

    @Override
    public void onCancel() {
    }
}
