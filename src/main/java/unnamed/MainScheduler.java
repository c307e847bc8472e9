/*
 * Wraps MainThread2.post as an Executor, so every task the scheduler runs is posted to the main
 * looper's queue.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * An RxJava scheduler that runs its work on the main thread through {@link MainThread2#handler}.
 */
public class MainScheduler {

    public static Scheduler create() {
        return Schedulers.from(MainThread2::post);
    }
}
