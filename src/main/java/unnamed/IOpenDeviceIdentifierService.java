/*
 * Client side of a binder interface that returns an open device identifier and a tracking-limited
 * flag from another process. Stub here only turns a bound service's IBinder into a callable object
 * through asInterface and holds the two transaction codes. Proxy2 writes the descriptor token,
 * sends a blocking transaction and reads either a string or an int-encoded boolean from the reply.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenDeviceIdentifierService extends IInterface {

    String getOpenDeviceId() throws RemoteException;

    boolean isTrackingLimited() throws RemoteException;

    abstract class Stub extends Binder implements IOpenDeviceIdentifierService {

        public static IOpenDeviceIdentifierService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // The descriptor literal appears here and in each Proxy2 call; every copy has to equal
            // the serving side's descriptor for the token check there to pass.
            IInterface iin = obj.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            if (iin != null && iin instanceof IOpenDeviceIdentifierService) {
                return ((IOpenDeviceIdentifierService) iin);
            }
            // Whenever no local implementation is found, a new proxy is created for each call to
            // asInterface.
            return new Proxy2(obj);
        }

        public static class Proxy2 implements IOpenDeviceIdentifierService {

            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOpenDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    // The codes are FIRST_CALL_TRANSACTION plus 0 and plus 1, so they must equal
                    // the codes the serving side assigns to these two methods.
                    remote.transact(Stub.TRANSACTION_getOpenDeviceId, data, reply, 0);
                    reply.readException();
                    // Yields null if the service wrote a null string.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isTrackingLimited() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    remote.transact(Stub.TRANSACTION_isTrackingLimited, data, reply, 0);
                    reply.readException();
                    // Any nonzero int from the service reads as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        static final int TRANSACTION_getOpenDeviceId = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_isTrackingLimited = IBinder.FIRST_CALL_TRANSACTION + 1;

    }
}
