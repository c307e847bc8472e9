// Stand-in for the Umeng push SDK's (com.umeng.message.proguard) MessageNotifyApi, which no public registry serves.
package com.umeng.message.proguard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.PushAgent;
import com.umeng.message.common.UPLog;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/** Handles the intent a vendor-channel notification opens: reads the message from its "body" extra and hands it to the click handler. */
public class MessageNotifyApi {

    /** String extra holding the push message JSON. */
    public static final String EXTRA_BODY = "body";

    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void handleIntent(Activity activity, Intent intent) {
        String body = intent == null ? null : intent.getStringExtra(EXTRA_BODY);
        if (TextUtils.isEmpty(body)) {
            UPLog.i("MessageNotify", "no message in intent");
            return;
        }
        try {
            UMessage message = new UMessage(new JSONObject(body));
            PushAgent.getInstance(context).getNotificationClickHandler().handleMessage(activity, message);
        } catch (Exception e) {
            UPLog.e("MessageNotify", "handle intent", e.getMessage());
        }
    }
}
