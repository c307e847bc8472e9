/*
 * Client-side Binder proxy that asks a remote service for a device identifier string. getDeviceId
 * writes the interface token, sends transaction code 1, then reads back either a propagated
 * exception or the string.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class DeviceIdServiceProxy implements IServiceStub {
   public IBinder remote;

   public DeviceIdServiceProxy(IBinder remote) {
      this.remote = remote;
   }

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   @Override
   public final String getDeviceId() {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();
         try {
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            // Flag 0 makes this a blocking two-way call, and the reply carries an exception header
            // ahead of the string, so readException must come before readString.
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         // Any failure, including a checked RemoteException, leaves as an undeclared throw, so
         // callers see no checked exception.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
