/*
 * Binder IPC interface for reading a byte stream across processes. Stub runs on the service side:
 * it unpacks each transaction code and calls the matching local method. Proxy2 runs on the client
 * side: it packs each call into a Parcel and sends it through the remote binder. Both sides must
 * agree on the descriptor token, the numeric codes and the order in which arguments and results
 * are written, because each parcel is read back in exactly the sequence it was written.
 * asInterface returns the local object when caller and service share a process, and otherwise
 * wraps the binder in a proxy.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ParcelableInputStream extends IInterface {

    long skip(int i) throws RemoteException;

    int readRange(byte[] bArr, int i, int i2) throws RemoteException;

    int available() throws RemoteException;

    void close() throws RemoteException;

    int length() throws RemoteException;

    int read(byte[] bArr) throws RemoteException;

    int readByte() throws RemoteException;

    abstract class Stub extends Binder implements ParcelableInputStream {
        private static final String DESCRIPTOR = "anetwork.channel.aidl.ParcelableInputStream";
        /**
         * Transaction codes shared by Stub and Proxy2. They are not numbered in declaration order,
         * and renumbering one breaks any peer still using the old value.
         */
        static final int TRANSACTION_available = 1;
        static final int TRANSACTION_close = 2;
        static final int TRANSACTION_length = 7;
        static final int TRANSACTION_read = 5;
        static final int TRANSACTION_readByte = 3;
        static final int TRANSACTION_readRange = 4;
        static final int TRANSACTION_skip = 6;

        /**
         * Registering the descriptor makes queryLocalInterface return this object to callers in
         * the same process, which asInterface relies on to skip the proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A local implementation is returned directly; otherwise a
         * Proxy2 forwards calls over IPC.
         */
        public static ParcelableInputStream asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ParcelableInputStream)) {
                return new ParcelableInputStream.Stub.Proxy2(obj);
            }
            return (ParcelableInputStream) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the Binder system's request for the interface name. It is
            // answered with the descriptor instead of a method call.
            if (code != INTERFACE_TRANSACTION) {
                switch (code) {
                    case TRANSACTION_available:
                        // enforceInterface checks the caller's interface token first, so a parcel
                        // written for another interface is rejected before any argument is read.
                        data.enforceInterface(DESCRIPTOR);
                        int fileSize = available();
                        reply.writeNoException();
                        reply.writeInt(fileSize);
                        return true;
                    case TRANSACTION_close:
                        data.enforceInterface(DESCRIPTOR);
                        close();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_readByte:
                        data.enforceInterface(DESCRIPTOR);
                        int readByte = readByte();
                        reply.writeNoException();
                        reply.writeInt(readByte);
                        return true;
                    case TRANSACTION_readRange:
                        data.enforceInterface(DESCRIPTOR);
                        // The client sends only the buffer length, or -1 for a null buffer, and
                        // the service allocates a fresh array of that size. For example, a
                        // 4096-byte client buffer becomes a new 4096-byte array here, and the
                        // caller's bytes never cross over.
                        int len = data.readInt();
                        byte[] _arg0 = null;
                        if (len >= 0) {
                            _arg0 = new byte[len];
                        }
                        // The next two ints are offset, then byteCount, in the order
                        // Proxy2.readRange wrote them. The filled array is written after the
                        // result so the proxy can read the count first and copy the bytes back.
                        int len2 = readRange(_arg0, data.readInt(), data.readInt());
                        reply.writeNoException();
                        reply.writeInt(len2);
                        reply.writeByteArray(_arg0);
                        return true;
                    case TRANSACTION_read:
                        data.enforceInterface(DESCRIPTOR);
                        // Uses the same length-only scheme as readRange, without offset or count.
                        int len3 = data.readInt();
                        byte[] _arg02 = null;
                        if (len3 >= 0) {
                            _arg02 = new byte[len3];
                        }
                        int len22 = read(_arg02);
                        reply.writeNoException();
                        reply.writeInt(len22);
                        reply.writeByteArray(_arg02);
                        return true;
                    case TRANSACTION_skip:
                        data.enforceInterface(DESCRIPTOR);
                        // The int count from the client is passed in, and the result is sent back
                        // as a long.
                        long len4 = skip(data.readInt());
                        reply.writeNoException();
                        reply.writeLong(len4);
                        return true;
                    case TRANSACTION_length:
                        data.enforceInterface(DESCRIPTOR);
                        int fileSize1 = length();
                        reply.writeNoException();
                        reply.writeInt(fileSize1);
                        return true;
                    default:
                        // Codes this interface does not define fall back to Binder's default
                        // handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        public static class Proxy2 implements ParcelableInputStream {
            /**
             * Binder of the remote service. Every call goes through transact with flags 0, which
             * is a blocking call, so each method waits for the service's reply.
             */
            public IBinder mRemote;

            public Proxy2(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public int available() throws RemoteException {
                // Each proxy call takes a data and a reply parcel from the pool and recycles both
                // in finally, even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote
                            .transact(ParcelableInputStream.Stub.TRANSACTION_available,
                                    data, reply, 0);
                    // readException rethrows any exception the service wrote, so a service-side
                    // failure reaches the caller here before the result is read.
                    reply.readException();
                    int _result = reply.readInt();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void close() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(ParcelableInputStream.Stub.TRANSACTION_close, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int length() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote
                            .transact(ParcelableInputStream.Stub.TRANSACTION_length,
                                    data, reply, 0);
                    reply.readException();
                    int _result = reply.readInt();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public int read(byte[] buffer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sending -1 for a null buffer makes the Stub pass null to read as well.
                    if (buffer == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(buffer.length);
                    }
                    this.mRemote
                            .transact(ParcelableInputStream.Stub.TRANSACTION_read,
                                    data, reply, 0);
                    reply.readException();
                    int _result = reply.readInt();
                    // Copies the service's array into buffer. readByteArray needs the lengths to
                    // match, which holds because the service allocated exactly buffer.length
                    // bytes.
                    reply.readByteArray(buffer);
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int readByte() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(ParcelableInputStream.Stub.TRANSACTION_readByte, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int readRange(byte[] buffer, int offset, int byteCount) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (buffer == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(buffer.length);
                    }
                    // Offset and byteCount follow the length so the Stub reads them back in the
                    // same order.
                    _data.writeInt(offset);
                    _data.writeInt(byteCount);
                    this.mRemote.transact(ParcelableInputStream.Stub.TRANSACTION_readRange, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(buffer);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long skip(int byteCount) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(byteCount);
                    this.mRemote.transact(ParcelableInputStream.Stub.TRANSACTION_skip, _data, _reply, 0);
                    _reply.readException();
                    // The count comes back as a long, matching the service's writeLong.
                    long _result = _reply.readLong();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
