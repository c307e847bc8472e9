/*
 * Holds every figure of one finished speed test as public fields and carries it between pages as a
 * Parcelable. writeToParcel writes the fields in a fixed order, the Parcel constructor reads them
 * back in that same order, and CREATOR rebuilds the object through that constructor. A field added
 * later must be written and read at the same position in both methods, or every value after it is
 * read into the wrong field.
 */
package com.talrobex.function.speed.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The result of one speed test, passed to the result page (extra "result_data").
 */
public class SpeedTestResultData implements Parcelable {
    /** Delay, its jitter (ms) and lost connects (%). */
    public int delay;
    public int jitter;
    public float lossRate;
    /** Download speed samples (Mbit/s) and the average download speed (Mbit/s). */
    public float[] downloadMbpsSamples = new float[0];
    public float downloadMbps;
    /** Upload speed samples (Mbit/s) and the average upload speed (Mbit/s). */
    public float[] uploadMbpsSamples = new float[0];
    public float uploadMbps;
    /** Bandwidth: the download speed in whole Mbit/s. */
    public int bandwidth;
    /** Bytes downloaded and uploaded. */
    public long downloadBytes;
    public long uploadBytes;
    /** Operator, province and city. */
    public String operator;
    public String province;
    public String city;
    /** Average download and upload speed in bytes per second. */
    public long downloadSpeed;
    public long uploadSpeed;

    public SpeedTestResultData() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. createFloatArray gives null when a null
     * array was written, so the sample arrays can come back null despite their empty defaults.
     */
    public SpeedTestResultData(Parcel in) {
        delay = in.readInt();
        jitter = in.readInt();
        lossRate = in.readFloat();
        downloadMbpsSamples = in.createFloatArray();
        downloadMbps = in.readFloat();
        uploadMbpsSamples = in.createFloatArray();
        uploadMbps = in.readFloat();
        bandwidth = in.readInt();
        downloadBytes = in.readLong();
        uploadBytes = in.readLong();
        operator = in.readString();
        province = in.readString();
        city = in.readString();
        downloadSpeed = in.readLong();
        uploadSpeed = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(delay);
        dest.writeInt(jitter);
        dest.writeFloat(lossRate);
        // writeFloatArray stores the length before the values, which is what lets createFloatArray
        // restore an array of any size, including the empty default.
        dest.writeFloatArray(downloadMbpsSamples);
        dest.writeFloat(downloadMbps);
        dest.writeFloatArray(uploadMbpsSamples);
        dest.writeFloat(uploadMbps);
        dest.writeInt(bandwidth);
        dest.writeLong(downloadBytes);
        dest.writeLong(uploadBytes);
        // writeString accepts null, so an unset operator, province or city is written as null and
        // read back as null.
        dest.writeString(operator);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeLong(downloadSpeed);
        dest.writeLong(uploadSpeed);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The Android framework looks up this static CREATOR by name to rebuild the object from a
     * Parcel, for example when the result page reads its extra.
     */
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
