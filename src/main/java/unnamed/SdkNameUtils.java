/*
 * Delegates to CommonUtils.getSourceName, so both give the same name for an SDK type.
 */
package unnamed;

/**
 * Names of the ad SDKs by type number, as the ad logs and reports write them.
 */
public class SdkNameUtils {
    public static String getName(int sdk) {
        return CommonUtils.getSourceName(sdk);
    }
}
