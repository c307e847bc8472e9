/*
 * Holds two static switches for the clean and optimize features; both start false, so the features
 * count as enabled until code sets them.
 */
package unnamed;

/**
 * Switches for features this build turns off; both are on unless set.
 */
public class DeviceUtils {
    public static boolean cleanDisabled;
    public static boolean optimizeDisabled;

    public static boolean isCleanDisabled() {
        return cleanDisabled;
    }

    public static boolean isOptimizeDisabled() {
        return optimizeDisabled;
    }
}
