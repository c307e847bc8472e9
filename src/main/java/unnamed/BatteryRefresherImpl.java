/*
 * Each run records one reading and reposts itself through MainThread2's handler, forming a chain.
 * The running flag and callback removal decide whether a pending run records anything.
 */
package unnamed;

/**
 * The app's {@link BatteryRefresher}: reads the level from {@link ChargingChecker} into {@link BatteryData} every
 * ten minutes on the main thread while running.
 */
public class BatteryRefresherImpl extends BatteryRefresher implements Runnable {
    public static final long INTERVAL = 10 * 60 * 1000L;
    public static final BatteryRefresherImpl INSTANCE = new BatteryRefresherImpl();

    public boolean running;

    @Override
    public void refresh() {
        // Removing any pending run first keeps repeated refresh calls from starting a second chain
        // of posts.
        MainThread2.removeCallbacks(this);
        running = true;
        run();
    }

    @Override
    public void stop() {
        running = false;
        MainThread2.removeCallbacks(this);
    }

    @Override
    public void run() {
        // A run that was already dequeued when stop was called returns here without reading or
        // reposting.
        if (!running) {
            return;
        }
        BatteryData data = BatteryData.Holder.instance;
        synchronized (data.levels) {
            // Keyed by the current time, so two readings in the same millisecond replace each
            // other.
            data.levels.put(System.currentTimeMillis(), (float) ChargingChecker.getBatteryLevel());
        }
        MainThread2.handler.postDelayed(this, INTERVAL);
    }
}
