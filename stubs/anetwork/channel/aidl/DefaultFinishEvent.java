// Stand-in for Alibaba's network library (DefaultFinishEvent, the end of a request sent across processes): a Parcelable record.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** End of a request: its code and description. */
public class DefaultFinishEvent implements Parcelable {
    public final int code;
    public final String desc;

    public DefaultFinishEvent(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static final Creator<DefaultFinishEvent> CREATOR = new Creator<DefaultFinishEvent>() {
        @Override
        public DefaultFinishEvent createFromParcel(Parcel in) {
            return new DefaultFinishEvent(in.readInt(), in.readString());
        }

        @Override
        public DefaultFinishEvent[] newArray(int size) {
            return new DefaultFinishEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(desc);
    }
}
