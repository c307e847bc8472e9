/*
 * Keeps loaded ads for later display: preload starts a background load for a position and stores
 * the result in ads, and isReady reports whether that position has one. One shared instance is
 * reached through SingletonHolder or Holder. A second cache, cacheMap, holds queued ads per kind,
 * and reportExpired logs and releases one that went stale.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.talrobex.ad.cache.AdBridgeLoader;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCache {
    /**
     * One ad per position; a later load for the same position replaces the earlier one.
     */
    public final Map<String, CachedAd> ads;

    private AdCache() {
        this.ads = new HashMap<>();
    }

    public void preload(Context context, final String adPosition) {
        // An empty or null position starts no load and leaves the cache unchanged.
        if (TextUtils.isEmpty(adPosition)) {
            return;
        }
        LogUtil.log("xyz", "prepare ad: " + adPosition);
        AdLoadCallback<CachedAd> callback = new AdLoadCallback<CachedAd>() {
            // Load errors are dropped, so a failed position simply stays not ready.
            @Override
            public void onError(int errorCode, String msg) {
            }

            @Override
            public void onLoaded(CachedAd ad) {
                // Runs when the load finishes, possibly long after preload has returned.
                AdCache.this.ads.put(adPosition, ad);
            }
        };
        if (TextUtils.isEmpty(adPosition)) {
            throw new IllegalArgumentException("AdBridgeLoader pos can not be null");
        }
        // Falls back to the application context when none is given.
        Context loaderContext = context == null ? AppContext.context : context;
        AdBridgeLoader loader = new AdBridgeLoader();
        loader.adCallback = callback;
        loader.listener = null;
        loader.context = loaderContext;
        loader.configKey = adPosition;
        loader.container = null;
        // Loads only: the ad is neither shown nor refreshed here, just handed to the callback for
        // caching.
        loader.autoShow = false;
        loader.autoRefresh = false;
        loader.prefix = null;
        loader.ecpmThreshold = -1.0F;
        // The loader runs on the shared executor, so preload returns before the ad exists.
        ExecutorHolder.getExecutor().execute(loader);
    }

    public boolean isReady(String position) {
        // False both when the position was never loaded and when null was stored for it.
        return this.ads.containsKey(position) && this.ads.get(position) != null;
    }

    public static class SingletonHolder {
        public static final AdCache instance = new AdCache();
    }

    /**
     * The new ad loader's cache: loaded ads waiting to be shown, per ad kind, oldest first.
     */
    public final Map<String, LinkedList<AdItem2>> cacheMap = new ConcurrentHashMap<>();

    /** Reports a cached ad that went stale before it was shown, and releases it. */
    public void reportExpired(AdItem2 ad) {
        Logger.log("ad_cache", "cached ad expired: " + ad.posId + ", " + ad.adId);
        AdManager2.ListenerHolder holder = AdManager2.getManager().getListenerHolder();
        if (holder != null) {
            // The event name joins position, type and id, e.g. posId "p1", adType "v" and adId "9"
            // give "p1_v_9_expired".
            holder.logEvent("hierarchy", String.format(Locale.getDefault(), "%s_%s_%s_expired", ad.posId, ad.adType, ad.adId));
        }
        // Released even when no listener holder exists.
        ad.release();
    }

    /** The same single instance as {@link SingletonHolder}, under the name the new ad loader uses. */
    public static class Holder {
        public static final AdCache INSTANCE = SingletonHolder.instance;
    }
}
