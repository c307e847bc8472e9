/*
 * A plain data holder filled from the config; only appendParams has logic, joining the position id
 * and the extra parameters.
 */
package unnamed;

/**
 * One splash ad choice from the ad config: which SDK (or 1000 for the app's own ad), its weight among the choices,
 * the load timeout, and for own ads the image, click target and package.
 */
public class AdConfigItem {
    /** 1 Pangle, 2 GDT, 4 Kuaishou, 6 JD, 7 FS, 1000 own ad. */
    public int adType;
    public int weight;
    public int timeoutMillis;
    /** The SDK position id. */
    public String adId;
    /** Extra parameters appended to the position id. */
    public String extraParams;
    /** Own ads: 1 image ad, 2 app download ad. */
    public int displayMode;
    public String imageUrl;
    public String selfAdClickUrl;
    public String adClickUrl;
    public String packageName;
    public int fullScreenFlag;
    public String caption;

    /** The position id followed by the given extra parameters (none when empty). */
    public String appendParams(String params) {
        // A null id becomes empty; id "123" with "_x" gives "123_x", and null or empty params give
        // just "123".
        String id = adId == null ? "" : adId;
        return params == null || params.isEmpty() ? id : id + params;
    }
}
