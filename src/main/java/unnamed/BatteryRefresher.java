/*
 * Exposes the single BatteryRefresherImpl and a snapshot of the shared BatteryData levels.
 */
package unnamed;

import java.util.TreeMap;

/**
 * Keeps the battery level history ({@link BatteryData}) fresh: {@link #refresh} takes a reading now and keeps
 * taking one at a fixed interval, {@link #stop} ends that.
 */
public abstract class BatteryRefresher {

    public static BatteryRefresher getInstance() {
        return BatteryRefresherImpl.INSTANCE;
    }

    public abstract void refresh();

    public abstract void stop();

    /**
     * A copy of all recorded levels (time in ms to level in percent), the saved ones included.
     */
    public TreeMap<Long, Float> getPowerData() {
        BatteryData data = BatteryData.Holder.instance;
        // Loading first includes readings saved earlier, even when the singleton was created
        // without an application.
        data.load();
        synchronized (data.levels) {
            // The copy is made under the map lock and can be used freely afterwards.
            return new TreeMap<>(data.levels);
        }
    }
}
