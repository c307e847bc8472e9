/*
 * AIDL-style binder interface with one call. The Stub answers it on the server side, asInterface
 * gives callers either the local object or a Proxy, and the Proxy packs the call into a
 * transaction. Both sides must agree on DESCRIPTOR and the transaction code, or the call is
 * rejected.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of a power state service ("_power_state" in the service manager) that tells
 * the minutes left until the battery is full; -1 or 0 when it does not know.
 */
public interface IPowerService extends IInterface {
    String DESCRIPTOR = "unnamed.IPowerService";

    long getChargeRemainingTime() throws RemoteException;

    /**
     * Server side: a subclass implements the call.
     */
    abstract class Stub extends Binder implements IPowerService {
        /**
         * The only call uses the first transaction code. Any added call needs a higher code,
         * numbered the same way on both sides.
         */
        static final int TRANSACTION_GET_CHARGE_REMAINING_TIME = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPowerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Within the same process, queryLocalInterface returns the Stub itself, so calls skip
            // parceling. Otherwise a Proxy wraps the binder.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPowerService) {
                return (IPowerService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the descriptor query so a client can check which interface the binder
            // implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_GET_CHARGE_REMAINING_TIME) {
                // enforceInterface throws SecurityException when the token does not match
                // DESCRIPTOR, and then the method never runs.
                data.enforceInterface(DESCRIPTOR);
                long time = getChargeRemainingTime();
                // The no-exception header must come before the result, because the proxy reads
                // that header first.
                reply.writeNoException();
                reply.writeLong(time);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side for a binder of another process.
         */
        static class Proxy implements IPowerService {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public long getChargeRemainingTime() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_GET_CHARGE_REMAINING_TIME, data, reply, 0);
                    // readException rethrows an exception the server wrote. The long is read only
                    // when the call succeeded.
                    reply.readException();
                    return reply.readLong();
                } finally {
                    // Both parcels are recycled in finally, including when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
