/*
 * Client side of a Binder interface for an open device identifier service. Stub.asInterface turns
 * an IBinder into an IOpenDeviceIdentifier. Proxy turns getOaid and isOaidTrackLimited into
 * synchronous transactions on the remote binder, each writing the same interface descriptor first.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The interface of OpenDeviceIdentifierService —— AIDL defined
 */
public interface IOpenDeviceIdentifier extends IInterface {
    abstract class Stub extends Binder implements IOpenDeviceIdentifier {

        /**
         * A null binder gives null; a binder whose local interface already implements
         * IOpenDeviceIdentifier is returned directly, and any other binder is wrapped in a new
         * Proxy.
         */
        public static IOpenDeviceIdentifier asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            return localInterface == null || !(localInterface instanceof IOpenDeviceIdentifier) ? new Proxy(binder) : (IOpenDeviceIdentifier) localInterface;
        }

        public static class Proxy implements IOpenDeviceIdentifier {
            public IBinder remote;


            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaid() throws RemoteException {
                // Both Parcels come from the pool and are recycled in finally, so they go back
                // even when transact or readException throws.
                Parcel data = Parcel.obtain(), reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    remote.transact(1, data, reply, 0);
                    // Rethrows an exception the remote side wrote into the reply, before the
                    // result is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isOaidTrackLimited() throws RemoteException {
                Parcel data = Parcel.obtain(), reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    // The boolean is sent as an int, where any non-zero value means true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }


    String getOaid() throws RemoteException;

    boolean isOaidTrackLimited() throws RemoteException;
}
