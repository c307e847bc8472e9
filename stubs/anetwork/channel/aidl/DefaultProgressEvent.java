// Stand-in for Alibaba's network library (DefaultProgressEvent, a body chunk sent across processes): a Parcelable record.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** One received chunk of a response body. */
public class DefaultProgressEvent implements Parcelable {
    public final int index;
    public final int size;
    public final int total;
    public final byte[] bytes;

    public DefaultProgressEvent(int index, int size, int total, byte[] bytes) {
        this.index = index;
        this.size = size;
        this.total = total;
        this.bytes = bytes;
    }

    public static final Creator<DefaultProgressEvent> CREATOR = new Creator<DefaultProgressEvent>() {
        @Override
        public DefaultProgressEvent createFromParcel(Parcel in) {
            int index = in.readInt();
            int size = in.readInt();
            int total = in.readInt();
            byte[] bytes = new byte[in.readInt()];
            in.readByteArray(bytes);
            return new DefaultProgressEvent(index, size, total, bytes);
        }

        @Override
        public DefaultProgressEvent[] newArray(int n) {
            return new DefaultProgressEvent[n];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(size);
        dest.writeInt(total);
        byte[] data = bytes == null ? new byte[0] : bytes;
        dest.writeInt(data.length);
        dest.writeByteArray(data);
    }
}
