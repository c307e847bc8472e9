/*
 * Static helpers that build intents for BatteryPowerService, each carrying a power-change code
 * under key_battery_power_change, and pass them to MonitorPowerSetting.startService. The monitor
 * setting gates startPowerMonitor, refreshPowerMonitor and sendPowerRefresh, but not
 * sendPowerChange. On Android O and later, sendPowerChange starts the service only when
 * AppContext2.isBenchmarkInstalled is true.
 */
package com.talrobex.battery.business.battery;

import android.content.Intent;
import android.os.Build;

import com.talrobex.function.battery.BaseBatteryPowerService;

import unnamed.AppContext2;
import unnamed.MonitorPowerSetting;

public class BatteryPowerService extends BaseBatteryPowerService {
    /**
     * 启动省电监控服务
     */
    public static void startPowerMonitor() {
        // While the monitor setting is off, nothing is started.
        if (!MonitorPowerSetting.isEnabled()) {
            return;
        }

        // Sends code 100 when the benchmark check passes and 101 otherwise.
        MonitorPowerSetting.startService(createPowerChangeIntent(AppContext2.isBenchmarkInstalled() ? 100 : 101));
    }

    public static void sendPowerChange(int change) {
        Intent intent = createPowerChangeIntent(change);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            MonitorPowerSetting.startService(intent);
        } else {
            // On O and later the intent is dropped with no signal unless the benchmark check is
            // true.
            if (AppContext2.isBenchmarkInstalled()) {
                MonitorPowerSetting.startService(intent);
            }
        }
    }

    public static void refreshPowerMonitor() {
        if (MonitorPowerSetting.isEnabled()) {
            // Goes through sendPowerChange, so on O and later the refresh also depends on the
            // benchmark check.
            sendPowerChange(101);
        }
    }

    public static Intent createPowerChangeIntent(int change) {
        return new Intent(AppContext2.application, BatteryPowerService.class).putExtra("key_battery_power_change", change);
    }

    public static void sendPowerRefresh() {
        // Unlike refreshPowerMonitor, this starts the service on every API level once the setting
        // is on.
        if (MonitorPowerSetting.isEnabled()) {
            Intent intent = createPowerChangeIntent(101);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                MonitorPowerSetting.startService(intent);
            } else {
                MonitorPowerSetting.startService(intent);
            }
        }
    }
}
