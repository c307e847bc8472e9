/*
 * Wraps a Callable or Runnable in a FutureTask with an integer priority, so a priority-ordered
 * queue can order tasks with compareTo.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class PriorityFutureTask<V> extends FutureTask<V> implements Comparable<Object> {
    public int priority;

    public PriorityFutureTask(Callable<V> callable, int prioritypara, int serialno) {
        super(callable);
        // A priority of -1 is replaced by the default of 5.
        if (prioritypara == -1) {
            prioritypara = 5;
        }
        this.priority = prioritypara;
    }

    public PriorityFutureTask(Runnable runnable, V result, int prioritypara, int serialno) {
        super(runnable, result);
        if (prioritypara == -1) {
            prioritypara = 5;
        }
        this.priority = prioritypara;
    }

    @Override
    public int compareTo(Object another) {
        PriorityFutureTask anotherTask = (PriorityFutureTask) another;
        if (this.priority < anotherTask.priority) {
            return 1;
        }
        if (this.priority > anotherTask.priority) {
            return -1;
        }
        return 0;
    }
}
