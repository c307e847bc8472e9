// Stand-in for the Umeng push SDK's (com.umeng.message.proguard) NotificationShower, which no public registry serves.
package com.umeng.message.proguard;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

/** Posts a notification ad. */
public class NotificationShower {

    /** Posts the notification; false when notifications are off for the app. */
    public static boolean show(Context context, UMessage message, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || !manager.areNotificationsEnabled()) {
            return false;
        }
        manager.notify(message.msg_id == null ? 0 : message.msg_id.hashCode(), notification);
        return true;
    }
}
