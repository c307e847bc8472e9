/*
 * A single static field that any class can read or replace; it starts as null.
 */
package unnamed;

/**
 * The ad task of the lucky-money entry the user opened last.
 */
public class TaskHolder {
    public static TaskRuntime currentTask;
}
