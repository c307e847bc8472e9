/*
 * Returns true when AbiPathResolver reports a primary path, false when only a secondary path
 * exists, and true otherwise.
 */
package unnamed;

public class AdPolicy {
    public static boolean shouldShowAd(boolean isAync) {
        boolean z = true;
        if (AbiPathResolver.hasPrimaryPath()) {
            return true;
        }
        if (AbiPathResolver.hasSecondaryPath()) {
            z = false;
        }
        return z;
    }
}
