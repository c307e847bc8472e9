/*
 * A bound Service that looks up the intent's action in the fixed STUBS list and returns the binder
 * of the first stub whose service name equals it. A stub whose getBinder throws
 * IllegalStateException is logged and yields null, as do an unknown name, a null action and a null
 * intent.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Arrays;
import java.util.List;

/**
 * The app's binder pool: each BinderStub offers one binder under its name, and binding this
 * service with that name as the intent's action returns the binder ("_battery_save" for night
 * mode, the capacity store's descriptor for the capacity value).
 */
public class BinderService extends Service {

    /**
     * One binder of the pool. The name defaults to the descriptor.
     */
    public abstract static class BinderStub {
        /**
         * With neither method overridden the name is null, and findBinder, which calls name.equals
         * on it, never matches that stub.
         */
        public String getServiceName() {
            return getDescriptor();
        }

        public String getDescriptor() {
            return null;
        }

        public abstract IBinder getBinder();
    }

    public static final List<BinderStub> STUBS = Arrays.asList(new BatterySaveBinder(), new CapacityServiceBinder());

    /** The binder offered under name, or null when there is none (or it is not ready). */
    public static IBinder findBinder(String name) {
        if (name == null) {
            return null;
        }
        for (BinderStub stub : STUBS) {
            // The first match wins, so of two stubs with the same name the later one is never
            // reached.
            if (name.equals(stub.getServiceName())) {
                try {
                    return stub.getBinder();
                } catch (IllegalStateException e) {
                    Logger.error("BinderService", e);
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return intent == null ? null : findBinder(intent.getAction());
    }
}
