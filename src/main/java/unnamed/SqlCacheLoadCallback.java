/*
 * Defines a Binder callback that delivers two maps to a listener, possibly in another process. The
 * stub receives calls, and asInterface turns an IBinder into either the local stub or a proxy that
 * marshals the call. Both sides must agree on the descriptor, transaction code 1 and the order of
 * the maps.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface SqlCacheLoadCallback extends IInterface {
    void onSqlCacheLoaded(Map map, Map map2) throws RemoteException;

    public static abstract class SqlCacheLoadCallbackStub extends Binder implements SqlCacheLoadCallback {
        public IBinder asBinder() {
            return this;
        }

        public static SqlCacheLoadCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from the same process returns its attached stub directly; any other binder
            // is wrapped in a proxy.
            IInterface iin = obj.queryLocalInterface("com.ss.android.socialbase.downloader.db.ISqlCacheLoadCompleteCallbackAidl");
            if (iin == null || !(iin instanceof SqlCacheLoadCallback)) {
                return new SqlCacheLoadCallbackProxy(obj);
            }
            return (SqlCacheLoadCallback) iin;
        }

        public static class SqlCacheLoadCallbackProxy implements SqlCacheLoadCallback {
            public IBinder remote;

            public SqlCacheLoadCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onSqlCacheLoaded(Map downloadInfoMap, Map downloadInfoProgressMap) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.ss.android.socialbase.downloader.db.ISqlCacheLoadCompleteCallbackAidl");
                    // The maps are written in the same order the stub reads them back with
                    // readHashMap.
                    _data.writeMap(downloadInfoMap);
                    _data.writeMap(downloadInfoProgressMap);
                    // Flags of 0 make this a blocking call, and readException rethrows any
                    // exception the remote side reported.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels are recycled even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public SqlCacheLoadCallbackStub() {
            // Registers this object under the descriptor so that queryLocalInterface finds it for
            // callers in the same process.
            attachInterface(this, "com.ss.android.socialbase.downloader.db.ISqlCacheLoadCompleteCallbackAidl");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                // Rejects a call whose interface token does not match the one the proxy writes.
                data.enforceInterface("com.ss.android.socialbase.downloader.db.ISqlCacheLoadCompleteCallbackAidl");
                ClassLoader loader = getClass().getClassLoader();
                onSqlCacheLoaded(data.readHashMap(loader), data.readHashMap(loader));
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("com.ss.android.socialbase.downloader.db.ISqlCacheLoadCompleteCallbackAidl");
                return true;
            }
        }
    }
}
