/*
 * Holds one charge record and carries it through a Parcel. writeToParcel writes the five numbers
 * and then the list, and the Parcel constructor reads them back in the same order. The day field
 * ties a detail to its PowerChargeDay in the charge list.
 */
package com.talrobex.newbattery.charge.chargerecord;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One charge: when it began and ended, the levels then, and how long (ms) the battery was kept
 * plugged in once full (maintainTimes, empty when it never was).
 */
public class PowerChargeDetail implements Parcelable {
    public long day;
    public long startTime;
    public long endTime;
    public int startLevel;
    public int endLevel;
    /**
     * Starts empty rather than null, which the Parcel constructor relies on, since readList adds
     * into an existing list.
     */
    public ArrayList<Long> maintainTimes = new ArrayList<>();

    public PowerChargeDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(day);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(startLevel);
        dest.writeInt(endLevel);
        // writeList stores each Long with a type tag, so the list can be read back without knowing
        // the element class in advance.
        dest.writeList(maintainTimes);
    }

    public PowerChargeDetail(Parcel in) {
        day = in.readLong();
        startTime = in.readLong();
        endTime = in.readLong();
        startLevel = in.readInt();
        endLevel = in.readInt();
        // readList appends to maintainTimes, which the field initialiser has already made empty;
        // the class loader is used to resolve elements read from the Parcel.
        in.readList(maintainTimes, Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<PowerChargeDetail> CREATOR = new Parcelable.Creator<PowerChargeDetail>() {
        @Override
        public PowerChargeDetail createFromParcel(Parcel source) {
            return new PowerChargeDetail(source);
        }

        @Override
        public PowerChargeDetail[] newArray(int size) {
            return new PowerChargeDetail[size];
        }
    };
}
