/*
 * Binder interface for two long properties, a value and a timestamp, each with a getter and a
 * setter. Stub dispatches incoming transactions by code to the four abstract methods, and Proxy
 * turns each method into one transaction through a shared call helper. Codes count up from
 * FIRST_CALL_TRANSACTION in method order, so both sides need the same numbering and DESCRIPTOR.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the capacity value store (a value and its timestamp), with its stub and
 * proxy in the usual AIDL form.
 */
public interface IValueStore extends IInterface {
    /**
     * Written as the interface token and checked on every call, so it must match the remote side's
     * string exactly.
     */
    String DESCRIPTOR = "com.qihoo360.mobilesafe.opti.powerctl.util.ICapacityImpl";

    long getValue() throws RemoteException;

    long getTimestamp() throws RemoteException;

    void setValue(long value) throws RemoteException;

    void setTimestamp(long timestamp) throws RemoteException;

    /**
     * Server side: subclasses implement the four calls.
     */
    abstract class Stub extends Binder implements IValueStore {
        /**
         * The codes follow the order getValue, getTimestamp, setValue, setTimestamp. A peer that
         * numbers them differently would run the wrong method.
         */
        static final int TRANSACTION_GET_VALUE = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_GET_TIMESTAMP = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_SET_VALUE = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_SET_TIMESTAMP = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IValueStore asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from this process returns the Stub itself, so calls run directly. A remote
            // binder gets a Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IValueStore) {
                return (IValueStore) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The descriptor query is answered without checking a token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_GET_VALUE:
                    // Every call checks the token first. On a mismatch enforceInterface throws
                    // before the method runs.
                    data.enforceInterface(DESCRIPTOR);
                    long value = getValue();
                    reply.writeNoException();
                    reply.writeLong(value);
                    return true;
                case TRANSACTION_GET_TIMESTAMP:
                    data.enforceInterface(DESCRIPTOR);
                    long timestamp = getTimestamp();
                    reply.writeNoException();
                    reply.writeLong(timestamp);
                    return true;
                case TRANSACTION_SET_VALUE:
                    // The setters read the one long the proxy wrote after the token. They reply
                    // with only the no-exception header.
                    data.enforceInterface(DESCRIPTOR);
                    setValue(data.readLong());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_SET_TIMESTAMP:
                    data.enforceInterface(DESCRIPTOR);
                    setTimestamp(data.readLong());
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side for a binder of another process.
         */
        static class Proxy implements IValueStore {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Shared path for all four calls. It writes the token, then arg if it is not null, and
             * sends synchronously with flag 0. It rethrows any server exception, and reads a long
             * only when hasResult is true. Setters get 0 back and discard it.
             */
            private long call(int code, Long arg, boolean hasResult) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (arg != null) {
                        // The boxed Long lets null mean "no argument", so a getter sends only the
                        // token. For example, setValue(5) sends the token followed by 5.
                        data.writeLong(arg);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    // The server writes a long only for getters. hasResult keeps a setter from
                    // reading past the end of its reply.
                    return hasResult ? reply.readLong() : 0L;
                } finally {
                    // Recycled in finally, so both parcels are released even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long getValue() throws RemoteException {
                return call(TRANSACTION_GET_VALUE, null, true);
            }

            @Override
            public long getTimestamp() throws RemoteException {
                return call(TRANSACTION_GET_TIMESTAMP, null, true);
            }

            @Override
            public void setValue(long value) throws RemoteException {
                call(TRANSACTION_SET_VALUE, value, false);
            }

            @Override
            public void setTimestamp(long timestamp) throws RemoteException {
                call(TRANSACTION_SET_TIMESTAMP, timestamp, false);
            }
        }
    }
}
