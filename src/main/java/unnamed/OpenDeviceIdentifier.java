/*
 * Defines a Binder interface for a remote service that returns an OAID string and a tracking-limit
 * flag. Stub.asInterface returns the local object when the binder lives in this process. Otherwise
 * it wraps the binder in Proxy, whose methods pack each call into Parcels and block on transact.
 * The descriptor string and the transaction codes 1 and 2 must match the remote side exactly.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenDeviceIdentifier extends IInterface {
    abstract class Stub extends Binder implements OpenDeviceIdentifier {
        public static OpenDeviceIdentifier asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            // queryLocalInterface returns an object only for a same-process binder registered
            // under this descriptor. Every other binder is wrapped in a Proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof OpenDeviceIdentifier)) {
                return new Proxy(iBinder);
            }
            return (OpenDeviceIdentifier) queryLocalInterface;
        }

        public static class Proxy implements OpenDeviceIdentifier {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    // Code 1 selects getOaid. Flag 0 makes this a two-way call that waits for the
                    // reply parcel.
                    this.remote.transact(1, obtain, obtain2, 0);
                    // Rethrows any exception the remote side wrote into the reply before the
                    // result is read.
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    // Both Parcels are recycled in finally, on success and on failure, so they go
                    // back to the pool.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isOaidTrackLimited() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    // The boolean arrives as an int, and any non-zero value means tracking is
                    // limited.
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    String getOaid() throws RemoteException;

    boolean isOaidTrackLimited() throws RemoteException;
}
