// Stand-in for Alibaba's network library (NetworkResponse, a finished request's result sent across processes; obfuscated field names as the library ships them): a Parcelable record.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

/** Result of one request. */
public class NetworkResponse implements Parcelable {
    /** Status code (negative: library error). */
    public int statusCode;
    /** Description of the result. */
    public String b;
    /** Body bytes. */
    public byte[] c;
    /** Response headers. */
    public Map<String, List<String>> d;
    /** Statistics of the request. */
    public Object e;

    /**
     * Unlike the library's class, this stub has no CREATOR, so Parcels can write it but not read
     * it back.
     */
    public NetworkResponse() {
    }

    public NetworkResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    /** Sets the status code. */
    public void a(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(b);
        dest.writeInt(c == null ? -1 : c.length);
        if (c != null) {
            dest.writeByteArray(c);
        }
        dest.writeMap(d);
    }
}
