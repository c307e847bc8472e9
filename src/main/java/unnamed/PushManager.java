/*
 * Static hub of the local push chain. PushStage.process records the running step here, and
 * onPushSkipped logs that step's class name and moves on from it.
 */
package unnamed;

/** Follows the local push chain: a skipped push hands on to the next step. */
public class PushManager {

    /** The step that is running. */
    public static PushStage currentStage;

    /** The running step showed nothing: the next step runs. */
    public static void onPushSkipped() {
        PushStage stage = currentStage;
        Logger.info("local_push", "push skipped: " + (stage == null ? null : stage.getClass().getSimpleName()));
        if (stage != null) {
            stage.processNext();
        }
    }
}
