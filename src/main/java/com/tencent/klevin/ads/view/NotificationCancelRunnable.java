/*
 * Runs later on behalf of an AlertDialogNotifyListener: it uses that listener's activity to reach
 * the system notification service, cancels the notification with the listener's id, then finishes
 * the activity.
 */
package com.tencent.klevin.ads.view;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationCancelRunnable implements Runnable {

    public final AlertDialogNotifyListener notifyHolder;

    public NotificationCancelRunnable(AlertDialogNotifyListener notifyHolder) {
        this.notifyHolder = notifyHolder;
    }

    @Override
    public void run() {
        NotificationManager notificationManager = (NotificationManager) notifyHolder.activity.getSystemService(
                Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notifyHolder.notificationId);
        notifyHolder.activity.finish();
    }
}
