// Stand-in for the JPush SDK's (cn.jpush.android.service) WakedResultReceiver, which no registry serves.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receiver base told when the push service woke the app, and by which source. */
public abstract class WakedResultReceiver extends BroadcastReceiver {

    /** The wake broadcast the manifest gives this receiver. */
    public static final String ACTION_WAKED = "cn.jpush.android.intent.WakedReceiver";
    /** Int extra: the source that woke the app. */
    public static final String EXTRA_WAKE_TYPE = "cn.jpush.android.WAKE_TYPE";

    @Override
    public void onReceive(Context context, Intent intent) {
        onWake(intent.getIntExtra(EXTRA_WAKE_TYPE, 0));
    }

    public void onWake(int which) {
    }
}
