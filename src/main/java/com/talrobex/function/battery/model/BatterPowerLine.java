/*
 * Collects an ordered list of BatterPowerPoint samples forming one line, built by chained addPoint
 * calls and parcelled as a typed list whose elements are rebuilt through BatterPowerPoint.CREATOR.
 */
package com.talrobex.function.battery.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BatterPowerLine implements Parcelable {

    public ArrayList<BatterPowerPoint> points = new ArrayList<BatterPowerPoint>();

    public BatterPowerLine() {
    }

    public BatterPowerLine addPoint(BatterPowerPoint point) {
        // points is public and may be null after being assigned from outside or after unparcelling
        // a null list, so the list is recreated here before adding.
        if (points == null) {
            points = new ArrayList<BatterPowerPoint>();
        }
        points.add(point);
        // Returning this lets calls chain, e.g. line.addPoint(a).addPoint(b).
        return this;
    }

    @Override
    public String toString() {
        return "BatterPowerLine{" +
                "lins=" + points +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the size and then each point, so a null list comes back as null
        // from createTypedArrayList, which addPoint then tolerates.
        dest.writeTypedList(this.points);
    }

    public BatterPowerLine(Parcel in) {
        this.points = in.createTypedArrayList(BatterPowerPoint.CREATOR);
    }

    public static final Parcelable.Creator<BatterPowerLine> CREATOR = new Parcelable.Creator<BatterPowerLine>() {
        @Override
        public BatterPowerLine createFromParcel(Parcel source) {
            return new BatterPowerLine(source);
        }

        @Override
        public BatterPowerLine[] newArray(int size) {
            return new BatterPowerLine[size];
        }
    };
}
