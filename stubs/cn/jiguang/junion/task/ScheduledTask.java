// Stand-in for the JUnion SDK's (cn.jiguang.junion.task) ScheduledTask, which no registry serves.
package cn.jiguang.junion.task;

import android.os.Handler;

/** A task waiting to run; cancel() stops it if it has not run yet. */
public class ScheduledTask {

    private final Handler handler;
    private final Runnable task;

    ScheduledTask(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    public void cancel() {
        handler.removeCallbacks(task);
    }
}
