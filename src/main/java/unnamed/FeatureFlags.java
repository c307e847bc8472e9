/*
 * Holds one global mutable switch, isPolicyEnabled, which starts as true.
 */
package unnamed;

public class FeatureFlags {

    public static boolean isPolicyEnabled = true;

}
