/*
 * Started service that records one app/sdk_init statistics event per start and then stops itself.
 */
package com.talrobex.battery.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.StatisticsUploader;

/**
 * Started once the splash is through its permission step, to set up the statistics and push SDK outside the
 * splash; this build has no such SDK (statistics stay in {@link StatisticsUploader}), so it records the start and
 * stops itself.
 */
public class UmengInitHelperService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        StatisticsUploader.getInstance().recordEvent("app", "sdk_init");
        // stopSelf with the start id stops the service only if no later start has come in, and
        // START_NOT_STICKY keeps the system from restarting it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
