/*
 * Shows an interstitial image ad: onCreate requests portrait except on API 26, loads the layout,
 * takes the host listener from InterstitialAdListenerHolder, positions the close button, reports
 * the show and then wires the clicks. Each InterstitialAdListener callback logs, posts a notifier
 * runnable to mainHandler for the host listener, and sends tracking and event reports whose
 * failures are only logged. The AdReporter callback is registered under the
 * "interstitialAdActivity" key in onCreate and removed under the same key in onDestroy.
 */
package com.tencent.klevin.ads.view;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.klevin.R;
import com.tencent.klevin.ads.ad.InterstitialAd;
import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.core.listener.InterstitialAdListenerHolder;
import com.tencent.klevin.engine.image.ImageLoader;
import com.tencent.klevin.engine.report.EventReporter;
import com.tencent.klevin.utils.AdReporter;
import com.tencent.klevin.utils.DeviceUtils;
import com.tencent.klevin.utils.RoundCornerTransform;
import com.tencent.klevin.utils.TrackReporter;

import java.io.File;
import java.util.Arrays;

import unnamed.StringBuilders;

public class InterstitialAdActivity extends BaseActivity implements InterstitialAd.InterstitialAdListener {
    public InterstitialAd.InterstitialAdListener adListener;
    public ImageView adImage;
    public ImageView closeButton;

    /**
     * Static accessor for the notifier runnables, which read the host listener taken in onCreate.
     */
    public static InterstitialAd.InterstitialAdListener getAdListener(InterstitialAdActivity activity) {
        return activity.adListener;
    }

    /**
     * Attached only after layoutAdImage has already reported the show.
     */
    private void setClickListeners() {
        adImage.setOnClickListener(new DownloadClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * The close button sits ABOVE the image by default and in landscape; in portrait the image
     * spans the full width with no side margins, and a non-square ad switches the rule to
     * ALIGN_TOP, e.g. a portrait non-square ad aligns the button's top with the image's top.
     */
    private void layoutAdImage() {
        RelativeLayout.LayoutParams closeButtonLayoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        // A null or empty path skips loading; otherwise the file is drawn into the image through
        // RoundCornerTransform(40).
        if (!TextUtils.isEmpty(path)) {
            ImageLoader.getInstance().load(new File(path)).transform(new RoundCornerTransform(40.0F)).into(adImage);
        }

        int relateType = RelativeLayout.ABOVE;
        int relateId = R.id.klevin_iv_interstitial;
        if (!DeviceUtils.isLandscape(this)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adImage.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            // A null adBean falls to the ABOVE branch, the same as a square ad.
            if (adBean != null && !adBean.isSquare()) {
                relateType = RelativeLayout.ALIGN_TOP;
                relateId = R.id.klevin_iv_interstitial;
            } else {
                relateType = RelativeLayout.ABOVE;
                relateId = R.id.klevin_iv_interstitial;
            }
        }
        closeButtonLayoutParams.addRule(relateType, relateId);
        // The show is reported from here, so it happens during onCreate, before the click
        // listeners are attached.
        onAdShow();
    }

    private void findViews() {
        adImage = findViewById(R.id.klevin_iv_interstitial);
        closeButton = findViewById(R.id.klevin_iv_close);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested on every API level except 26, where no orientation is requested.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.klevin_activity_ad_interstitial);
        adListener = InterstitialAdListenerHolder.getListener();
        findViews();
        layoutAdImage();
        setClickListeners();
        AdReporter.register("interstitialAdActivity", lifecycleListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        impTrackUrls.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InterstitialAdListenerHolder.release();
        AdReporter.unregister("interstitialAdActivity");
    }

    @Override
    public void onAdShow() {
        ARMLog.i("KLEVINSDK_rewardAd", "ad show");
        mainHandler.post(new ShowListenerNotifier(this));
        try {
            // Impression URLs get "ad_imp" for {IMP_EVENT_TYPE}; the impression tracker then runs
            // until onStop.
            TrackReporter.getInstance().report(adBean.getImp_track_urls(), "ad_imp", "{IMP_EVENT_TYPE}");
            impTrackUrls.start();
            EventReporter.report("InterstitialAD", adBean.getRequestId(), "show_success", 0, "", "", 0, "", "success", position, 0);
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.create("ad show:"), "KLEVINSDK_rewardAd");
        }
    }

    @Override
    public void onAdClick() {
        ARMLog.i("KLEVINSDK_rewardAd", "ad click");
        mainHandler.post(new ClickListenerNotifier(this));
        try {
            TrackReporter.getInstance().report(adBean.getClick_track_urls(), "ad_click", "{CLICK_EVENT_TYPE}");
            EventReporter.report("InterstitialAD", adBean.getRequestId(), "click_ad", 0, "", "", 0, "", "success", position, 0);
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.create("ad click:"), "KLEVINSDK_rewardAd");
        }
    }

    @Override
    public void onAdError(int error, String msg) {
        ARMLog.i("KLEVINSDK_rewardAd", "ad error: " + error + ", " + msg);
        // Unlike InteractiveActivity, an error here only notifies the host listener; the activity
        // is not finished.
        mainHandler.post(new ErrorListenerNotifier(this, error, msg));
    }

    @Override
    public void onAdClosed() {
        ARMLog.i("KLEVINSDK_rewardAd", "ad close");
        mainHandler.post(new ClosedListenerNotifier(this));
        try {
            // Close URLs get the fixed values "1", "2" and "0" for the three placeholders, listed
            // in matching order.
            TrackReporter.getInstance().reportAll(adBean.getClose_track_urls(), Arrays.asList(new String[]{
                            "1", "2", "0"}),
                    Arrays.asList(new String[]{"{SKIP_EVENT_TYPE}",
                            "{AD_SKIP_ACT}", "{AD_VIDEO_REMAIN}"}));
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.create("ad closed:"), "KLEVINSDK_rewardAd");
        }
    }

    /**
     * Field initialisers run at construction, so this callback already exists when onCreate
     * registers it, although it is declared last.
     */
    public final AdReporter.Callback lifecycleListener = new InterstitialLifecycleCallback(this);
}
