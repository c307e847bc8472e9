/*
 * Keeps the given TTSplashAd in a final field, as an implementation of SplashAdHelper.Callback.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTSplashAd;

public class TTSplashAdHolder implements SplashAdHelper.Callback {
    public final TTSplashAd ad;

    public TTSplashAdHolder(AdViewHolder adViewHolder, TTSplashAd splashAd) {
        this.ad = splashAd;
    }
}
