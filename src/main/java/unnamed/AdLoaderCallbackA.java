/*
 * Hands a loaded banner to the holder with true, marking it as the first banner. A failure is only
 * logged under "ad_log", so the holder is never told and that banner slot stays empty.
 */
package unnamed;

/**
 * Load result of the first result-list banner.
 */
public class AdLoaderCallbackA implements AdLoadCallback<AdItem2> {
    public final AdBannerHolder holder;

    public AdLoaderCallbackA(AdBannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoaded(AdItem2 adItem) {
        holder.onBannerLoaded(adItem, true);
    }

    @Override
    public void onError(int error, String msg) {
        Logger.log("ad_log", "result banner A failed", error, msg);
    }
}
