/*
 * Static volatile fields, so a write on one thread is seen by reads on others.
 */
package unnamed;

/**
 * The value the capacity binder keeps and when it was stored (ms since the epoch).
 */
public class ValueStoreState {
    public static volatile long value;
    public static volatile long timestamp;
}
