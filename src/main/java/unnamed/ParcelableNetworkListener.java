/*
 * Defines a Binder interface for network callbacks (progress, completion, response headers,
 * input-stream registration and a result code) together with both sides of the call. Stub receives
 * transactions and dispatches them to the implementing object. Proxy2 turns calls on a remote
 * IBinder into numbered transactions. Both sides must agree on codes 1 to 5 and on each parcel
 * layout: the interface token first, then the arguments in a fixed order, with each nullable
 * object preceded by an int flag of 1 or 0.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;

public interface ParcelableNetworkListener extends IInterface {
    void onFinished(DefaultFinishEvent defaultFinishEvent) throws RemoteException;

    void onProgress(DefaultProgressEvent defaultProgressEvent) throws RemoteException;

    boolean onResponseHeader(int i, ParcelableHeader parcelableHeader) throws RemoteException;

    void registerCallback(ParcelableInputStream parcelableInputStream) throws RemoteException;

    byte getResultCode() throws RemoteException;

    /**
     * Subclasses implement the five callbacks; the constructor attaches this object under
     * DESCRIPTOR, so an asInterface call in the same process finds it.
     */
    public static abstract class Stub extends Binder implements ParcelableNetworkListener {
        private static final String DESCRIPTOR = "anetwork.channel.aidl.ParcelableNetworkListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ParcelableNetworkListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A local object registered under DESCRIPTOR is returned directly with no parceling.
            // Any other binder, including one from another process, is wrapped in a new Proxy2.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ParcelableNetworkListener)) ? new Proxy2(iBinder) : (ParcelableNetworkListener) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Codes 1 to 5 map to onProgress, onFinished, onResponseHeader, registerCallback and
            // getResultCode, matching the codes each Proxy2 method sends.
            switch (i) {
                case 1:
                    parcel.enforceInterface(DESCRIPTOR);
                    // The flag int is read first: a nonzero value means a DefaultProgressEvent
                    // follows in the parcel, and zero delivers null.
                    onProgress(parcel.readInt() != 0 ? DefaultProgressEvent.CREATOR.createFromParcel(parcel) : null);
                    parcel2.writeNoException();
                    return true;
                case 2:
                    parcel.enforceInterface(DESCRIPTOR);
                    onFinished(parcel.readInt() != 0 ? DefaultFinishEvent.CREATOR.createFromParcel(parcel) : null);
                    parcel2.writeNoException();
                    return true;
                case 3:
                    parcel.enforceInterface(DESCRIPTOR);
                    // The status int is read before the header flag because Proxy2 writes them in
                    // that order; the boolean result is replied as 1 or 0.
                    boolean onResponseHeader = onResponseHeader(parcel.readInt(), parcel.readInt() != 0 ? ParcelableHeader.CREATOR.createFromParcel(parcel) : null);
                    parcel2.writeNoException();
                    parcel2.writeInt(onResponseHeader ? 1 : 0);
                    return true;
                case 4:
                    parcel.enforceInterface(DESCRIPTOR);
                    // The binder read from the parcel is wrapped through
                    // ParcelableInputStream.Stub.asInterface before it is passed to
                    // registerCallback.
                    registerCallback(ParcelableInputStream.Stub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                case 5:
                    parcel.enforceInterface(DESCRIPTOR);
                    byte resultCode = getResultCode();
                    parcel2.writeNoException();
                    parcel2.writeByte(resultCode);
                    return true;
                // This code replies with just the DESCRIPTOR string and checks no interface token.
                case 1598968902:
                    parcel2.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Any other code goes to Binder's own handling.
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        public static class Proxy2 implements ParcelableNetworkListener {
            /**
             * The remote binder that every call is sent to; asBinder returns it.
             */
            public IBinder mRemote;

            public Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onProgress(DefaultProgressEvent progressEvent) throws RemoteException {
                // Each proxy call obtains a request parcel and a reply parcel and recycles both in
                // finally, so they are released even when transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (progressEvent != null) {
                        obtain.writeInt(1);
                        progressEvent.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    this.mRemote.transact(1, obtain, obtain2, 0);
                    // readException rethrows any exception the remote side wrote into the reply,
                    // so a failure there reaches the caller.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void onFinished(DefaultFinishEvent finishEvent) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (finishEvent != null) {
                        obtain.writeInt(1);
                        finishEvent.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    this.mRemote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean onResponseHeader(int i, ParcelableHeader parcelableHeader) throws RemoteException {
                boolean z = true;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeInt(i);
                    if (parcelableHeader != null) {
                        obtain.writeInt(1);
                        parcelableHeader.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    this.mRemote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    // The reply int that follows the exception header becomes the result: 0 gives
                    // false and any other value gives true, mirroring the writeInt in case 3.
                    if (obtain2.readInt() == 0) {
                        z = false;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void registerCallback(ParcelableInputStream parcelableInputStream) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null stream is written as a null binder.
                    obtain.writeStrongBinder(parcelableInputStream != null ? parcelableInputStream.asBinder() : null);
                    this.mRemote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public byte getResultCode() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(5, obtain, obtain2, 0);
                    obtain2.readException();
                    // The result byte is read only after readException, matching case 5, which
                    // writes the no-exception header before the byte.
                    return obtain2.readByte();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
