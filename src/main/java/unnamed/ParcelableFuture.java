/*
 * Binder-side dispatcher for a future-like remote interface under the descriptor
 * "anetwork.channel.aidl.ParcelableFuture". Stub registers itself under that descriptor, and
 * onTransact maps codes 1 to 4 to cancel, isCancelled, isDone and a timed get. Each handled code
 * casts this to RemoteCancelTask, so a concrete subclass must be that type. Each handled call
 * enforces the descriptor, writes the no-exception marker and then an int or a parcelled response.
 * Unknown codes fall through to Binder's default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import anet.channel.util.ALog;

import anetwork.channel.aidl.NetworkResponse;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public interface ParcelableFuture extends IInterface {

    public static abstract class Stub extends Binder implements ParcelableFuture {
        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // attachInterface lets queryLocalInterface return this object directly to callers in
            // the same process.
            attachInterface(this, "anetwork.channel.aidl.ParcelableFuture");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int result;
            boolean done = true;
            boolean cancelled = false;
            // Code 1 is cancel: a nonzero int read from the parcel means true, and the reply is 1
            // if cancelling succeeded, else 0.
            if (code != 1) {
                if (code == 2) {
                    data.enforceInterface("anetwork.channel.aidl.ParcelableFuture");
                    RemoteCancelTask remoteCancelTask = (RemoteCancelTask) this;
                    // Without a future, isCancelled reports true, and isDone (code 3) also reports
                    // true because done starts as true.
                    if (remoteCancelTask.future == null) {
                        cancelled = true;
                    } else {
                        cancelled = remoteCancelTask.future.isCancelled();
                    }
                    reply.writeNoException();
                    reply.writeInt(cancelled ? 1 : 0);
                    return true;
                } else if (code == 3) {
                    data.enforceInterface("anetwork.channel.aidl.ParcelableFuture");
                    RemoteCancelTask remoteCancelTask2 = (RemoteCancelTask) this;
                    if (remoteCancelTask2.future != null) {
                        done = remoteCancelTask2.future.isDone();
                    }
                    reply.writeNoException();
                    reply.writeInt(done ? 1 : 0);
                    return true;
                } else if (code == 1598968902) {
                    // Interface descriptor query
                    reply.writeString("anetwork.channel.aidl.ParcelableFuture");
                    return true;
                } else if (code != 4) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    data.enforceInterface("anetwork.channel.aidl.ParcelableFuture");
                    // The timeout passed to future.get is read from the parcel in milliseconds.
                    long readLong = data.readLong();
                    RemoteCancelTask remoteCancelTask3 = (RemoteCancelTask) this;
                    NetworkResponse networkResponse = null;
                    // A missing future, or any exception from get such as a timeout, interruption
                    // or failed task, yields a NetworkResponse with status -201 instead of
                    // propagating.
                    if (remoteCancelTask3.future == null) {
                        networkResponse = new NetworkResponse(-201);
                    } else {
                        try {
                            networkResponse = (NetworkResponse) remoteCancelTask3.future.get(readLong, TimeUnit.MILLISECONDS);
                        } catch (Exception e) {
                            // A "NO SUPPORT" message additionally logs an error before the
                            // fallback response is used.
                            if ("NO SUPPORT".equalsIgnoreCase(e.getMessage())) {
                                ALog.e("anet.ParcelableFutureResponse", "[get]有listener将不支持future.get()方法，如有需要请listener传入null", null, e, new Object[0]);
                            }
                            networkResponse = new NetworkResponse(-201);
                        }
                    }
                    reply.writeNoException();
                    // The reply follows the nullable-parcelable convention: 1 and then the
                    // response written with PARCELABLE_WRITE_RETURN_VALUE, or 0 if get returned
                    // null.
                    if (networkResponse != null) {
                        reply.writeInt(1);
                        networkResponse.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            } else {
                data.enforceInterface("anetwork.channel.aidl.ParcelableFuture");
                boolean cancel = ((RemoteCancelTask) this).cancel(data.readInt() != 0);
                reply.writeNoException();
                if (cancel) {
                    result = 1;
                } else {
                    result = 0;
                }
                reply.writeInt(result);
                return true;
            }
        }
    }
}
