/*
 * Hands the install policy config's installPending call to MainThread2.execute on every broadcast
 * this receiver gets, without checking the intent's action or extras.
 */
package com.talrobex.function.repeat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppConfigHolder;
import unnamed.MainThread2;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MainThread2.execute(new Runnable() {
            @Override
            public void run() {
                AppConfigHolder.InstallPolicyHolder.config.installPending();
            }
        });
    }
}
