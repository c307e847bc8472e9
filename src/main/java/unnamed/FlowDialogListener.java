/*
 * Handles FlowDialog answers for RedEnvelopeTaskActivity. isAd, fixed at construction, decides
 * which path a confirm takes.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.m.luckymoney.RedEnvelopeTaskActivity;

/**
 * Answer to the mobile-data question of the red-envelope page: agreeing goes on with the ad click
 * (for the 360 ad, replaying it on view) or starts the task's own download.
 */
public class FlowDialogListener {
    public final RedEnvelopeTaskActivity activity;
    public final boolean isAd;
    public final FlowDialog dialog;
    public final View view;

    public FlowDialogListener(RedEnvelopeTaskActivity activity, boolean isAd, FlowDialog dialog, View view) {
        this.activity = activity;
        this.isAd = isAd;
        this.dialog = dialog;
        this.view = view;
    }

    public void onConfirm() {
        // Both answers dismiss the dialog first.
        dialog.dismiss();
        if (isAd) {
            // The stored view goes back to onAdClicked. It is read only on this path, so it
            // matters only when isAd is true.
            activity.onAdClicked(view);
        } else {
            activity.startApkDownload();
        }
    }

    public void onCancel() {
        dialog.dismiss();
    }
}
