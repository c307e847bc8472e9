/*
 * Handles the outcome of one ad load for a loader and cache key. A successful load is either
 * queued in the owner's per-key list or shown at once through the loader. A failure reaches the
 * loader's UI callback only while no ad has loaded.
 */
package unnamed;

import com.talrobex.newad.cache.AdBridgeLoader;

import java.util.LinkedList;
import java.util.Locale;

/*
 * 广告缓存拉取扩展回调
 */
public class AdCacheCallback implements AdLoadCallback<AdItem2> {

    public final AdCache owner;
    public final AdBridgeLoader loader;
    public final String cacheKey;

    public AdCacheCallback(AdCache owner, AdBridgeLoader loader, String cacheKey) {
        this.owner = owner;
        this.loader = loader;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onLoaded(final AdItem2 adItem) {

        // When isLoaded() is true, the new ad is kept for later instead of being shown.
        if (loader.isLoaded()) {

            LinkedList<AdItem2> adCache = owner.cacheMap.get(cacheKey);

            // The queue for a key is created with its first ad, and offer appends, so older ads
            // stay at the head.
            if (adCache == null) {
                adCache = new LinkedList<>();
                owner.cacheMap.put(cacheKey, adCache);
            }
            adCache.offer(adItem);
            if (AdManager2.getManager().getListenerHolder() != null) {
                AdManager2.getManager().getListenerHolder().logEvent("hierarchy", String.format(Locale.getDefault(), "%s_%s_%s_%s_suc", adItem.posId, adItem.createdAt, adItem.adType, adItem.adId));
            }
            Logger.log("ad_cache", "缓存一个广告");
        } else {

            Logger.log("ad_cache", "广告load成功,通知UI");
            // 弹出一个广告
            loader.showAd(adItem);
        }


    }

    @Override
    public void onError(int error, String msg) {
        if (!loader.adLoaded) {
            Logger.log("ad_cache", "不好意思,这次没有加载到广告");
            // 通知界面
            if (!loader.destroyed && loader.adCallback != null) {
                loader.adCallback.onError(error, msg);
            }
        }
    }

}
