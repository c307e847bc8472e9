package com.talrobex.function.speed.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The result of one speed test, passed to the result page (extra "result_data"). Field names as
 * the pages read them.
 */
public class SpeedTestResultData implements Parcelable {
    /** Delay, its jitter (ms) and lost connects (%). */
    public int b;
    public int c;
    public float d;
    /** Download speed samples (Mbit/s) and the average download speed (Mbit/s). */
    public float[] e = new float[0];
    public float f;
    /** Upload speed samples (Mbit/s) and the average upload speed (Mbit/s). */
    public float[] g = new float[0];
    public float h;
    /** Bandwidth: the download speed in whole Mbit/s. */
    public int i;
    /** Bytes downloaded and uploaded. */
    public long j;
    public long k;
    /** Operator, province and city. */
    public String l;
    public String n;
    public String o;
    /** Average download and upload speed in bytes per second. */
    public long p;
    public long q;

    public SpeedTestResultData() {
    }

    public SpeedTestResultData(Parcel in) {
        b = in.readInt();
        c = in.readInt();
        d = in.readFloat();
        e = in.createFloatArray();
        f = in.readFloat();
        g = in.createFloatArray();
        h = in.readFloat();
        i = in.readInt();
        j = in.readLong();
        k = in.readLong();
        l = in.readString();
        n = in.readString();
        o = in.readString();
        p = in.readLong();
        q = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(b);
        dest.writeInt(c);
        dest.writeFloat(d);
        dest.writeFloatArray(e);
        dest.writeFloat(f);
        dest.writeFloatArray(g);
        dest.writeFloat(h);
        dest.writeInt(i);
        dest.writeLong(j);
        dest.writeLong(k);
        dest.writeString(l);
        dest.writeString(n);
        dest.writeString(o);
        dest.writeLong(p);
        dest.writeLong(q);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SpeedTestResultData> CREATOR = new Parcelable.Creator<SpeedTestResultData>() {
        @Override
        public SpeedTestResultData createFromParcel(Parcel source) {
            return new SpeedTestResultData(source);
        }

        @Override
        public SpeedTestResultData[] newArray(int size) {
            return new SpeedTestResultData[size];
        }
    };
}
