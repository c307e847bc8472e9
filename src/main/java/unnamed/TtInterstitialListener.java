/*
 * Adapts the TT native-ad load callback for interstitials. Every outcome is logged through
 * AdSdkManager and forwarded to an optional InterstitialCallback. Only the first loaded ad is
 * wrapped in an AdDataHolder.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

public class TtInterstitialListener implements TTAdNative.NativeAdListener {
    public final InterstitialCallback listener;

    /**
     * The loader argument is not kept; only the callback is stored, and it may be null.
     */
    public TtInterstitialListener(TtAdLoader ecpmTracker, InterstitialCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onError(int code, String message) {
        AdSdkManager.logLoadFail("tt", "interstitial", message, code);
        InterstitialCallback user = listener;
        if (user != null) {
            user.onLoadFailed(code, message);
        }
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> list) {
        // A list reported as empty counts as a failure with code 0.
        if (AppContext2.isCollectionEmpty(list)) {
            AdSdkManager.logLoadFail("tt", "interstitial", "data is empty", 0);
            InterstitialCallback user = listener;
            if (user != null) {
                user.onLoadFailed(0, "tt : load success, but data is empty");
            }
            return;
        }
        AdSdkManager.logLoadSuccess("tt", "interstitial", list.size());
        TTNativeAd ttNativeAd = list.get(0);
        AdDataHolder data = new AdDataHolder(ttNativeAd);
        InterstitialCallback user = listener;
        // onLoaded and then onAdReady both receive the same holder.
        if (user != null) {
            user.onLoaded(data);
            listener.onAdReady(data);
        }
    }
}
