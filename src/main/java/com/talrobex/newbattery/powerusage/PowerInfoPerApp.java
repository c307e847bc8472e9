/*
 * Holds one app's battery-usage record and lets it cross process or component boundaries through
 * an Android Parcel. createFromParcel reads the fields back in exactly the order writeToParcel
 * writes them: the type ordinal, package name, power percent, label, uid, usage time, then one
 * boolean array. compareTo sorts foreground apps ahead of background ones, and within each group
 * puts the longest usage time first.
 */
package com.talrobex.newbattery.powerusage;

import android.os.Parcel;
import android.os.Parcelable;

    public class PowerInfoPerApp implements Comparable, Parcelable {
        public enum AppType {
            SYSTEM_APP,
            USER_APP
        }

        public static final Creator<PowerInfoPerApp> CREATOR = new Creator<PowerInfoPerApp>() {
            @Override
            public PowerInfoPerApp createFromParcel(Parcel in) {
                PowerInfoPerApp powerInfoPerApp = new PowerInfoPerApp();
                // The app type travels as its enum ordinal, so reordering or inserting AppType
                // constants changes what an already written parcel decodes to, and an out-of-range
                // int throws ArrayIndexOutOfBoundsException.
                powerInfoPerApp.appType = AppType.values()[in.readInt()];
                powerInfoPerApp.packageName = in.readString();
                powerInfoPerApp.powerPercent = in.readDouble();
                powerInfoPerApp.label = in.readString();
                powerInfoPerApp.uid = in.readInt();
                powerInfoPerApp.usageTime = in.readLong();
                // The three flags come back as one array in the order writeToParcel packs them:
                // index 0 is running, 1 is foreground and 2 is hidden.
                boolean[] flags = new boolean[3];
                in.readBooleanArray(flags);
                powerInfoPerApp.isRunning = flags[0];
                powerInfoPerApp.isForeground = flags[1];
                powerInfoPerApp.isHidden = flags[2];
                return powerInfoPerApp;
            }

            @Override
            public PowerInfoPerApp[] newArray(int size) {
                return new PowerInfoPerApp[size];
            }
        };
        public AppType appType;
        // 包名
        public String packageName;
        // uid
        public int uid = 0;
        // 耗电百分比
        public double powerPercent = 0.0d;
        // 名字
        public String label;
        // 是否在正在运行
        public boolean isRunning = false;
        // 该app是否介于前台运行
        public boolean isForeground = false;
        // 使用时间
        public long usageTime = 0;
        // 是否隐藏在耗电列表中
        public boolean isHidden;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public int compareTo(Object another) {
            // Passing anything other than a PowerInfoPerApp throws ClassCastException here.
            PowerInfoPerApp that = (PowerInfoPerApp) another;
            if (this.isForeground != that.isForeground) {
                return this.isForeground ? -1 : 1;
            } else {
                // 前台状态相同（都在前台或都在后台），比较使用时间
                if (this.usageTime < that.usageTime) {
                    return 1;
                }
                else if (this.usageTime > that.usageTime) {
                    return -1;
                } else {
                    return 0;
                }
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match createFromParcel field for field, and a null appType
            // throws NullPointerException here.
            dest.writeInt(appType.ordinal());
            dest.writeString(packageName);
            dest.writeDouble(powerPercent);
            dest.writeString(label);
            dest.writeInt(uid);
            dest.writeLong(usageTime);
            boolean[] flagList = new boolean[] {
                    isRunning,
                    isForeground,
                    isHidden
            };
            dest.writeBooleanArray(flagList);
        }
    }
