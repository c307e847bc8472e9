/*
 * Handles the result of an ad load started from AdTestActivity. On success it logs, shows a toast
 * and renders the ad into the activity's adContainer through an AdRenderCallback. On failure it
 * logs the error code and message and shows a failure toast.
 */
package unnamed;

import android.widget.LinearLayout;

import com.talrobex.ad.AdTestActivity;

public class AdTestListener implements AdLoadCallback {
    public final AdTestActivity activity;

    public AdTestListener(AdTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(CachedAd cachedAd) {
        // The cast throws ClassCastException if the loaded CachedAd is not a RenderableAd.
        RenderableAd ad = (RenderableAd) cachedAd;
        Logger.log("tester_log", new Object[]{"加载成功"});
        AppContext.showToast("加载成功");
        AdTestActivity activity=  this.activity;
        LinearLayout frameLayout = activity.adContainer;
        Logger.log("ad_log", new Object[]{"开始render"});
        AdRenderCallback baseAdBinder = new AdRenderCallback(activity, frameLayout);
        ad.setRenderCallback(baseAdBinder);
        ad.render(activity);
    }

    @Override
    public void onAdError(int errorCode, String errorMessage) {
        Logger.log("tester_log", new Object[]{"errorCode = " + errorCode + "  errorMessage=" + errorMessage});
        AppContext.showToast("失败了");
    }
}
