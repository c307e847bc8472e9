/*
 * Describes one battery sample (level, time, charge event and pid) that travels in a Parcel and
 * can be reduced to a PowerRecord carrying just the level and time.
 */
package com.talrobex.function.battery.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PowerRecord;

public class BatterPowerPoint implements Parcelable {
    public int  power;
    public long time;

    public int  chargeEvent;
    public int  pid;

    public BatterPowerPoint() {
    }

    /**
     * Only power and time are copied, so chargeEvent and pid are dropped in the PowerRecord.
     */
    public PowerRecord toEntry() {
        PowerRecord e = new PowerRecord();
        e.power = power;
        e.time = time;
        return e;
    }

    @Override
    public String toString() {
        return "BatterPowerPoint{" +
                "power=" + power +
                ", time=" + time +
                ", chargeEvent=" + chargeEvent +
                ", pid=" + pid +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order int, long, int, int must match the reads in the Parcel constructor; a
        // different type or position shifts every later field.
        dest.writeInt(this.power);
        dest.writeLong(this.time);
        dest.writeInt(this.chargeEvent);
        dest.writeInt(this.pid);
    }

    public BatterPowerPoint(Parcel in) {
        this.power = in.readInt();
        this.time = in.readLong();
        this.chargeEvent = in.readInt();
        this.pid = in.readInt();
    }

    public static final Parcelable.Creator<BatterPowerPoint> CREATOR = new Parcelable.Creator<BatterPowerPoint>() {
        @Override
        public BatterPowerPoint createFromParcel(Parcel source) {
            return new BatterPowerPoint(source);
        }

        @Override
        public BatterPowerPoint[] newArray(int size) {
            return new BatterPowerPoint[size];
        }
    };
}
