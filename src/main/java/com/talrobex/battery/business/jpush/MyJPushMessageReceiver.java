/*
 * Receives callbacks from the JPush push SDK and mostly just logs them under the "jiguang" tag.
 * The one callback with an effect is a tapped notification, which opens SplashActivity carrying
 * the notification's title and content. A click on a notification button is only logged, and only
 * after checks for a missing intent, bundle or action extra.
 */
package com.talrobex.battery.business.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.talrobex.battery.SplashActivity;

import unnamed.Logger;
import unnamed.StringUtils;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Logger.info("jiguang", "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onConnected(Context context, boolean connected) {
        Logger.info("jiguang", "[onConnected] " + connected);
        if (connected) {
            // The registration ID is read and logged only once the connection is reported as up.
            Logger.info("jiguang", StringUtils.concat("[RegistrationID] ", JPushInterface.getRegistrationID(context)));
        }
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Logger.info("jiguang", StringUtils.concat("[onRegister] ", registrationId));
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Logger.info("jiguang", "[onNotifyMessageOpened] " + message);
        // Any exception while building or starting the intent is caught and dropped, so a failed
        // launch leaves no trace beyond the log line above.
        try {

            Intent i = new Intent(context, SplashActivity.class);
            Bundle bundle = new Bundle();
            // Title and content travel under the SDK's own extra key names, so the splash screen
            // receives them as ordinary extras.
            bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
            bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
            i.putExtras(bundle);
            // NEW_TASK is required because this context belongs to a receiver, not an activity.
            // CLEAR_TOP removes activities above an existing SplashActivity in its task.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        } catch (Exception e) {

        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Logger.info("jiguang", "[onMultiActionClicked] 用户点击了通知栏按钮");
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // The key is read exactly as spelled. A missing or empty value ends the method after a log
        // line, so nothing else happens for that click.
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        if (TextUtils.isEmpty(nActionExtra)) {
            Logger.info("jiguang", "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        Logger.info("jiguang", StringUtils.concat("[onMultiActionClicked] ", nActionExtra));
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Logger.info("jiguang", "[onNotifyMessageArrived] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Logger.info("jiguang", "[onNotifyMessageDismiss] " + notificationMessage);
    }

}
