/*
 * Binder interface for a remote identifier service, with a Stub whose asInterface turns an IBinder
 * into an MsaIdInterface.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface MsaIdInterface extends IInterface {
   public abstract static class Stub extends Binder implements MsaIdInterface {
      public static MsaIdInterface asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            // A null binder gives null. If an implementation in the same process is registered
            // under the descriptor, it is returned directly. Otherwise the binder is wrapped in
            // Proxy, which exposes only asBinder.
            IInterface localInterface = binder.queryLocalInterface("com.bun.lib.MsaIdInterface");
            return (MsaIdInterface)(localInterface != null && localInterface instanceof MsaIdInterface ? (MsaIdInterface)localInterface : new MsaIdInterface.Stub.Proxy(binder));
         }
      }

      public static class Proxy implements MsaIdInterface {
         public IBinder remote;

         public Proxy(IBinder remote) {
            this.remote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.remote;
         }
      }
   }
}
