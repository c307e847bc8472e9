/*
 * Wraps an executor into an Rx scheduler; each task is posted to MainThread2's handler, so tasks
 * run in the order posted on that handler's thread.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

/**
 * Rx scheduler that runs on the Android main thread.
 */
public class AndroidSchedulers {
    /**
     * The scheduler is built once, at class load, so mainThread always returns the same object.
     */
    public static final Scheduler MAIN = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            MainThread2.handler.post(command);
        }
    });

    public static Scheduler mainThread() {
        return MAIN;
    }
}
