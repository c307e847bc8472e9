/*
 * Does nothing outside the main process, so processType must be set before start is called.
 */
package unnamed;

import com.talrobex.function.battery.receiver.BatteryReceiver;

/**
 * Background start-up work of one process, run once the splash has its permissions: in the main process it
 * starts listening to battery broadcasts (the receiver the Application unregisters when it terminates) and sets the
 * first local push alarm, once per process (each alarm sets the next).
 */
public class AppInitializer2 {
    /** {@link ProcessConfig#PROCESS_MAIN} or {@link ProcessConfig#PROCESS_OTHER}. */
    public int processType;

    public void start() {
        if (processType != ProcessConfig.PROCESS_MAIN) {
            return;
        }
        // The static flag stops a second start in the same process from setting another first
        // alarm.
        if (!LocalPushScheduler.scheduled) {
            LocalPushScheduler.scheduled = true;
            LocalPushScheduler.scheduleLocalPush();
        }
        // Receiver registration runs on the shared background pool, so start returns at once.
        AppExecutors.BACKUP.execute(new Runnable() {
            @Override
            public void run() {
                BatteryReceiver.enabled = true;
                BatteryReceiver.register();
            }
        });
    }
}
