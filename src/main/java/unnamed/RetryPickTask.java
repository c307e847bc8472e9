/*
 * A PickTask on the same manager with its boolean flag set to true.
 */
package unnamed;

/**
 * Asks for the reward again, after the reward video.
 */
public class RetryPickTask extends PickTask {
    public RetryPickTask(RedEnvelopeManager manager) {
        super(manager, true);
    }
}
