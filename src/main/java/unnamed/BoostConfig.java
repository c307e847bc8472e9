/*
 * A single shared settings object; INSTANCE and instance name the same object, so a change made
 * through either is seen through both.
 */
package unnamed;

/**
 * Settings of the memory boost page: whether the cooling gate is skipped, and the stats sink.
 */
public class BoostConfig {
    public static final BoostConfig INSTANCE = new BoostConfig();
    public static final BoostConfig instance = INSTANCE;

    /** True skips the CoolingPresenter gate before the memory scan. */
    public boolean coolingDisabled;
    public StatTracker2 statTracker = new StatTracker2();
}
