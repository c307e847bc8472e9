/*
 * Runs the wrapped Runnable as a Callable on the calling thread and keeps that thread in runner
 * while it runs. When the run ends, normally or by throwing, the task is lazily set to FINISHED
 * and runner is cleared. On success call returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * FutureTask作为任务句柄来响应中断/终止调用
 */

public final class ThreadTrackingFutureTask extends AbstractDirectTask implements Callable<Object> {

    public static final long serialVersionUID = 1811839108042568751L;

    /**
     * <p>Constructor for ThreadTrackingFutureTask.</p>
     *
     * @param runnable a {@link java.lang.Runnable} object.
     */
    public ThreadTrackingFutureTask(Runnable runnable) {
        super(runnable);
    }

    /** {@inheritDoc} */
    @Override
    public Object call() throws Exception {

        runner = Thread.currentThread();
        try {
            runnable.run();
        } finally {
            lazySet(FINISHED);
            runner = null;
        }
        return null;
    }

}
