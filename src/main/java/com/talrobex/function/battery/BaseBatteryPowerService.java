package com.talrobex.function.battery;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.MonitorPowerSetting;

/**
 * Base of the power-monitor service: it runs only while the power-monitor setting is on and stops itself when
 * started with the setting off.
 */
public abstract class BaseBatteryPowerService extends Service {

    public static boolean isServiceEnabled() {
        return MonitorPowerSetting.isEnabled();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isServiceEnabled()) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
