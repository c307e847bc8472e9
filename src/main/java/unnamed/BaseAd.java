/*
 * Pairs a slot name fixed at construction with a replaceable SDK ad object.
 */
package unnamed;

/**
 * Base of the SDK wrappers kept in the old ad cache: slot names the ad, rawAd holds the SDK object.
 */
public class BaseAd extends CachedAd {
    public final String slot;
    public Object rawAd;

    public BaseAd(String slot) {
        this.slot = slot;
    }
}
