/*
 * Binder interface of night mode, written by hand in the layout AIDL generates. A server
 * subclasses ServiceStub and implements the four calls. A client passes its IBinder to
 * asInterface, which returns the stub itself inside the same process and a Proxy otherwise. Each
 * call is one transaction: the proxy writes the interface token and an optional int; the stub
 * checks the token, runs the method and writes the no-exception header and any result; the proxy
 * then reads them back in that order.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of night mode (the switch and turning it on or off now), with its stub and
 * proxy in the usual AIDL form.
 */
public interface NightModeService extends IInterface {
    /**
     * Both sides must use the same descriptor; enforceInterface rejects any parcel carrying a
     * different token.
     */
    String DESCRIPTOR = "unnamed.NightModeService";

    boolean isNightModeEnabled() throws RemoteException;

    void setNightModeEnabled(boolean enabled) throws RemoteException;

    void enableNightMode() throws RemoteException;

    void disableNightMode() throws RemoteException;

    /**
     * Server side: subclasses implement the four calls.
     */
    abstract class ServiceStub extends Binder implements NightModeService {
        /**
         * The stub and the proxy share these codes; they count up from FIRST_CALL_TRANSACTION, and
         * both sides must agree on them.
         */
        static final int TRANSACTION_IS_ENABLED = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_SET_ENABLED = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_ENABLE = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_DISABLE = IBinder.FIRST_CALL_TRANSACTION + 3;

        public ServiceStub() {
            // attachInterface lets queryLocalInterface find this object, which is how asInterface
            // skips the proxy inside the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static NightModeService asInterface(IBinder binder) {
            // A null binder gives a null interface, not a proxy.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof NightModeService) {
                return (NightModeService) local;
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
                case INTERFACE_TRANSACTION:
                    // Answers a descriptor query so a caller can check which interface this binder
                    // serves.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_IS_ENABLED:
                    data.enforceInterface(DESCRIPTOR);
                    boolean enabled = isNightModeEnabled();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false; the proxy reads
                    // any non-zero value as true.
                    reply.writeInt(enabled ? 1 : 0);
                    return true;
                case TRANSACTION_SET_ENABLED:
                    data.enforceInterface(DESCRIPTOR);
                    setNightModeEnabled(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_ENABLE:
                    data.enforceInterface(DESCRIPTOR);
                    enableNightMode();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_DISABLE:
                    data.enforceInterface(DESCRIPTOR);
                    disableNightMode();
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side for a binder of another process.
         */
        static class Proxy implements NightModeService {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends one transaction and returns the reply, which the caller must read and recycle;
             * the data parcel is recycled here in every case. A null arg writes nothing after the
             * token, matching the calls whose stub side reads no int.
             */
            private Parcel call(int code, Integer arg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (arg != null) {
                        data.writeInt(arg);
                    }
                    // Flags 0 make the call synchronous, so transact waits for the reply.
                    remote.transact(code, data, reply, 0);
                    // readException rethrows an exception reported by the remote side, so a failed
                    // call throws here before any result is read.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    // On failure the caller never gets the reply, so it is recycled here before
                    // rethrowing.
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public boolean isNightModeEnabled() throws RemoteException {
                Parcel reply = call(TRANSACTION_IS_ENABLED, null);
                // Reads the int the stub wrote after the no-exception header.
                boolean enabled = reply.readInt() != 0;
                reply.recycle();
                return enabled;
            }

            @Override
            public void setNightModeEnabled(boolean enabled) throws RemoteException {
                // true goes as 1 and false as 0; the stub treats any non-zero value as true.
                call(TRANSACTION_SET_ENABLED, enabled ? 1 : 0).recycle();
            }

            @Override
            public void enableNightMode() throws RemoteException {
                call(TRANSACTION_ENABLE, null).recycle();
            }

            @Override
            public void disableNightMode() throws RemoteException {
                call(TRANSACTION_DISABLE, null).recycle();
            }
        }
    }
}
