/*
 * Holds the process-wide statistics session id in one static field that other code sets and reads.
 */
package unnamed;

/**
 * Run-time state of this process: the id of the current statistics session, -1 while none is open.
 */
public class AppRuntime {
    public static long sessionId = -1;
}
