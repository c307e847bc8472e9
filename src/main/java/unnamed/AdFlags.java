/*
 * Holds one process-wide mutable switch, enabled, which starts as true.
 */
package unnamed;

public class AdFlags {
    public static boolean enabled = true;
}
