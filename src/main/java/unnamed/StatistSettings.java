/*
 * Holds one volatile listener, so a value set on one thread is seen by threads that record.
 */
package unnamed;

/**
 * Where guide statistics go: the Application sets {@link #listener}, and {@link StatistManager} hands it every record.
 */
public class StatistSettings {
    public static volatile StatistManager.StatistListener listener;
}
