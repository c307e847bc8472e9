/*
 * Shows a full-screen splash ad. onCreate inflates the layout, takes the listener from
 * SplashListenerHolder and wires the views, then shows an image (template 100) or a local video
 * (template 101) and starts a countdown whose length comes from AdConfigManager. Each
 * SplashAdListener callback logs and posts a notifier runnable to mainHandler; show and click also
 * send track URLs and an EventReporter record. Closing sets finished, posts onAdClosed and
 * finishes; onStop closes an ad that is not yet finished, and onDestroy clears the holder, timer,
 * pending handler work and video view.
 */
package com.tencent.klevin.ads.view;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.klevin.R;
import com.tencent.klevin.core.error.AdErrorCode;
import com.tencent.klevin.core.ad.SplashListenerHolder;
import com.tencent.klevin.ads.ad.SplashAd;
import com.tencent.klevin.ads.widget.FixedTextureVideoView;
import com.tencent.klevin.data.config.AdConfigManager;
import com.tencent.klevin.engine.report.EventReporter;
import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.utils.AdReporter;
import com.tencent.klevin.utils.BitmapUtils;
import com.tencent.klevin.utils.StringUtils;
import com.tencent.klevin.utils.TrackReporter;

import java.util.Arrays;

import unnamed.StringBuilders;

public class SplashAdActivity extends BaseActivity implements SplashAd.SplashAdListener {

