/*
 * Click handler for a splash-screen ad. It records a click statistic, cancels the pending
 * finishRunnable, starts an APK download of the advertised app, and then ends the splash through
 * onSplashTimeout.
 */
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
        // Removing the callback keeps the scheduled finishRunnable from also firing after this
        // click has ended the splash.
        MainThread2.handler.removeCallbacks(this.activity.finishRunnable);
        // The ad item takes the app's name, package and apk address from adInfo before the
        // download manager gets it.
        AdItemInfo adItemInfo = new AdItemInfo();
        adItemInfo.appName = this.adInfo.caption;
        adItemInfo.packageName = this.adInfo.packageName;
        adItemInfo.apkUrl = this.adInfo.adClickUrl;
        // The second argument passes the current Wi-Fi connection state from AppContext2 to the
        // download manager.
        ApkDownloadMgr.getInstance().download(adItemInfo, AppContext2.isWifiConnected());
        this.activity.onSplashTimeout();
    }
}
