package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Defines an AIDL-style Binder interface through which one side asks whether downloading is
 * forbidden and passes a list of forbidden URLs. Stub is the receiving side: it registers itself
 * under the descriptor string and turns incoming transaction codes into calls on its abstract
 * methods. Proxy is the calling side: it packs arguments into a Parcel, sends them over the remote
 * binder with the matching code, and unpacks the reply. Both sides must agree on code 1 for the
 * URL list and code 2 for the flag.
 */
public interface DownloadForbiddenCallback extends IInterface {
    boolean isForbidden() throws RemoteException;

    void onForbiddenUrls(List<String> urls) throws RemoteException;

    public abstract static class Stub extends Binder implements DownloadForbiddenCallback {

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object in the same
            // process, so asInterface can skip the proxy.
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process
         * and implements the interface, and otherwise a Proxy that marshals each call.
         */
        public static DownloadForbiddenCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
                return (DownloadForbiddenCallback) (localInterface != null && localInterface instanceof DownloadForbiddenCallback ? (DownloadForbiddenCallback) localInterface : new Stub.Proxy(binder));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case checks the interface token written by Proxy, runs the method, then writes
            // no-exception before any result, in the order Proxy reads them back.
            switch (code) {
                case 1:
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
                    this.onForbiddenUrls(data.createStringArrayList());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
                    boolean forbidden = this.isForbidden();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false; Proxy treats any
                    // nonzero value as true.
                    reply.writeInt(forbidden ? 1 : 0);
                    return true;
                case 1598968902:
                    // This code answers with the descriptor string alone, as the standard Binder
                    // interface query expects.
                    reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements DownloadForbiddenCallback {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public boolean isForbidden() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
                    this.mRemote.transact(2, data, reply, 0);
                    // readException rethrows an exception reported by the remote side before any
                    // result is read.
                    reply.readException();
                    boolean forbidden;
                    if (reply.readInt() != 0) {
                        forbidden = true;
                    } else {
                        forbidden = false;
                    }

                    result = forbidden;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public void onForbiddenUrls(List<String> urls) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
                    data.writeStringList(urls);
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
