/*
 * Two roles share this class. As an event source, registerActions stores listeners by code and
 * registers the battery receiver and the SettingObservers for those codes; each change becomes a
 * Carrier that dispatch posts twice to the main-thread handler, first for the code's listener and
 * every listener's onCarrierUpdate, then for the callback. As the process-wide instance fed by
 * BatteryStateSource, onStateChanged tracks one charge at a time in three fields and saveCharge
 * writes it to both charge databases when charging stops.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import com.talrobex.newbattery.pctrl.batterystate.BatteryInfo;
import com.talrobex.newbattery.pctrl.monitor.Carrier;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Watches the battery broadcast and system settings and hands each change, as an event code
 * with a Carrier, to the listeners registered for that code and to the callback, always on the
 * main thread. The owner unregisters the receiver and observers when it is done.
 */
public class ChargeStateMonitor implements ChargeListener, BatteryStateSource.Listener {
    /** Battery level, status or plug state changed. */
    public static final int ACTION_BATTERY_CHANGED = 18;
    public static final int ACTION_BRIGHTNESS = 1;
    public static final int ACTION_BRIGHTNESS_MODE = 2;
    public static final int ACTION_SCREEN_TIMEOUT = 3;
    public static final int ACTION_WIFI = 4;
    public static final int ACTION_BLUETOOTH = 6;
    public static final int ACTION_MOBILE_DATA = 7;
    public static final int ACTION_LOCATION = 8;
    public static final int ACTION_AIRPLANE_MODE = 9;
    public static final int ACTION_AUTO_ROTATE = 10;
    public static final int ACTION_AUTO_SYNC = 11;
    public static final int ACTION_HAPTIC_FEEDBACK = 12;

    /** Handler message: deliver an event to the listener of its code. */
    public static final int MSG_STATE = 7;
    /** Handler message: deliver an event to the callback. */
    public static final int MSG_ACTION = 9;

    public final Context context;
    public final ContentResolver contentResolver;
    /**
     * One listener per event code; a later registration of the same code replaces the earlier one,
     * and one listener may sit under several codes.
     */
    public final HashMap<Integer, StateListener> listeners = new HashMap<>();
    /**
     * Hears every event after the per-code listeners; null simply skips that delivery.
     */
    public CarrierListener callback;

    /**
     * The handler must stay declared above the observer fields: field initializers run in order,
     * and SettingObserver passes this handler to its super constructor, so a later declaration
     * would hand them null.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Carrier carrier = (Carrier) msg.obj;
            if (msg.what == MSG_STATE) {
                // The code's own listener hears onStateChanged before any listener hears
                // onCarrierUpdate, so it hears both.
                StateListener listener = listeners.get(msg.arg1);
                if (listener != null) {
                    listener.onStateChanged(msg.arg1, carrier);
                }
                // The set drops repeats, so a listener under several codes gets onCarrierUpdate
                // once per event; looping over a copy keeps a listener that changes the map from
                // disturbing the loop.
                for (StateListener each : new HashSet<>(listeners.values())) {
                    each.onCarrierUpdate(carrier);
                }
            } else if (msg.what == MSG_ACTION) {
                if (callback != null) {
                    callback.onActionReceived(msg.arg1, carrier);
                }
            }
        }
    };

    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Battery events carry the parsed BatteryInfo and a value of 0.
            dispatch(ACTION_BATTERY_CHANGED, new Carrier(ACTION_BATTERY_CHANGED, readBatteryInfo(intent), 0));
        }
    };

    public final ContentObserver brightnessObserver = new SettingObserver(ACTION_BRIGHTNESS, Settings.System.SCREEN_BRIGHTNESS);
    public final ContentObserver brightnessModeObserver = new SettingObserver(ACTION_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE);
    public final ContentObserver screenTimeoutObserver = new SettingObserver(ACTION_SCREEN_TIMEOUT, Settings.System.SCREEN_OFF_TIMEOUT);
    public final ContentObserver wifiObserver = new SettingObserver(ACTION_WIFI, Settings.Global.WIFI_ON);
    public final ContentObserver bluetoothObserver = new SettingObserver(ACTION_BLUETOOTH, Settings.Global.BLUETOOTH_ON);
    public final ContentObserver mobileDataObserver = new SettingObserver(ACTION_MOBILE_DATA, "mobile_data");
    public final ContentObserver locationObserver = new SettingObserver(ACTION_LOCATION, Settings.Secure.LOCATION_MODE);
    public final ContentObserver airplaneModeObserver = new SettingObserver(ACTION_AIRPLANE_MODE, Settings.Global.AIRPLANE_MODE_ON);
    public final ContentObserver autoRotateObserver = new SettingObserver(ACTION_AUTO_ROTATE, Settings.System.ACCELEROMETER_ROTATION);
    /** Auto sync has no settings value to watch, so this observer is never registered. */
    public final ContentObserver autoSyncObserver = new SettingObserver(ACTION_AUTO_SYNC, null);
    public final ContentObserver hapticFeedbackObserver = new SettingObserver(ACTION_HAPTIC_FEEDBACK, Settings.System.HAPTIC_FEEDBACK_ENABLED);

