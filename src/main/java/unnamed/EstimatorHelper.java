/*
 * init loads the speed, learn averages in new measurements and saves the result, and
 * estimateMinutes turns the speed into minutes left.
 */
package unnamed;

/**
 * The charging speed the charge time estimate uses: seconds per percent, learned from real
 * charges and kept in the preferences (90 s a percent until a charge has been seen).
 */
public class EstimatorHelper {
    public static final String KEY_SECONDS_PER_PERCENT = "charge_seconds_per_percent";
    public static final long DEFAULT_SECONDS_PER_PERCENT = 90L;

    public static EstimatorHelper instance;

    public long secondsPerPercent = DEFAULT_SECONDS_PER_PERCENT;

    /** Reads the learned speed. */
    public void init() {
        secondsPerPercent = SpHelper.getLong(KEY_SECONDS_PER_PERCENT, DEFAULT_SECONDS_PER_PERCENT);
        // A stored zero or negative value falls back to 90, so estimates stay positive.
        if (secondsPerPercent <= 0) {
            secondsPerPercent = DEFAULT_SECONDS_PER_PERCENT;
        }
    }

    /** Blends one measured speed into the learned one (half each) and keeps it. */
    public void learn(long measuredSecondsPerPercent) {
        if (measuredSecondsPerPercent <= 0) {
            return;
        }
        // The integer average truncates: 90 and 61 give 75.
        secondsPerPercent = (secondsPerPercent + measuredSecondsPerPercent) / 2;
        SpHelper.putLong(KEY_SECONDS_PER_PERCENT, secondsPerPercent);
    }

    /** Minutes to charge from level to 100 percent, rounded up; 0 when full. */
    public long estimateMinutes(int level) {
        if (level >= 100) {
            return 0;
        }
        // Negative levels count as 0. At 40 percent with 90 s per percent this is 5400 s, so 90
        // minutes; at 99 percent, 90 s rounds up to 2 minutes.
        long seconds = (100L - Math.max(level, 0)) * secondsPerPercent;
        return (seconds + 59) / 60;
    }
}
