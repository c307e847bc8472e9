/*
 * Handles a tap on a dialog button in AlertDialogActivity by reporting the stored event type and
 * parameter through the shared DownloadManager and then closing the activity.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

import com.tencent.klevin.download.DownloadManager;

public class AlertDialogClickListener implements View.OnClickListener {

    public final AlertDialogActivity activity;
    public final String eventType;
    public final String eventParam;

    public AlertDialogClickListener(AlertDialogActivity activity, String eventType, String eventParam) {
        this.activity = activity;
        this.eventType = eventType;
        this.eventParam = eventParam;
    }

    @Override
    public void onClick(View view) {
        // The report goes out before finish(), so it is sent even though the tap also closes the
        // dialog.
        DownloadManager.getInstance().reportClickEvent(eventType, eventParam);
        activity.finish();
    }
}