    public ChargeStateMonitor(Context context) {
        this.context = context;
        this.contentResolver = context.getContentResolver();
    }

    /**
     * Registers each listener under its event code and starts watching the sources those codes
     * need. The battery receiver is always registered, and its sticky broadcast gives a first
     * battery event at once.
     */
    public void registerActions(HashMap<Integer, StateListener> actions) {
        // Listeners are stored before the receiver is registered, so the first sticky battery
        // event already finds them.
        listeners.putAll(actions);
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(batteryReceiver, filter);
        // Codes without a SettingObserver, such as ACTION_BATTERY_CHANGED, get null, and
        // ACTION_AUTO_SYNC has an observer without a URI; both are skipped.
        for (Map.Entry<Integer, StateListener> entry : actions.entrySet()) {
            SettingObserver observer = observerFor(entry.getKey());
            if (observer != null && observer.uri != null) {
                contentResolver.registerContentObserver(observer.uri, false, observer);
            }
        }
    }

    /**
     * Linear search of the eleven observers by their action code; null for a code none of them
     * has.
     */
    public final SettingObserver observerFor(int action) {
        ContentObserver[] all = {brightnessObserver, brightnessModeObserver, screenTimeoutObserver, wifiObserver,
                bluetoothObserver, mobileDataObserver, locationObserver, airplaneModeObserver, autoRotateObserver,
                autoSyncObserver, hapticFeedbackObserver};
        for (ContentObserver observer : all) {
            if (((SettingObserver) observer).action == action) {
                return (SettingObserver) observer;
            }
        }
        return null;
    }

    /**
     * Both messages go to the main looper in this order, so for one event the per-code listeners
     * always run before the callback, whichever thread calls dispatch.
     */
    public final void dispatch(int action, Carrier carrier) {
        handler.obtainMessage(MSG_STATE, action, 0, carrier).sendToTarget();
        handler.obtainMessage(MSG_ACTION, action, 0, carrier).sendToTarget();
    }

    /**
     * Reads a battery broadcast into a BatteryInfo.
     */
    public static BatteryInfo readBatteryInfo(Intent intent) {
        BatteryInfo info = new BatteryInfo();
        // A missing or non-positive scale falls back to 100, so the division below never divides
        // by zero.
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        info.scale = scale > 0 ? scale : 100;
        // The level becomes a percentage: level 50 with scale 200 gives 50 * 100 / 200 = 25, and
        // integer division drops fractions, so 199 of 200 gives 99.
        info.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / info.scale;
        info.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // Charging is true when the status is charging or full, or when any plug type is reported,
        // so a full battery on the charger still counts as charging.
        info.charging = info.status == BatteryManager.BATTERY_STATUS_CHARGING
                || info.status == BatteryManager.BATTERY_STATUS_FULL
                || intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        info.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        info.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        info.technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        return info;
    }

    /**
     * Watches one settings value and reports its new value under its event code.
     */
    public class SettingObserver extends ContentObserver {
        public final int action;
        public final String key;
        public final Uri uri;

        public SettingObserver(int action, String key) {
            super(handler);
            this.action = action;
            this.key = key;
            // A null key means no URI, which registerActions takes as do not register.
            this.uri = key == null ? null : uriFor(key);
        }

        @Override
        public void onChange(boolean selfChange) {
            int value = 0;
            try {
                // The namespace read here matches the one uriFor used for the URI: System for
                // these keys, Secure for location, Global for the other named keys.
                if (Settings.System.SCREEN_BRIGHTNESS.equals(key) || Settings.System.SCREEN_BRIGHTNESS_MODE.equals(key)
                        || Settings.System.SCREEN_OFF_TIMEOUT.equals(key) || Settings.System.ACCELEROMETER_ROTATION.equals(key)
                        || Settings.System.HAPTIC_FEEDBACK_ENABLED.equals(key)) {
                    value = Settings.System.getInt(contentResolver, key, 0);
                } else if (Settings.Secure.LOCATION_MODE.equals(key)) {
                    value = Settings.Secure.getInt(contentResolver, key, 0);
                } else if (key != null) {
                    value = Settings.Global.getInt(contentResolver, key, 0);
                } else {
                    // Only the null-key observer reaches here; it reports the master sync flag as
                    // 1 or 0.
                    value = ContentResolver.getMasterSyncAutomatically() ? 1 : 0;
                }
            } catch (Exception e) {
                // After a failed read the value stays 0 and the event is still dispatched.
                e.printStackTrace();
            }
            // Settings events carry no BatteryInfo, only the read value, such as the brightness
            // level.
            dispatch(action, new Carrier(action, null, value));
        }
    }

