/*
 * Hands each intent that creates this activity, or is later delivered to it, to the push agent's
 * message notify API after initializing that API with the application context, and then finishes
 * the activity.
 */
package com.umeng.message.notify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.message.PushAgent;
import com.umeng.message.proguard.MessageNotifyApi;

/**
 * Passes the received intent to the message notify API and closes itself right away.
 */
public final class UPushMessageNotifyActivity extends Activity {

    private void handleIntent(Intent intent) {
        try {
            MessageNotifyApi api = (MessageNotifyApi) PushAgent.getInstance(getApplicationContext())
                    .getMessageNotifyApi();
            api.init(getApplicationContext());
            api.handleIntent(this, intent);
        } catch (Throwable e) {
        }
        // Runs even when getting or calling the API throws, so the activity closes every time.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

}
