package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.talrobex.ad.cache.AdBridgeLoader;

import java.util.HashMap;
import java.util.Map;

public class AdCache {
    public final Map<String, CachedAd> ads;

    private AdCache() {
        this.ads = new HashMap<>();
    }

    public void preload(Context context, final String adPosition) {
        if (TextUtils.isEmpty(adPosition)) {
            return;
        }
        LogUtil.log("xyz", "prepare ad: " + adPosition);
        AdLoadCallback<CachedAd> callback = new AdLoadCallback<CachedAd>() {
            @Override
            public void onAdFailed(int errorCode, String msg) {
            }

            @Override
            public void onAdLoaded(CachedAd ad) {
                AdCache.this.ads.put(adPosition, ad);
            }
        };
        if (TextUtils.isEmpty(adPosition)) {
            throw new IllegalArgumentException("AdBridgeLoader pos can not be null");
        }
        Context loaderContext = context == null ? AppContext.context : context;
        AdBridgeLoader loader = new AdBridgeLoader();
        loader.loadCallback = callback;
        loader.adListener = null;
        loader.context = loaderContext;
        loader.position = adPosition;
        loader.adContainer = null;
        loader.showAfterLoad = false;
        loader.preload = false;
        loader.requestTag = null;
        loader.expressWidth = -1.0F;
        loader.rewardListener = null;
        loader.splashListener = null;
        loader.feedListener = null;
        loader.useCache = true;
        loader.bannerListener = null;
        loader.interstitialListener = null;
        loader.fullScreenListener = null;
        AdLoadHelper.load(loader);
    }

    public boolean isReady(String position) {
        return this.ads.containsKey(position) && this.ads.get(position) != null;
    }

    public static class SingletonHolder {
        public static final AdCache instance = new AdCache();
    }
}
