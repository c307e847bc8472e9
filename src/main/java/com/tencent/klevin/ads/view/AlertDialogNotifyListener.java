/*
 * Handles a tap on a dialog button by reporting an event and then posting
 * NotificationCancelRunnable with a 300 ms delay. That runnable reads this listener's activity and
 * notificationId to cancel the notification and finish the activity.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

import com.tencent.klevin.download.DownloadManager;
import com.tencent.klevin.utils.ThreadUtils;

public class AlertDialogNotifyListener implements View.OnClickListener {

    public final AlertDialogActivity activity;
    public final String eventType;
    public final String eventParam;
    public final int notificationId;

    public AlertDialogNotifyListener(AlertDialogActivity activity, String eventType, String eventParam, int notificationId) {
        this.activity = activity;
        this.eventType = eventType;
        this.eventParam = eventParam;
        this.notificationId = notificationId;
    }

    @Override
    public void onClick(View view) {
        DownloadManager.getInstance().reportEvent(eventType, eventParam);
        // The delay keeps the activity alive briefly after the tap, and the runnable closes it
        // afterwards.
        ThreadUtils.postDelayed(new NotificationCancelRunnable(this), 300);
    }
}