    /**
     * Secure for location mode, Global for Wi-Fi, Bluetooth, mobile data and airplane mode, and
     * System for everything else, so any unlisted key is looked up as a System setting.
     */
    public static Uri uriFor(String key) {
        if (Settings.Secure.LOCATION_MODE.equals(key)) {
            return Settings.Secure.getUriFor(key);
        }
        if (Settings.Global.WIFI_ON.equals(key) || Settings.Global.BLUETOOTH_ON.equals(key)
                || "mobile_data".equals(key) || Settings.Global.AIRPLANE_MODE_ON.equals(key)) {
            return Settings.Global.getUriFor(key);
        }
        return Settings.System.getUriFor(key);
    }

    /** The process-wide monitor the core service feeds; it records each charge. */
    public static ChargeStateMonitor instance;
    /** The latest battery reading of the core service's source. */
    public BatteryInfo batteryInfo;
    public BatteryStateSource source;
    /** The charge being recorded: when it began (0 when none), its start level, when it became full (0 before). */
    public long chargeStartTime;
    public int chargeStartLevel;
    public long chargeFullTime;

    /**
     * Created lazily on the first call with the application context; synchronized so two threads
     * cannot make two instances.
     */
    public static synchronized ChargeStateMonitor getInstance() {
        if (instance == null) {
            instance = new ChargeStateMonitor(AppContext2.application);
        }
        return instance;
    }

    /**
     * Follows plugging in and out: a charge begins when the battery starts charging and is stored
     * in the charge databases when it stops, with the time it stayed plugged in once full.
     */
    @Override
    public void onStateChanged(int event, BatteryInfo info) {
        batteryInfo = info;
        boolean charging = info.charging;
        // The connect and disconnect events override the reading's own charging flag.
        if (event == BatteryStateSource.EVENT_POWER_CONNECTED) {
            charging = true;
        } else if (event == BatteryStateSource.EVENT_POWER_DISCONNECTED) {
            charging = false;
        }
        long now = System.currentTimeMillis();
        if (charging) {
            // Only the first charging reading starts a charge; later ones keep its start time and
            // level.
            if (chargeStartTime == 0) {
                chargeStartTime = now;
                chargeStartLevel = info.level;
                chargeFullTime = 0;
            }
            // Full is set once, at the first reading of level 100, so later full readings do not
            // move it.
            if (info.level >= 100 && chargeFullTime == 0) {
                chargeFullTime = now;
            }
        } else if (chargeStartTime != 0) {
            // Example: start at 0 ms, full at 3600000, unplugged at 5400000 gives a maintain time
            // of 1800000; unplugged before reaching 100 gives 0.
            long maintainTime = chargeFullTime > 0 ? now - chargeFullTime : 0;
            saveCharge(chargeStartTime, now, chargeStartLevel, info.level, maintainTime);
            // Resetting the start time to 0 ends the charge, so a non-charging reading with no
            // charge in progress saves nothing.
            chargeStartTime = 0;
            chargeFullTime = 0;
        }
    }

    public final void saveCharge(long startTime, long endTime, int startLevel, int endLevel, long maintainTime) {
        // The day is the start day of the charge, so a charge that runs past midnight is stored
        // under the day it began.
        long day = AppContext2.startOfDay(startTime);
        ChargeDayDbHelper dayDbHelper = new ChargeDayDbHelper(context);
        ChargeMaintainDbHelper maintainDbHelper = new ChargeMaintainDbHelper(context);
        try {
            // The two databases commit separately: if the second write throws, the day database
            // keeps its rows. The error is logged, not rethrown, and both helpers are closed
            // either way.
            dayDbHelper.insertCharge(day, startTime, endTime, startLevel, endLevel, maintainTime);
            maintainDbHelper.addMaintainTime(day, maintainTime);
        } catch (RuntimeException e) {
            Logger.error("ChargeStateMonitor", e);
        } finally {
            dayDbHelper.close();
            maintainDbHelper.close();
        }
    }
}
