/*
 * Queries an identifier service over a raw binder. asInterface wraps the IBinder; queryIds makes
 * two transactions and returns the id string and a boolean as a Pair, or null when the service is
 * null.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;

public final class OpenDeviceIdProxy implements ServiceConnector.IdCallback {

    @Override
    public Object queryIds(Object service) throws RemoteException {
        IOpenDeviceService deviceService = (IOpenDeviceService) service;
        Pair<String, Boolean> pair;
        if (deviceService == null) {
            pair = null;
        } else {
            // The cast requires the proxy type, because the raw remote binder is read from it.
            IOpenDeviceService.Stub.Proxy proxy = (IOpenDeviceService.Stub.Proxy) deviceService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;
            try {
                // Each call writes the interface token, transacts, and reads the exception header
                // before the result; readException rethrows a failure from the remote side.
                data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                proxy.remote.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Parcel data2 = Parcel.obtain();
            Parcel reply2 = Parcel.obtain();
            boolean flag;
            try {
                data2.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                proxy.remote.transact(2, data2, reply2, 0);
                reply2.readException();
                // Transaction 2 returns an int that is read as a boolean: any non-zero value is
                // true.
                flag = reply2.readInt() != 0;
            } finally {
                reply2.recycle();
                data2.recycle();
            }
            pair = new Pair<>(id, flag);
        }
        return pair;
    }

    @Override
    public Object asInterface(IBinder service) {
        return IOpenDeviceService.Stub.asInterface(service);
    }
}
