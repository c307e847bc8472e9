// Stand-in for com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo of the 360 clean SDK (no public
// registry serves it): one trash entry (a file or folder) found by BaseClearHelper.
package com.qihoo.cleandroid.sdk.i.trashclear;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One piece of trash: its path, size, owning package and whether it is selected for cleaning.
 */
public class TrashInfo implements Parcelable {
    public String path;
    public String desc;
    public String packageName;
    public String clearAdvice;
    public long size;
    public boolean isSelected;
    public int type;
    public int dataType;
    public int clearType;
    public Bundle bundle = new Bundle();

    public TrashInfo() {
    }

    public TrashInfo(Parcel in) {
        path = in.readString();
        desc = in.readString();
        packageName = in.readString();
        clearAdvice = in.readString();
        size = in.readLong();
        isSelected = in.readInt() != 0;
        type = in.readInt();
        dataType = in.readInt();
        clearType = in.readInt();
        bundle = in.readBundle(TrashInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(desc);
        dest.writeString(packageName);
        dest.writeString(clearAdvice);
        dest.writeLong(size);
        dest.writeInt(isSelected ? 1 : 0);
        dest.writeInt(type);
        dest.writeInt(dataType);
        dest.writeInt(clearType);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrashInfo> CREATOR = new Creator<TrashInfo>() {
        @Override
        public TrashInfo createFromParcel(Parcel source) {
            return new TrashInfo(source);
        }

        @Override
        public TrashInfo[] newArray(int size) {
            return new TrashInfo[size];
        }
    };
}
