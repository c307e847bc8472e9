// Stand-in for Alibaba's network library (ParcelableRequest, a request sent across processes; obfuscated field names): a Parcelable record of its URL, method and sequence name.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** A request handed to the network process. */
public class ParcelableRequest implements Parcelable {
    public String url;
    public String method;
    /** Sequence name of the request in logs. */
    public String l;

    public static final Creator<ParcelableRequest> CREATOR = new Creator<ParcelableRequest>() {
        @Override
        public ParcelableRequest createFromParcel(Parcel in) {
            ParcelableRequest request = new ParcelableRequest();
            request.url = in.readString();
            request.method = in.readString();
            request.l = in.readString();
            return request;
        }

        @Override
        public ParcelableRequest[] newArray(int size) {
            return new ParcelableRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(method);
        dest.writeString(l);
    }
}
