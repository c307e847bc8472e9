/*
 * Hands a loaded banner to the holder with false, marking it as the second banner. A failure is
 * only logged under "ad_log", so the holder is never told and that banner slot stays empty.
 */
package unnamed;

/**
 * Load result of the second result-list banner.
 */
public class AdLoaderCallbackB implements AdLoadCallback<AdItem2> {
    public final AdBannerHolder holder;

    public AdLoaderCallbackB(AdBannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoaded(AdItem2 adItem) {
        holder.onBannerLoaded(adItem, false);
    }

    @Override
    public void onError(int error, String msg) {
        Logger.log("ad_log", "result banner B failed", error, msg);
    }
}
