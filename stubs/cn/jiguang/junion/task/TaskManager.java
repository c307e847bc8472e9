// Stand-in for the JUnion SDK's (cn.jiguang.junion.task) TaskManager, which no registry serves.
package cn.jiguang.junion.task;

import android.os.Handler;
import android.os.Looper;

import cn.jiguang.junion.common.executor.Dispatcher;

/** Runs tasks later on a dispatcher. */
public class TaskManager {

    public static final TaskScheduler scheduler = new TaskScheduler();

    /** Schedules tasks on a dispatcher after a delay. */
    public static class TaskScheduler {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        /** Runs the task on the dispatcher after delayMillis. */
        public ScheduledTask schedule(Dispatcher dispatcher, Runnable task, long delayMillis) {
            mainHandler.postDelayed(task, delayMillis);
            return new ScheduledTask(mainHandler, task);
        }
    }
}
