/*
 * An immutable event payload whose fields are stored exactly as given. For any one event only one
 * of batteryInfo and value is meaningful; the other is whatever the creator passes.
 */
package com.talrobex.newbattery.pctrl.monitor;

import com.talrobex.newbattery.pctrl.batterystate.BatteryInfo;

/**
 * What a battery or settings event carries: the battery reading for battery events, the new
 * setting value for settings events.
 */
public class Carrier {
    public final int action;
    public final BatteryInfo batteryInfo;
    public final int value;

    public Carrier(int action, BatteryInfo batteryInfo, int value) {
        this.action = action;
        this.batteryInfo = batteryInfo;
        this.value = value;
    }
}
