/*
 * Singleton that reacts to each BatteryStateSource event: it asks NightModeRules whether night
 * mode should be in force, then has the controller apply or restore. The switch and the active
 * flag gate these calls, so each change leads to one apply or one restore. context, source, rules,
 * stats and controller are public and start null. Until rules is set, every event is ignored, and
 * until controller is set, nothing is applied.
 */
package unnamed;

import android.content.Context;

import com.talrobex.newbattery.pctrl.batterystate.BatteryInfo;

/**
 * Night mode: while switched on, dims the screen at night when not charging (see NightModeRules)
 * and undoes it otherwise; the core service feeds it battery, power and clock events.
 */
public class NightModeManager implements BatteryStateSource.Listener {
    public static NightModeManager instance;

    public Context context;
    public BatteryStateSource source;
    public NightModeRules rules;
    public NightModeStats stats;
    public NightModeController controller;
    /** Set once the user switched night mode through the binder. */
    public boolean userSwitched;
    /** The night mode switch. */
    public volatile boolean nightModeEnabled;
    /** True while the night settings are applied. */
    public boolean active;

    public static synchronized NightModeManager getInstance() {
        if (instance == null) {
            instance = new NightModeManager();
            // The switch is read from NightModeSettings only when the singleton is created; later
            // changes must be written to nightModeEnabled.
            instance.nightModeEnabled = NightModeSettings.isEnabled();
        }
        return instance;
    }

    public boolean isNightModeEnabled() {
        return nightModeEnabled;
    }

    public void enableNightMode() {
        if (active || controller == null) {
            return;
        }
        // active is set only after apply succeeds, so after a refusal (no permission, or a
        // brightness already saved) the next event tries again.
        if (controller.apply()) {
            active = true;
            if (stats != null) {
                stats.record();
            }
        }
    }

    public void disableNightMode() {
        if (!active || controller == null) {
            return;
        }
        controller.restore();
        active = false;
    }

    @Override
    public void onStateChanged(int event, BatteryInfo info) {
        if (rules == null) {
            return;
        }
        // Turning the switch off leads to a restore on the next event, not at once.
        if (nightModeEnabled && rules.shouldApply(System.currentTimeMillis(), info)) {
            enableNightMode();
        } else {
            disableNightMode();
        }
    }
}
