/*
 * A push stage whose run always reports a skip to the push manager; isEnabled reads its switch and
 * counts it as on when nothing is stored.
 */
package unnamed;

/** Third local push step: the trash-cleanup reminder, which has no push of its own here, so it hands on. */
public class ThirdPushStage extends PushStage {

    public static final String KEY_SWITCH = "is_open_trash_push_switch";

    /** Whether the trash-cleanup reminder is switched on. */
    public static boolean isEnabled() {
        return PrefsStore.getBoolean(KEY_SWITCH, true);
    }

    @Override
    public void run() {
        PushManager.onPushSkipped();
    }
}
