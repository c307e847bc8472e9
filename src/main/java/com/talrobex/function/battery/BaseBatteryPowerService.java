/*
 * Keeps an ongoing battery notification in step with the power-monitor setting. onCreate registers
 * for battery-change broadcasts, and each broadcast rebuilds the notification while the setting is
 * on. onStartCommand either tears down (cancel, stop, not sticky) or rebuilds at once when the
 * start intent carries change 101. showPowerNotification reads the battery state, picks charging
 * or discharging wording and posts under one fixed id.
 */
package com.talrobex.function.battery;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.talrobex.function.R;
import com.talrobex.newbattery.pctrl.batterystate.BatteryInfo;

import unnamed.AppContext2;
import unnamed.AppOpsUtils;
import unnamed.ChargeTimeEstimator;
import unnamed.MonitorPowerSetting;
import unnamed.NotificationFactory;

/**
 * Base of the power-monitor service: while the power-monitor setting is on it keeps the power-monitor notification
 * current (battery level, and time left or time to full), refreshed on each start with change 101 and on battery
 * changes; started with the setting off it removes the notification and stops itself.
 */
public abstract class BaseBatteryPowerService extends Service {
    public static final int NOTIFICATION_ID = 12357;
    public static final String CHANNEL_ID = "power_monitor";

    /**
     * Battery-change broadcasts are sticky, so the latest one arrives right after registration and
     * refreshes the notification without waiting for a change.
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isServiceEnabled()) {
                showPowerNotification();
            }
        }
    };

    public static boolean isServiceEnabled() {
        return MonitorPowerSetting.isEnabled();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With the setting off, the notification is cancelled and the service stops;
        // START_NOT_STICKY keeps the system from restarting it.
        if (!isServiceEnabled()) {
            ((NotificationManager) AppContext2.application.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // A sticky restart hands over a null intent, hence the null check; starts without change
        // 101 leave the refresh to the battery receiver.
        if (intent != null && intent.getIntExtra("key_battery_power_change", 0) == 101) {
            showPowerNotification();
        }
        return START_STICKY;
    }

    /**
     * Level with time to full while charging below 100%, otherwise with the time left; minutes split into hours and
     * minutes, e.g. 135 gives "2 h 15 min", under a minute gives the "less than a minute" text.
     */
    public void showPowerNotification() {
        Context context = AppContext2.application;
        BatteryInfo info = AppOpsUtils.getBatteryInfo();
        // Falls back to the default info so the text always has a level.
        if (info == null) {
            info = AppOpsUtils.getDefaultBatteryInfo();
        }
        // At 100% while plugged in, the discharge wording and the remaining minutes are used.
        boolean charging = info.charging && info.level < 100;
        long time = charging ? ChargeTimeEstimator.getInstance().remainTime : AppOpsUtils.getRemainingMinutes();
        // Worked cases: 120 gives hour 2 and minute 0, the hours-only text; 45 gives the
        // minutes-only text; 0 or a negative time reaches the last branch.
        long hour = time / 60;
        long minute = time % 60;
        String text;
        if (hour > 0 && minute > 0) {
            text = context.getString(charging ? R.string.battery_monitorPower_chargeIng_houMinDes
                    : R.string.battery_monitorPower_disChargeIng_hourMinDes, info.level, hour, minute);
        } else if (hour > 0) {
            text = context.getString(charging ? R.string.battery_monitorPower_chargeIng_houDes
                    : R.string.battery_monitorPower_disChargeIng_hourDes, info.level, hour);
        } else if (minute > 0) {
            text = context.getString(charging ? R.string.battery_monitorPower_chargeIng_minuteDes
                    : R.string.battery_monitorPower_disChargeIng_minuteDes, info.level, minute);
        } else {
            text = context.getString(charging ? R.string.battery_monitorPower_chargeIng_SecondDes
                    : R.string.battery_monitorPower_disChargeIng_secondDes, info.level);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating the channel again with the same id on every refresh is allowed; the platform
        // keeps a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance keeps the notification silent on every battery change.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.battery_monitorPowerNotify), NotificationManager.IMPORTANCE_LOW));
        }
        // The same NOTIFICATION_ID every time, so each post replaces the shown notification
        // instead of adding one.
        manager.notify(NOTIFICATION_ID, NotificationFactory.ongoingBuilder(context, CHANNEL_ID, text).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(batteryReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
