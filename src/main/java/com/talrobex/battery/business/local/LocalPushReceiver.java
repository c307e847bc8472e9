/*
 * On each broadcast, schedules the next local push and, unless the device is charging, runs the
 * push work through LocalPushService. If starting the service throws, it falls back to posting a
 * LocalPushTask.
 */
package com.talrobex.battery.business.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppContext2;
import unnamed.ChargingChecker;
import unnamed.LocalPushScheduler;
import unnamed.LocalPushTask;
import unnamed.Logger;
import unnamed.MainThread2;

public class LocalPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Rescheduling comes first, so the chain continues even when this round is skipped for
        // charging.
        LocalPushScheduler.scheduleLocalPush();
        // 只有在非充电状态下进行推送
        if (ChargingChecker.isCharging()) {
            Logger.info("local_push", "当前正在充电,略过");
            return;
        }

        // 启动Service
        try {
            Logger.info("local_push", "尝试走Service");
            AppContext2.application.startService(LocalPushService.createStartIntent());
        } catch (Exception e) {
            Logger.log(Logger.Level.INFO, "local_push", "normal start", e);
            Logger.info("local_push", "Service开启失败 那就走后台线程");
            MainThread2.post(new LocalPushTask());
        }
    }
}
