/*
 * Both new posts and the broadcast-driven takeAll pass through take. take applies the filters,
 * hands the notification to MessageBoxManager and then removes it from the status bar. connected
 * follows the listener binding. The local receiver exists only between connect and disconnect, so
 * broadcasts sent while the listener is not bound are lost.
 */
package com.talrobex.function.messagebox.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talrobex.function.messagebox.item.SettingAppItem;

import unnamed.MessageBoxManager;
import unnamed.SpHelper;

/**
 * Feeds the message box: while the box switch is on, clearable notifications of other apps (those
 * not switched off in the box settings) are taken out of the status bar into MessageBoxManager.
 * The local broadcast "msg_get_all_action" takes all notifications showing now.
 */
public class BaseMonitorNotificationService extends NotificationListenerService {
    /**
     * takeAll checks this flag before calling getActiveNotifications.
     */
    public boolean connected;

    public BroadcastReceiver getAllReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            takeAll();
        }
    };

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        connected = true;
        LocalBroadcastManager.getInstance(this).registerReceiver(getAllReceiver, new IntentFilter("msg_get_all_action"));
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        connected = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(getAllReceiver);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        take(sbn);
    }

    public void takeAll() {
        if (!connected) {
            return;
        }
        StatusBarNotification[] active;
        try {
            // Any failure of the call ends the pass quietly, with nothing taken.
            active = getActiveNotifications();
        } catch (Throwable e) {
            return;
        }
        if (active == null) {
            return;
        }
        for (StatusBarNotification sbn : active) {
            take(sbn);
        }
    }

    public void take(StatusBarNotification sbn) {
        // Ongoing (not clearable) notifications and this app's own notifications are never taken.
        if (sbn == null || !sbn.isClearable() || getPackageName().equals(sbn.getPackageName())) {
            return;
        }
        if (!SpHelper.getBoolean("key_msg_box_switch", true)) {
            return;
        }
        // Apps switched off in the message-box settings keep their notifications in the status bar.
        if (!SpHelper.getBoolean(SettingAppItem.getKey(sbn.getPackageName()), true)) {
            return;
        }
        // The notification is stored before it is cancelled, so it stays in the box even when the
        // cancel fails; on failure it also stays in the status bar.
        MessageBoxManager.getInstance().addNotification(sbn);
        try {
            cancelNotification(sbn.getKey());
        } catch (Throwable ignore) {
        }
    }
}
