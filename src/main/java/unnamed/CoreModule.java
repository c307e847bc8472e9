/*
 * Lazy process-wide singleton holding the application context; start sets BatteryReceiver's static
 * enabled flag and then registers the receiver.
 */
package unnamed;

import android.content.Context;

import com.talrobex.function.battery.receiver.BatteryReceiver;

/**
 * The core service's standing work: keeps the battery level history recording.
 */
public class CoreModule {
    public static CoreModule instance;

    public final Context context;

    public CoreModule(Context context) {
        this.context = context;
    }

    public static synchronized CoreModule get(Context context) {
        if (instance == null) {
            // The application context is kept rather than the one passed in, so the singleton does
            // not keep an activity alive.
            instance = new CoreModule(context.getApplicationContext());
        }
        return instance;
    }

    public void start() {
        BatteryReceiver.enabled = true;
        BatteryReceiver.register();
    }
}
