/*
 * Reads the time of the last cooling push from PrefsStore under KEY_LAST_PUSH_TIME, giving 0 when
 * nothing was ever stored.
 */
package unnamed;

/** Keeps when the cooling push last showed. */
public class BatteryTimeStore {

    public static final String KEY_LAST_PUSH_TIME = "last_cool_push_time";

    /** Time (ms) the cooling push last showed, 0 if never. */
    public static long getLastPushTime() {
        return PrefsStore.getLong(KEY_LAST_PUSH_TIME, 0L);
    }
}
