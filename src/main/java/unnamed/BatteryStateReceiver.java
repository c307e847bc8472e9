/*
 * Turns event codes into a broadcast filter and BatteryWatcher watches, then routes every matching
 * broadcast or settings change to the listener mapped to its code. Each event comes with the
 * current battery reading. register merges new codes into the map and re-registers the receiver,
 * and unregister drops everything. Battery readings come from the latest battery broadcast seen,
 * or else the system's sticky one.
 */
package unnamed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.talrobex.newbattery.pctrl.batterystate.BatteryInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The broadcast-backed BatteryStateSource: battery, power plug, screen and clock broadcasts plus
 * the settings the BatteryWatcher observes, each reported to the listener registered for its code.
 */
public class BatteryStateReceiver extends BroadcastReceiver implements BatteryStateSource, BatteryWatcher.Callback {

    public final Application application;
    /** Told of registered codes that were mapped to no listener of their own. */
    public BatteryStateSource.Listener listener;
    /**
     * Holds every code registered so far. A code may map to null, in which case dispatch falls
     * back to listener; codes missing from the map are not dispatched.
     */
    public final HashMap<Integer, BatteryStateSource.Listener> listeners = new HashMap<>();
    public final BatteryState state = new BatteryState();
    public final BatteryWatcher watcher;
    /**
     * Tracks whether registerReceiver is in effect, so each registration is unregistered once.
     */
    public boolean registered;

    public BatteryStateReceiver(Application application) {
        this.application = application;
        this.watcher = new BatteryWatcher(application.getContentResolver(), this);
    }

    /**
     * The latest battery broadcast this receiver saw, or the system's sticky one.
     */
    public class BatteryState {
        public Intent lastIntent;

        public BatteryInfo read() {
            Intent intent = lastIntent;
            if (intent == null) {
                // Until a battery broadcast arrives, the sticky battery intent is read; if that is
                // missing too, default info is used.
                intent = ChargingChecker.getBatteryIntent();
            }
            return intent == null ? AppOpsUtils.getDefaultBatteryInfo() : ChargeStateMonitor.readBatteryInfo(intent);
        }
    }

    /**
     * Starts reporting the given codes. With notifyNow a registered battery code is told the
     * current reading at once.
     */
    public void register(HashMap<Integer, BatteryStateSource.Listener> codes, boolean notifyNow) {
        // New codes are merged into earlier ones, so the filter below covers every code registered
        // so far.
        listeners.putAll(codes);
        IntentFilter filter = new IntentFilter();
        for (Map.Entry<Integer, BatteryStateSource.Listener> entry : listeners.entrySet()) {
            int code = entry.getKey();
            switch (code) {
                case EVENT_BATTERY_CHANGED:
                    filter.addAction(Intent.ACTION_BATTERY_CHANGED);
                    break;
                case EVENT_POWER_CONNECTED:
                    filter.addAction(Intent.ACTION_POWER_CONNECTED);
                    break;
                case EVENT_POWER_DISCONNECTED:
                    filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
                    break;
                case EVENT_SCREEN_ON:
                    filter.addAction(Intent.ACTION_SCREEN_ON);
                    break;
                case EVENT_SCREEN_OFF:
                    filter.addAction(Intent.ACTION_SCREEN_OFF);
                    break;
                case EVENT_TIME_TICK:
                    filter.addAction(Intent.ACTION_TIME_TICK);
                    break;
                // Every code without a broadcast of its own is treated as a settings event for
                // BatteryWatcher.
                default:
                    // Only newly passed codes are watched again; earlier settings codes keep the
                    // watches they already have.
                    if (codes.containsKey(code)) {
                        watcher.watch(code);
                    }
                    break;
            }
        }
        // Unregistering first replaces the old filter with the merged one.
        if (registered) {
            application.unregisterReceiver(this);
        }
        application.registerReceiver(this, filter);
        registered = true;
        // Example: register with code 0 mapped to L and notifyNow true tells L the current reading
        // right away.
        if (notifyNow && codes.containsKey(EVENT_BATTERY_CHANGED)) {
            dispatch(EVENT_BATTERY_CHANGED);
        }
    }

    public void unregister() {
        if (registered) {
            application.unregisterReceiver(this);
            registered = false;
        }
        // Settings watches and all codes are dropped, so a later register starts from an empty
        // map.
        watcher.unwatchAll();
        listeners.clear();
    }

    /** The BatteryManager status of the current reading. */
    public int getStatus() {
        return state.read().status;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // Kept so later reads, including those for other events, report this broadcast's
            // values.
            state.lastIntent = intent;
            dispatch(EVENT_BATTERY_CHANGED);
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            dispatch(EVENT_POWER_CONNECTED);
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            dispatch(EVENT_POWER_DISCONNECTED);
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            dispatch(EVENT_SCREEN_ON);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            dispatch(EVENT_SCREEN_OFF);
        } else if (Intent.ACTION_TIME_TICK.equals(action)) {
            dispatch(EVENT_TIME_TICK);
        }
    }

    @Override
    public void onSettingChanged(int event) {
        dispatch(event);
    }

    public void dispatch(int event) {
        if (!listeners.containsKey(event)) {
            return;
        }
        BatteryStateSource.Listener target = listeners.get(event);
        // Null means the code was registered without a listener of its own.
        if (target == null) {
            target = listener;
        }
        if (target != null) {
            // The reading is taken afresh at each dispatch, so screen, clock and settings events
            // also carry the current battery state.
            target.onStateChanged(event, state.read());
        }
    }
}
