/*
 * Node of a singly linked chain of push steps. process marks the node as current before run, so a
 * later skip knows which step to move on from.
 */
package unnamed;

/** One step of the local push chain: shows its push when due, otherwise hands on to the next step. */
public abstract class PushStage {

    public PushStage next;

    /** Runs this step; a step that shows nothing calls PushManager.onPushSkipped(), which runs the next one. */
    public void process() {
        PushManager.currentStage = this;
        run();
    }

    /** Hands on to the next step, if there is one. */
    public void processNext() {
        if (next != null) {
            next.process();
        }
    }

    public abstract void run();
}
