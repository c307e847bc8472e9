/*
 * Holds three battery counters (a charge count and the charge and discharge percentages) that can
 * be passed between Android components in a Parcel, written and read back in one fixed order, with
 * isEmpty telling an unfilled record from one carrying data.
 */
package com.talrobex.function.battery.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BatterPowerDes implements Parcelable {
    /**
     * 充电次数
     */
    public int    chargeCount        = 0;
    public int    chargePercent;
    public int    disChargePercent;


    public BatterPowerDes() {
    }

    public boolean isEmpty() {
        // True only when all three values are zero, which is exactly the state of an instance made
        // by the no-argument constructor.
        return chargePercent == 0 && disChargePercent == 0 && chargeCount == 0;
    }

    @Override
    public String toString() {
        return "BatterPowerDes{" +
                "chargeCount=" + chargeCount +
                ", chargePercent=" + chargePercent +
                ", disChargePercent=" + disChargePercent +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor below reads count, charge and discharge in this same order;
        // changing one order without the other silently swaps values on read.
        dest.writeInt(this.chargeCount);
        dest.writeInt(this.chargePercent);
        dest.writeInt(this.disChargePercent);
    }

    public BatterPowerDes(Parcel in) {
        this.chargeCount = in.readInt();
        this.chargePercent = in.readInt();
        this.disChargePercent = in.readInt();
    }

    public static final Parcelable.Creator<BatterPowerDes> CREATOR = new Parcelable.Creator<BatterPowerDes>() {
        @Override
        public BatterPowerDes createFromParcel(Parcel source) {
            return new BatterPowerDes(source);
        }

        @Override
        public BatterPowerDes[] newArray(int size) {
            return new BatterPowerDes[size];
        }
    };
}
