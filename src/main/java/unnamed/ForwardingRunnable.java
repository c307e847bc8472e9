package unnamed;

/**
 * Runs the task held by the given scheduler's owner.
 */

public class ForwardingRunnable implements Runnable {
    public final DelayedTaskScheduler holder;

    public ForwardingRunnable(DelayedTaskScheduler holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The task is looked up when run, not at construction, so a task replaced later is the one
        // that runs.
        holder.owner.task.run();
    }
}
