/*
 * Listens for battery-level changes and power plug and unplug broadcasts through one app-wide
 * receiver kept in static fields. register and unregister guard each other through the registered
 * flag, and onReceive ignores everything unless the static enabled flag is set. Accepted
 * broadcasts reach handleIntent 200 ms later on the main-thread handler, where a level change is
 * recorded and may queue a save and a notification. Every recognised action ends with a refresh
 * through the BatteryRefresher service.
 */
package com.talrobex.function.battery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import unnamed.AppContext2;
import unnamed.BatteryData;
import unnamed.BatteryRefresher;
import unnamed.ChargingChecker;
import unnamed.Logger;
import unnamed.MainThread2;
import unnamed.NotifyTask;
import unnamed.SaveDataTask;
import unnamed.ServiceFactory;

public class BatteryReceiver extends BroadcastReceiver {

    /**
     * Separate from registration: the receiver can stay registered while it drops broadcasts
     * because this is false.
     */
    public static boolean enabled;
    public static boolean registered;
    public static BatteryReceiver instance;

    public static synchronized void register() {
        if (!registered) {
            instance = new BatteryReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.BATTERY_CHANGED");
            filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
            filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
            try {
                // registered becomes true below even when this call throws, so a later register
                // call does not try again until unregister has run.
                AppContext2.application.registerReceiver(instance, filter);
            } catch (Throwable ignore) {
            }
            registered = true;
        }
    }

    public static synchronized void unregister() {
        if (registered) {
            try {
                // Any error here is ignored, and the static state is reset regardless so register
                // can create a fresh instance.
                AppContext2.application.unregisterReceiver(instance);
            } catch (Throwable ignore) {
            }
            instance = null;
            registered = false;
        }
    }

    @Override
    public void onReceive(final Context context, final Intent argIntent) {
        if (!enabled) {
            return;
        }
        String action = argIntent.getAction();
        Logger.log("BatteryReceiver", action);
        if (TextUtils.isEmpty(action)) {
            return;
        }

        Runnable task = new Runnable() {
            public void run() {
                BatteryReceiver.handleIntent(BatteryReceiver.this, argIntent);
            }
        };
        // Deferring by 200 ms on the main handler means handleIntent always runs on that thread
        // and only after onReceive has returned.
        MainThread2.handler.postDelayed(task, 200);
    }

    public static void handleIntent(BatteryReceiver receiver, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            byte type = -1;
            // Matching on hashCode and then equals maps each action to a type; an unrecognised
            // action keeps type -1 and matches no case below, so nothing happens.
            switch (action.hashCode()) {
                case -1886648615:
                    if (action.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
                        type = 2;
                    }
                    break;
                case -1538406691:
                    if (action.equals("android.intent.action.BATTERY_CHANGED")) {
                        type = 0;
                    }
                    break;
                case 1019184907:
                    if (action.equals("android.intent.action.ACTION_POWER_CONNECTED")) {
                        type = 1;
                    }
            }

            switch (type) {
                case 0:
                    BatteryData data = BatteryData.Holder.instance;

                    // The level comes from ChargingChecker rather than from the intent extras and
                    // is stored keyed by the current wall-clock time in milliseconds.
                    float level = ChargingChecker.getBatteryLevel();
                    data.levels.put(System.currentTimeMillis(), Float.valueOf(level));
                    if (data.needsSave()) {
                        MainThread2.post(new SaveDataTask(data));
                    }

                    // A notify task is queued only when the data asks for one and its config's
                    // enabled flag is off.
                    if (data.needsNotify() && !data.config.enabled) {
                        MainThread2.post(new NotifyTask(data));
                    }

                    ((BatteryRefresher) ServiceFactory.getInstance()).refresh();
                    break;
                case 1:
                // Plugging in and unplugging only trigger a refresh; no level is recorded for
                // them.
                case 2:
                    ((BatteryRefresher) ServiceFactory.getInstance()).refresh();
            }
        }
    }
}
