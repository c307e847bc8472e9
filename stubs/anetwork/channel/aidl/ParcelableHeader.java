// Stand-in for Alibaba's network library (ParcelableHeader, response headers sent across processes): a Parcelable record.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/** Status code and headers of a response. */
public class ParcelableHeader implements Parcelable {
    public final int responseCode;
    @SuppressWarnings("rawtypes")
    public final Map header;

    @SuppressWarnings("rawtypes")
    public ParcelableHeader(int responseCode, Map header) {
        this.responseCode = responseCode;
        this.header = header;
    }

    public static final Creator<ParcelableHeader> CREATOR = new Creator<ParcelableHeader>() {
        @Override
        public ParcelableHeader createFromParcel(Parcel in) {
            int code = in.readInt();
            HashMap<?, ?> map = in.readHashMap(ParcelableHeader.class.getClassLoader());
            return new ParcelableHeader(code, map);
        }

        @Override
        public ParcelableHeader[] newArray(int size) {
            return new ParcelableHeader[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(responseCode);
        dest.writeMap(header);
    }
}
