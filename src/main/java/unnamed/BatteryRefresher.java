package unnamed;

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
}
