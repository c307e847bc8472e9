/*
 * Fixes the integer event codes that BatteryStateReceiver uses for its filter and dispatch, and
 * that BatteryWatcher uses for settings codes. Also defines the callback each code's listener
 * receives.
 */
package unnamed;

import com.talrobex.newbattery.pctrl.batterystate.BatteryInfo;

/**
 * A source of battery, power, screen, clock and settings events, each told to the listener
 * registered for its event code together with the current battery reading.
 */
public interface BatteryStateSource {
    /** The battery broadcast (level, status, plug, temperature, voltage) changed. */
    int EVENT_BATTERY_CHANGED = 0;
    /** Settings events 1-12 use the codes of ChargeStateMonitor (brightness ... haptic feedback). */
    int EVENT_SCREEN_ON = 14;
    int EVENT_SCREEN_OFF = 15;
    int EVENT_POWER_CONNECTED = 16;
    int EVENT_POWER_DISCONNECTED = 17;
    /** A minute passed (the clock tick). */
    int EVENT_TIME_TICK = 19;

    /**
     * Told of each event of the codes it was registered for.
     */
    interface Listener {
        /**
         * Gets the event's code and the battery reading taken when it was dispatched, whatever
         * kind of event it is.
         */
        void onStateChanged(int event, BatteryInfo info);
    }
}
