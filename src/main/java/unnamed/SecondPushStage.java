/*
 * Memory-reminder step of the push chain, switched by a stored boolean that defaults to on.
 * Running it only reports the push as skipped.
 */
package unnamed;

/** Second local push step: the memory-usage reminder, which has no push of its own here, so it hands on. */
public class SecondPushStage extends PushStage {

    public static final String KEY_SWITCH = "is_open_memory_push_switch";

    /** Whether the memory-usage reminder is switched on. */
    public static boolean isEnabled() {
        return PrefsStore.getBoolean(KEY_SWITCH, true);
    }

    @Override
    public void run() {
        PushManager.onPushSkipped();
    }
}
