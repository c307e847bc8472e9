/*
 * An immutable pair; only platforms 1 and 2 get a loader from AdCacheLoader.getLoader.
 */
package unnamed;

/**
 * One SDK ad slot in an ad group: the SDK (1 Pangle, 2 GDT) and the SDK's slot id.
 */
public class AdConfigItem2 {
    public final int platform;
    public final String adId;

    public AdConfigItem2(int platform, String adId) {
        this.platform = platform;
        this.adId = adId;
    }
}
