/*
 * Binder interface for reading sleep-mode lists and toggling the sleep flag across processes.
 * Callers obtain an instance from Stub.asInterface, which returns the local object for
 * same-process binders and otherwise wraps the binder in Proxy2. Proxy2 writes the descriptor
 * token and any argument into a Parcel and sends it with a transaction code. On the serving side
 * Stub.onTransact checks the token, calls the matching abstract method and writes the result back.
 * Both ends read the same code constants and must agree on the order in which values are written
 * and read.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.talrobex.newbattery.antivirus.autostart.IntelligentSleepBean;

import java.util.List;

/**
 * Each method declares RemoteException because a call may cross a process boundary.
 */
public interface IIntelligentSleepData extends IInterface {

    boolean isSleepEnabled() throws RemoteException;

    List<String> getWhitelist() throws RemoteException;

    /**
     * The only call that carries an argument; the flag is sent as an int, 1 for true and 0 for
     * false.
     */
    void setSleepEnabled(boolean enable) throws RemoteException;

    /**
     * Beans travel as a typed list, which relies on IntelligentSleepBean's CREATOR to rebuild them
     * on the receiving side.
     */
    List<IntelligentSleepBean> getSleepBeans() throws RemoteException;

    List<String> getProtectedList() throws RemoteException;

    List<String> getBlacklist() throws RemoteException;

    List<String> getRecentList() throws RemoteException;

    List<String> getAutoStartList() throws RemoteException;

    abstract class Stub extends Binder implements IIntelligentSleepData {

        /**
         * Token that Proxy2 writes and Stub checks; both ends must use the same string, or
         * enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.talrobex.newbattery.antivirus.autostart.IIntelligentSleepData";

        /**
         * Codes 1 to 8 are not assigned in declaration order; onTransact and Proxy2 both read
         * these constants, so each code pairs with the same method on both sides.
         */
        static final int TRANSACTION_getAutoStartList = 2;

        static final int TRANSACTION_getBlacklist = 3;

        static final int TRANSACTION_getProtectedList = 4;

        static final int TRANSACTION_getRecentList = 6;

        static final int TRANSACTION_isSleepEnabled = 7;

        static final int TRANSACTION_getSleepBeans = 1;

        static final int TRANSACTION_setSleepEnabled = 8;

        static final int TRANSACTION_getWhitelist = 5;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it for
            // callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. A local match is returned directly, so in-process calls skip
         * marshalling. Any other binder is wrapped in a new Proxy2.
         */
        public static IIntelligentSleepData asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IIntelligentSleepData) {
                return (IIntelligentSleepData) iin;
            }
            return new Proxy2(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // The framework's descriptor query is answered with DESCRIPTOR and needs no
                    // token check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getSleepBeans: {
                    // enforceInterface must run first: it consumes the token Proxy2 wrote and
                    // throws SecurityException when it does not match.
                    data.enforceInterface(DESCRIPTOR);
                    List<IntelligentSleepBean> stringList = this.getSleepBeans();
                    // writeNoException goes before the payload because Proxy2 calls readException
                    // before reading the result.
                    reply.writeNoException();
                    reply.writeTypedList(stringList);
                    return true;
                }
                case TRANSACTION_getAutoStartList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> stringList = this.getAutoStartList();
                    reply.writeNoException();
                    reply.writeStringList(stringList);
                    return true;
                }
                case TRANSACTION_getBlacklist: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> stringList = this.getBlacklist();
                    reply.writeNoException();
                    reply.writeStringList(stringList);
                    return true;
                }
                case TRANSACTION_getProtectedList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> stringList = this.getProtectedList();
                    reply.writeNoException();
                    reply.writeStringList(stringList);
                    return true;
                }
                case TRANSACTION_getWhitelist: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> stringList = this.getWhitelist();
                    reply.writeNoException();
                    reply.writeStringList(stringList);
                    return true;
                }
                case TRANSACTION_getRecentList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> stringList = this.getRecentList();
                    reply.writeNoException();
                    reply.writeStringList(stringList);
                    return true;
                }
                case TRANSACTION_isSleepEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean sleepEnabled = isSleepEnabled();
                    reply.writeNoException();
                    // The boolean is sent as an int; Proxy2 treats any nonzero value as true.
                    reply.writeInt(sleepEnabled ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setSleepEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the single int Proxy2 wrote after the token, and any nonzero value
                    // enables sleep.
                    this.setSleepEnabled(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, so asInterface on it from the same process returns this
            // same object.
            return this;
        }

        public static class Proxy2 implements IIntelligentSleepData {

            /**
             * Binder that every proxied call is sent through, and the one asBinder returns.
             */
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSleepEnabled() throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // With flags 0 the call is a blocking two-way transaction, so reply is filled
                    // in before transact returns.
                    remote.transact(Stub.TRANSACTION_isSleepEnabled, data, reply, 0);
                    // Rethrows any exception the server recorded with its reply, before a result
                    // is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setSleepEnabled(boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Written after the token, which matches the order of readInt in onTransact.
                    data.writeInt(enable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_setSleepEnabled, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<IntelligentSleepBean> getSleepBeans() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getSleepBeans, data, reply, 0);
                    reply.readException();
                    // Rebuilds the beans with CREATOR; a null list written by the server comes
                    // back as null.
                    return reply.createTypedArrayList(IntelligentSleepBean.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<String> getAutoStartList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getAutoStartList, data, reply, 0);
                    reply.readException();
                    // Reads what writeStringList produced on the server, so a null list comes back
                    // as null. The blacklist, protected, recent and whitelist calls below follow
                    // this same pattern with their own codes.
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<String> getBlacklist() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getBlacklist, data, reply, 0);
                    reply.readException();
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<String> getProtectedList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getProtectedList, data, reply, 0);
                    reply.readException();
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<String> getRecentList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getRecentList, data, reply, 0);
                    reply.readException();
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<String> getWhitelist() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getWhitelist, data, reply, 0);
                    reply.readException();
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

    }

}
