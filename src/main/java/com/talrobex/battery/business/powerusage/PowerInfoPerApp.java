/*
 * A per-app power usage record that can be sorted and passed through a Parcel. compareTo puts
 * foreground apps first, then orders by usage time from longest to shortest. writeToParcel and
 * CREATOR must read and write the fields in exactly the same order.
 */
package com.talrobex.battery.business.powerusage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 存储app级别的系统耗电量的bean
 */

public class PowerInfoPerApp implements Comparable, Parcelable {
	
	public enum AppType {
		/**
		 * 系统应用
		 */
		SYSTEM_APP,
		/**
		 * 用户应用
		 */
		USER_APP;
	}

	public String packageName;

	public String label;
	
	/**
	 * 应用的类型：系统应用、用户应用
	 * @see AppType
	 */
	public AppType type;
	
	public double consumption = 0;
	
	public boolean isBackground = false;
	
	public boolean isForeground = false;
	
	public long usageTime = 0;
	
	public int uid = 0;
	
	/**
	 * 是否为未启用应用（伪装应用）
	 */
	public boolean isHidden;

	@Override
	public int compareTo(Object obj) {
		// Any argument that is not a PowerInfoPerApp throws ClassCastException.
		PowerInfoPerApp pInfo = (PowerInfoPerApp) obj;
		if(isForeground == pInfo.isForeground){
			// Within the same foreground flag, the longer usage sorts first; for example, 50
			// against 30 returns -1, so the 50 app comes first, and equal times return 0.
			if(usageTime >= pInfo.usageTime){
				if(usageTime > pInfo.usageTime){
					return -1;
				} else {
					return 0;
				}
			} else {
				return 1;
			}
		} else {
			// A foreground app sorts before a background one, whatever their usage times.
			if(isForeground){
				return -1;
			} else {
				return 1;
			}
		}
	}
	
	public static final Parcelable.Creator<PowerInfoPerApp> CREATOR = new Parcelable.Creator() {
        public PowerInfoPerApp createFromParcel(Parcel in) {
        		PowerInfoPerApp info = new PowerInfoPerApp();
        		// The type is carried as its ordinal, so reordering AppType would change what
        		// existing parcels decode to.
        		info.type = AppType.values()[in.readInt()];
        		info.packageName= in.readString();
        		info.consumption = in.readDouble();
        		info.label = in.readString();
        		info.uid = in.readInt();
        		info.usageTime = in.readLong();
        		// The array must hold three entries in the same order writeToParcel writes them:
        		// background, foreground and hidden.
        		boolean[] arr = new boolean[3];
        		in.readBooleanArray(arr);
        		info.isBackground = arr[0];
        		info.isForeground = arr[1];
        		info.isHidden = arr[2];
                return info;
        }

        public PowerInfoPerApp[] newArray(int size) {
                return new PowerInfoPerApp[size];
        }
    };

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// type must be set before writing, because ordinal is called on it.
		dest.writeInt(type.ordinal());
		dest.writeString(packageName);
		dest.writeDouble(consumption);
		dest.writeString(label);
		dest.writeInt(uid);
		dest.writeLong(usageTime);
		dest.writeBooleanArray(new boolean[]{isBackground, isForeground, isHidden});
	}
}
