// Stand-in for the JPush SDK's (cn.jpush.android.api) NotificationMessage bean, which no registry serves.
package cn.jpush.android.api;

import android.content.Intent;

/** A shown push notification, read from the notification broadcast's extras. */
public class NotificationMessage {

    public int notificationId;
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    /** Reads a notification broadcast's extras. */
    public static NotificationMessage fromIntent(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.notificationId = intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
        message.msgId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
        message.notificationTitle = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        message.notificationContent = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
        message.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        return message;
    }

    @Override
    public String toString() {
        return "NotificationMessage{notificationId=" + notificationId + ", msgId='" + msgId
                + "', notificationTitle='" + notificationTitle + "', notificationContent='" + notificationContent
                + "', notificationExtras='" + notificationExtras + "'}";
    }
}
