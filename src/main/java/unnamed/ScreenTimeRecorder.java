package unnamed;

/**
 * Remembers when the screen was last seen on while charging.
 */
public class ScreenTimeRecorder {
    public static final String KEY_LAST_RECORD = "screen_time_last_charging_record";
    private static final ScreenTimeRecorder INSTANCE = new ScreenTimeRecorder();

    public static ScreenTimeRecorder getInstance() {
        return INSTANCE;
    }

    /** Stores time (ms since the epoch) as the last record. */
    public void record(long time) {
        SpHelper.putLong(KEY_LAST_RECORD, time, null);
    }
}
