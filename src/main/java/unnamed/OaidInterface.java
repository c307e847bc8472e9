/*
 * Binder interface with a single call, getOaid, that returns a string from a service.
 * Stub.asInterface returns the local object when the binder lives in this process and implements
 * the interface; otherwise it returns a Proxy2 that sends the call across the binder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidInterface extends IInterface {

    // 返回oaid
    String getOaid() throws RemoteException;

    abstract class Stub extends Binder implements OaidInterface {

        public static OaidInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // The same descriptor string is written as the interface token in getOaid, so both
            // sides must agree on it.
            IInterface iInterface = binder.queryLocalInterface("com.bun.lib.MsaIdInterface");
            if (iInterface != null && iInterface instanceof OaidInterface) {
                return (OaidInterface) iInterface;
            }

            return new Proxy2(binder);
        }

        public static class Proxy2 implements OaidInterface {

            public IBinder remote;

            public Proxy2(IBinder binder) {
                remote = binder;
            }


            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaid() throws RemoteException {

                Parcel mdata = Parcel.obtain();
                Parcel mreply = Parcel.obtain();

                try {
                    mdata.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    remote.transact(3, mdata, mreply, 0);
                    // readException rethrows any exception the remote side wrote to the reply
                    // before the string is read; the finally block recycles both parcels on every
                    // path.
                    mreply.readException();
                    String mres = mreply.readString();
                    return mres;
                } finally {
                    mreply.recycle();
                    mdata.recycle();
                }

            }


        }

    }

}
