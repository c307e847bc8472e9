/*
 * Hands each task straight to the shared executor, without wrapping it or catching its errors.
 */
package unnamed;

/**
 * Runs work on the app's background executor.
 */
public class TaskRunner {

    public static void execute(Runnable task) {
        ExecutorHolder.getExecutor().execute(task);
    }
}