    private static final long COUNTDOWN = 3000;
    public TextView countdownView;
    public ImageView adImageView;
    /**
     * loadAd replaces this with the configured seconds times 1000, so COUNTDOWN only applies
     * before that.
     */
    public long countdownDuration = COUNTDOWN;
    public CountDownTimer countDownTimer;
    /**
     * Set by closeAd; onStop checks it so an ad that is already closed is not closed twice.
     */
    public boolean finished = false;
    public int clickCount = 0;
    public FrameLayout videoContainer;
    public FixedTextureVideoView videoView;
    /**
     * Set by listener classes through setPendingTask; onDestroy removes it from the video view's
     * message queue.
     */
    public Runnable pendingTask;
    public WebView webView;
    public LinearLayout toolbar;
    public TextView titleView;
    public ImageView backView;
    public LinearLayout complianceLayout;
    public TextView complianceText;
    private static final String TAG = "KLEVINSDK_SplashAd";
    /**
     * Taken from SplashListenerHolder in onCreate; onDestroy clears the holder.
     */
    public SplashAd.SplashAdListener listener;
    /**
     * When true, onAdSkip reports 0 seconds remaining instead of querying mediaPlayer.
     */
    public boolean videoEnded = false;
    /**
     * 1 after muting and 0 after a nonzero volume; only updateVolume sets it.
     */
    public int volumeState;
    public ImageView soundView;
    public boolean prepared = false;
    /**
     * Replaced by each non-null player passed to updateVolume; onAdSkip reads it for video ads.
     */
    public MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.klevin_activity_ad_splash);
        // Fetched before loadAd, because loadAd can already trigger show or error callbacks.
        listener = SplashListenerHolder.get();
        //初始化渲染所需的组件
        initViews();
        // 加载广告
        loadAd();
        hideSystemUi();
    }

    private void initViews() {
        countdownView = findViewById(R.id.klevin_tv_countdown);
        adImageView = findViewById(R.id.klevin_iv_image_ad);
        soundView = findViewById(R.id.klevin_iv_sound);
        titleView = findViewById(R.id.klevin_tv_title);
        backView = findViewById(R.id.klevin_iv_back);
        videoContainer = findViewById(R.id.klevin_vv_videoview_container);
        webView = findViewById(R.id.klevin_webView);
        toolbar = findViewById(R.id.klevin_ll_toolbar);
        // The compliance views are looked up only when the compliance type is nonzero, so
        // complianceLayout stays null otherwise. initListeners repeats the same check before using
        // it.
        if (AdConfigManager.getInstance().getComplianceType(template) != 0) {
            complianceLayout = findViewById(R.id.klevin_ll_compliance);
            complianceText = findViewById(R.id.klevin_tv_compliance);
            complianceLayout.setVisibility(View.VISIBLE);
            complianceText.setText(AdConfigManager.getInstance().getComplianceText(template));
        }
        initListeners();
    }

    private void initListeners() {
        // With compliance on, the compliance strip gets the click handler; otherwise the ad image
        // takes clicks directly.
        if (AdConfigManager.getInstance().getComplianceType(template) != 0) {
            complianceLayout.setOnClickListener(new SplashCloseButtonListener(this));
        } else {
            adImageView.setOnClickListener(new SplashVideoClickListener(this));
        }
        countdownView.setOnClickListener(new SplashSkipClickListener(this));
        backView.setOnClickListener(new SplashCloseClickListener(this));
        soundView.setOnClickListener(new SplashLoadClickListener(this));
    }

    /**
     * Sets the same volume on both channels of mediaPlayer and updates the sound icon to match:
     * volume 0 shows the mute icon and sets volumeState to 1, and any other value sets 0. Nothing
     * happens if no player has ever been supplied.
     */
    private void updateVolume(int volume, MediaPlayer player) {
        float level = volume;
        try {
            if (player != null) {
                mediaPlayer = player;
            }
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(level, level);
                if (volume == 0) {
                    soundView.setImageResource(R.mipmap.klevin_mute);
                    volumeState = 1;
                } else {
                    soundView.setImageResource(R.mipmap.klevin_filling);
                    volumeState = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            StringBuilders.logError(e, new StringBuilder().append("updateVolume："), TAG);
        }
    }

    /**
     * Reports the click first, then opens the landing page in the built-in WebView when there is
     * one; otherwise it hands the download URL to AdReporter.
     */
    private void handleAdClick() {
        onAdClick();
        if (StringUtils.isEmpty(adBean.getLanding_page())) {
            AdReporter.report(this, adBean.getDownload_url(), adBean);
        } else {
            openLandingPage();
        }
    }

    /**
     * Runs SplashCloseTracker 2000 ms later; if the activity is destroyed first, onDestroy's
     * removeCallbacksAndMessages drops it.
     */
    private void scheduleCloseTracker() {
        mainHandler.postDelayed(new SplashCloseTracker(this), 2000);
    }

    /**
     * finished is set before finish(), so the onStop that follows does not run closeAd again.
     */
    private void closeAd() {
        finished = true;
        onAdClosed();
        finish();
    }

    private void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    private void loadAd() {
        // Any template other than 100 or 101 reports a parse-data error, and onAdError then closes
        // the activity.
        if (100L == template) {
            // 图片模板
            showImageAd();
        } else if (101L == template) {
            // 视频模板
            showVideoAd();
        } else {
            ARMLog.e(TAG, StringBuilders.of("template is err:").append(template).toString());
            AdErrorCode errorCode = AdErrorCode.AD_REQUEST_PARSEDATA_FAIL;
            onAdError(errorCode.code, errorCode.message);
        }
        // The countdown starts even after the error branch; configured seconds become
        // milliseconds, so 5 gives a 5000 ms timer that ticks every 1000 ms.
        countdownDuration = AdConfigManager.getInstance().getCountdownSeconds(template) * 1000L;
        countDownTimer = new SplashCountDownTimer(this, countdownDuration, 1000);
        countDownTimer.start();
    }

    private void showImageAd() {
        // Decodes the local file at path into the image view and reports the show at once;
        // showVideoAd does not call onAdShow itself.
        ARMLog.v(TAG, StringBuilders.withVisibility(adImageView, 0, "图片地址：").append(path).toString());
        adImageView.setImageBitmap(BitmapUtils.decodeFile(path));
        onAdShow();
    }

    private void showVideoAd() {
        videoContainer.setVisibility(View.VISIBLE);
        initVideoView();
        path = StringBuilders.withVisibility(soundView, 0, "file://").append(path).toString();
        ARMLog.v(TAG, StringBuilders.of("视频播放地址：").append(path).toString());
        videoView.setVideoURI(Uri.parse(path));
    }

    /**
     * Creates the video view only once, then attaches the prepare, completion and error listeners.
     * Touch handling is added only when no compliance strip is shown, matching initListeners.
     */
    private void initVideoView() {
        if (videoView == null) {
            videoView = new FixedTextureVideoView(getApplicationContext());
            videoContainer.addView(videoView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        videoView.setOnPreparedListener(new SplashPreparedListener(this));
        videoView.setOnCompletionListener(new SplashCompletionListener(this));
        videoView.setOnErrorListener(new SplashErrorListener(this));
        if (AdConfigManager.getInstance().getComplianceType(template) == 0) {
            videoView.setOnTouchListener(new SplashTouchListener(this));
        }
    }

    /**
     * Stops the countdown and the video before showing the WebView, so neither keeps running
     * behind the landing page.
     */
    private void openLandingPage() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (videoView != null) {
            videoView.stop();
        }
        showToolbar();
        loadLandingPage();
    }

    private void loadLandingPage() {
        webView.setVisibility(View.VISIBLE);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        webView.setWebChromeClient(new SplashWebChromeClient(this));
        webView.setWebViewClient(new SplashWebViewClient(this));
        webView.setDownloadListener(new SplashDownloadListener(this));
        // If the landing page is empty, nothing is loaded but the log line still runs; impression
        // tracking stops only when a page actually loads.
        if (adBean != null) {
            String landingPage = adBean.getLanding_page();
            if (!TextUtils.isEmpty(landingPage)) {
                webView.loadUrl(landingPage);
                impTrackUrls.stop();
            }
            ARMLog.i(SplashAdActivity.class.getSimpleName(), "跳转H5:" + landingPage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SplashListenerHolder.clear();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mainHandler != null) {
            // A null token removes every pending runnable and message, including notifiers and the
            // close tracker that have not run yet.
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (videoView != null) {
            // pendingTask is removed before the view is released; then the listeners are detached
            // and the view is dropped from the field and the container.
            videoView.removeCallbacks(pendingTask);
            videoView.release();
            videoView.setOnErrorListener(null);
            videoView.setOnPreparedListener(null);
            videoView.setOnCompletionListener(null);
            videoView = null;
            videoContainer.removeAllViews();
        }
        ARMLog.i(TAG, "广告关闭");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen counts as closing: an ad that has not finished yet is closed here.
        if (!finished) {
            closeAd();
        }
        impTrackUrls.stop();
    }

    @Override
    public void onAdShow() {
        ARMLog.i(TAG, "ad show");
        // The external callback is posted to the main thread, while tracking and EventReporter run
        // immediately; any exception from them is logged, not thrown.
        mainHandler.post(new SplashShowNotifier(this));
        try {
            TrackReporter.getInstance().report(adBean.getImp_track_urls(), "ad_imp", "{IMP_EVENT_TYPE}");
            impTrackUrls.start();
            EventReporter.report("SplashAD",
                    adBean.getRequestId(),
                    "show_success",
                    0,
                    "",
                    "",
                    0,
                    "",
                    "success",
                    position,
                    0);
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.of("ad show:"), TAG);
        }
    }

    @Override
    public void onAdSkip() {
        ARMLog.i(TAG, "ad skip");
        mainHandler.post(new SplashSkipNotifier(this));
        try {
            // The remaining-seconds value is 0 for image ads. For video it is (duration −
            // position)/1000 in integer division, so 15000 − 4200 = 10800 ms gives 10, or 0 once
            // the video has ended.
            if (100L == template) {
                TrackReporter.getInstance().reportAll(adBean.getClose_track_urls(),
                        Arrays.asList("1", "2", "0"),
                        Arrays.asList("{SKIP_EVENT_TYPE}", "{AD_SKIP_ACT}", "{AD_VIDEO_REMAIN}"));
            } else if (101L == template) {
                TrackReporter.getInstance().reportAll(adBean.getClose_track_urls(),
                        Arrays.asList("1", "2",
                                !videoEnded ? (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()) / 1000 + "" : "0"),
                        Arrays.asList("{SKIP_EVENT_TYPE}", "{AD_SKIP_ACT}", "{AD_VIDEO_REMAIN}"));
            }
            // This runs only if the reporting above did not throw.
            closeAd();
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.of("ad skip:"), TAG);
        }
    }

    @Override
    public void onAdClick() {
        ARMLog.i(TAG, "ad click");
        // Reports like onAdShow, but with the click track URLs and the click_ad event, and without
        // starting impression tracking.
        mainHandler.post(new SplashClickNotifier(this));
        try {
            TrackReporter.getInstance().report(adBean.getClick_track_urls(), "ad_click", "{CLICK_EVENT_TYPE}");
            EventReporter.report("SplashAD",
                    adBean.getRequestId(),
                    "click_ad",
                    0,
                    "",
                    "",
                    0,
                    "",
                    "success",
                    position,
                    0);
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.of("ad click:"), TAG);
        }
    }

    @Override
    public void onAdClosed() {
        ARMLog.i(TAG, "ad closed");
        // Only notifies the listener; closeAd, which calls this, does the actual teardown.
        mainHandler.post(new SplashClosedNotifier(this));
    }

    @Override
    public void onAdError(int errorCode, String errorMessage) {
        ARMLog.i(TAG, "ad error: " + errorCode + ", " + errorMessage);
        mainHandler.post(new SplashErrorNotifier(this, errorCode, errorMessage));
        // Every error ends the ad through closeAd, whose closed notifier is queued after the error
        // notifier on the same handler.
        closeAd();
    }

    /**
     * The static helpers below let this package's listener and runnable classes reach this
     * activity's state and private methods; setters return the value they stored.
     */
    public static Runnable setPendingTask(SplashAdActivity activity, Runnable task) {
        activity.pendingTask = task;
        return task;
    }

    public static void performAdClick(SplashAdActivity activity) {
        activity.handleAdClick();
    }

    public static void applyVolume(SplashAdActivity activity, int volume, MediaPlayer player) {
        activity.updateVolume(volume, player);
    }

    public static boolean setVideoEnded(SplashAdActivity activity, boolean videoEnded) {
        activity.videoEnded = videoEnded;
        return videoEnded;
    }

    public static LinearLayout getComplianceLayout(SplashAdActivity activity) {
        return activity.complianceLayout;
    }

    public static boolean setPrepared(SplashAdActivity activity, boolean prepared) {
        activity.prepared = prepared;
        return prepared;
    }

    public static Runnable getPendingTask(SplashAdActivity activity) {
        return activity.pendingTask;
    }

    public static int getClickCount(SplashAdActivity activity) {
        return activity.clickCount;
    }

    // 返回自增前的值
    public static int incrementClickCount(SplashAdActivity activity) {
        // For example, the first call on a new activity returns 0 and leaves clickCount at 1.
        return activity.clickCount++;
    }

    public static SplashAd.SplashAdListener getListener(SplashAdActivity activity) {
        return activity.listener;
    }

    public static void performClose(SplashAdActivity activity) {
        activity.closeAd();
    }

    public static int getVolumeState(SplashAdActivity activity) {
        return activity.volumeState;
    }

    public static TextView getTitleView(SplashAdActivity activity) {
        return activity.titleView;
    }

    public static TextView getCountdownView(SplashAdActivity activity) {
        return activity.countdownView;
    }

    public static void startCloseTracker(SplashAdActivity activity) {
        activity.scheduleCloseTracker();
    }

    public static FixedTextureVideoView getVideoView(SplashAdActivity activity) {
        return activity.videoView;
    }

    public static boolean isPrepared(SplashAdActivity activity) {
        return activity.prepared;
    }
}
