// Stand-in for the Umeng push SDK's (com.umeng.message) PushAgent, which no public registry serves.
package com.umeng.message;

import android.content.Context;

import com.umeng.commonsdk.service.UMGlobalContext;
import com.umeng.message.common.UPLog;
import com.umeng.message.proguard.MessageNotifyApi;

/** Entry point of the push SDK: the notify API and the click handler. */
public class PushAgent {

    private static PushAgent instance;

    private final MessageNotifyApi messageNotifyApi = new MessageNotifyApi();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
            UMGlobalContext.setAppContext(context);
        }
        return instance;
    }

    public MessageNotifyApi getMessageNotifyApi() {
        return messageNotifyApi;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }

    /** Marks an app start for the push statistics. */
    public void onAppStart() {
        // This stub only writes a log line, while the Umeng SDK's onAppStart reports the app start
        // for its activity statistics.
        UPLog.i("PushAgent", "onAppStart");
    }
}
