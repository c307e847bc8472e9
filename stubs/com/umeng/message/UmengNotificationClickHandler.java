// Stand-in for the Umeng push SDK's (com.umeng.message) UmengNotificationClickHandler, which no public registry serves.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

/** Handles a clicked push message by its after_open: open the app, a web page, an activity, or a custom action. */
public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage message) {
        if ("go_url".equals(message.after_open)) {
            openUrl(context, message);
        } else if ("go_activity".equals(message.after_open)) {
            openActivity(context, message);
        } else if ("go_custom".equals(message.after_open)) {
            dealWithCustomAction(context, message);
        } else {
            launchApp(context, message);
        }
    }

    /** Starts the app's launcher activity. */
    public void launchApp(Context context, UMessage message) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Opens the message's URL in a browser. */
    public void openUrl(Context context, UMessage message) {
        if (TextUtils.isEmpty(message.url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Starts the activity the message names. */
    public void openActivity(Context context, UMessage message) {
        if (TextUtils.isEmpty(message.activity)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, message.activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The app's own action; nothing by default. */
    public void dealWithCustomAction(Context context, UMessage message) {
    }
}
