/*
 * Wraps a single long day value with a getter, a setter and Parcelable support. writeToParcel and
 * the Parcel constructor move just that one long, and CREATOR rebuilds instances from a Parcel.
 * The list adapter matches details to a day by comparing this value exactly, so details must store
 * the same value.
 */
package com.talrobex.newbattery.charge.chargerecord;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A day on which the battery was charged: the day's start (ms since the epoch, local time).
 */
public class PowerChargeDay implements Parcelable {
    public long day;

    public PowerChargeDay() {
    }

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(day);
    }

    public PowerChargeDay(Parcel in) {
        day = in.readLong();
    }

    public static final Parcelable.Creator<PowerChargeDay> CREATOR = new Parcelable.Creator<PowerChargeDay>() {
        @Override
        public PowerChargeDay createFromParcel(Parcel source) {
            return new PowerChargeDay(source);
        }

        @Override
        public PowerChargeDay[] newArray(int size) {
            return new PowerChargeDay[size];
        }
    };
}
