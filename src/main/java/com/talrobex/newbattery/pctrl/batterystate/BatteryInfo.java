/*
 * A plain holder for one battery reading, with public fields and no behaviour. scale defaults to
 * 100, so level reads as a percent unless a reading sets another scale.
 */
package com.talrobex.newbattery.pctrl.batterystate;

/**
 * One reading of the battery, as the system's battery broadcast reports it.
 */
public class BatteryInfo {
    /**
     * Charge level in percent of scale.
     */
    public int level;
    public int scale = 100;
    /**
     * A BatteryManager.BATTERY_STATUS_* value.
     */
    public int status;
    public boolean charging;
    /**
     * Tenths of a degree Celsius.
     */
    public int temperature;
    /**
     * Millivolts.
     */
    public int voltage;
    public String technology;
}
