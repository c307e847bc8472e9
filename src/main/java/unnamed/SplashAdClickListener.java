package unnamed;

import android.view.View;

import com.talrobex.function.download.mgr.ApkDownloadMgr;
import com.talrobex.function.splash.BaseSplashActivity;

public class SplashAdClickListener implements View.OnClickListener {
    public final BaseSplashActivity activity;
    public final AdConfigItem adInfo;

    public SplashAdClickListener(BaseSplashActivity activity, AdConfigItem adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View v) {
        StatisticsUploader.getInstance().recordEvent("splash_ad", "self_app_click");
        // Stop the pending finishRunnable so it cannot fire while the click is handled;
        // onSplashTimeout at the end closes the splash itself.
        MainThreadHandler.handler.removeCallbacks(this.activity.finishRunnable);
        this.activity.channel = this.adInfo.channel;
        // The channel is set on both the activity and the ad item. The ad item copies the rest of
        // adInfo before the download manager gets it.
        AdItemInfo adItemInfo = new AdItemInfo("", this.adInfo.adId, this.adInfo.adSource, AdPageType.PAGE_SPLASH);
        adItemInfo.channel = this.adInfo.channel;
        adItemInfo.caption = this.adInfo.caption;
        adItemInfo.clickUrl = this.adInfo.clickUrl;
        adItemInfo.pageTag = this.adInfo.pageTag;
        adItemInfo.imageUrl = this.adInfo.imageUrl;
        ApkDownloadMgr.a().a(adItemInfo, AppContext2.isWifiConnected());
        this.activity.onSplashTimeout();
    }
}
