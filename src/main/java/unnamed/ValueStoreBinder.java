/*
 * Binder service exposing a long value and a timestamp kept in static ValueStoreState fields. The
 * setters write each field independently, and getValue returns the value only when both fields are
 * positive and the timestamp is fresh.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.Date;

public class ValueStoreBinder extends IValueStore.Stub {
    public static ValueStoreBinder instance;

    /**
     * Lazily creates one shared instance, but only after AppOpsUtils.isReady() is true; before
     * that, every call throws IllegalStateException.
     */
    public static IBinder getInstance() {
        if (AppOpsUtils.isReady()) {
            if (instance == null) {
                instance = new ValueStoreBinder();
            }
            return instance;
        }
        throw new IllegalStateException();
    }

    // Returns the stored value only while its timestamp lies within the last 24 hours.
    @Override
    public long getValue() throws RemoteException {
        Date date = new Date();
        // With value 5 stored one second ago, the result is 5. A timestamp equal to now or in the
        // future gives -1, as does an age of exactly 86400000 ms, and so does a value or timestamp
        // of zero or below.
        if (ValueStoreState.value <= 0 || ValueStoreState.timestamp <= 0 || date.getTime() - ValueStoreState.timestamp <= 0 || date.getTime() - ValueStoreState.timestamp >= 86400000) {
            return -1;
        }
        return ValueStoreState.value;
    }

    @Override
    public long getTimestamp() throws RemoteException {
        // The timestamp is returned raw, without the freshness checks that getValue applies.
        return ValueStoreState.timestamp;
    }

    @Override
    public void setValue(long value) throws RemoteException {
        ValueStoreState.value = value;
    }

    @Override
    public void setTimestamp(long timestamp) throws RemoteException {
        ValueStoreState.timestamp = timestamp;
    }
}
