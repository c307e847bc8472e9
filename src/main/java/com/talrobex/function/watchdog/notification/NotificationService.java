/*
 * Notification listener service, limited to API 18 and up, that reports a "notification" event
 * once the system binds it as a listener; posted and removed notifications go straight to the base
 * class with no further handling.
 */
package com.talrobex.function.watchdog.notification;

import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.annotation.RequiresApi;

import unnamed.AppInfoUtils;

/**
 * Description: 通知绑定服务类, 仅在api18及以上的手机上支持
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationService extends NotificationListenerService {

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        AppInfoUtils.reportEvent("notification");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }
}
