/*
 * Hosts an interactive ad page in an in-app browser: onCreate reads the intent extras, builds the
 * views and the main browser, registers five page handlers on its JS bridge and loads a local file
 * found through md5. The RewardAdListener callbacks each log, post a notifier runnable to
 * mainHandler for the host listener and send tracking or event reports, catching and logging
 * report failures. The listener and handler classes reach the activity's state and private actions
 * through the static accessors at the end. A second browser shows permission or privacy pages over
 * the ad, pausing the page with klevin_pause until back restores it with klevin_resume.
 */
package com.tencent.klevin.ads.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.klevin.R;
import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.ads.widget.KlevinDialog;
import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.base.webview.js.handler.KlevinInitHandler;
import com.tencent.klevin.core.listener.RewardAdListenerHolder;
import com.tencent.klevin.engine.config.ConfigManager;
import com.tencent.klevin.engine.report.EventReporter;
import com.tencent.klevin.engine.web.AdWebConfig;
import com.tencent.klevin.engine.web.browser.InnerBrowser;
import com.tencent.klevin.engine.web.browser.InnerBrowserBuilder;
import com.tencent.klevin.engine.web.listener.WebEventListener;
import com.tencent.klevin.utils.FileUtils;
import com.tencent.klevin.utils.TaskExecutor;
import com.tencent.klevin.utils.TrackReporter;

import java.lang.reflect.Method;
import java.util.Arrays;

import unnamed.StringBuilders;

public class InteractiveActivity extends BaseActivity implements RewardAd.RewardAdListener{
    /**
     * Host listener taken from RewardAdListenerHolder in onCreate; the notifier runnables read it
     * through getRewardListener, and onDestroy releases the holder.
     */
    public RewardAd.RewardAdListener rewardListener;
    public LinearLayout waitingLayout;
    public RelativeLayout complianceLayout;
    public FrameLayout interactiveContainer;
    public FrameLayout privacyContainer;
    public KlevinDialog exitDialog;

    /**
     * The default 302 takes the portrait branch in bindViews and sends "vertical" to klevin_init;
     * any other value from adBean gives landscape and "horizontal".
     */
    public long orientation = 302;

    /**
     * Set in onPause once the main browser view is paused, checked in onResume so views are
     * resumed only after a pause, and cleared when that resume succeeds.
     */
    public boolean browserPaused;
    public String md5;
    /**
     * Written only through setAdFinished and read through isAdFinished; nothing in this class
     * changes it.
     */
    public boolean adFinished;
    /**
     * Becomes true in onReward and is never reset; exposed through isRewarded.
     */
    public boolean rewarded;
    /**
     * Taken from the intent (default 5) and substituted for the {AD_REWARD_TRIGGER} placeholder in
     * the impression report.
     */
    public int rewardTrigger = 5;
    /**
     * Passed to klevin_init and picks the sound icon; readIntentExtras derives it from the
     * autoMute extra.
     */
    public String muteFlag = "0"; //1为静音 0为非静音
    public InnerBrowser interactiveBrowser;
    public InnerBrowser privacyBrowser;

    public ImageView closeIcon;
    public ImageView soundIcon;
    /**
     * Null until setSceneId stores a value; used as the {SCENE_ID} value in the skip report.
     */
    public String sceneId;
    public TextView closeTipText;
    /**
     * Initialised at construction, so the listener already exists when bindViews attaches it to
     * the browser.
     */
    public WebEventListener jsBridgeListener = new InteractiveWebListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: readIntentExtras must run before bindViews, which reads muteFlag,
        // orientation and md5, and the layout must be set before any findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.klevin_activity_ad_webview);
        rewardListener = RewardAdListenerHolder.getListener();
        readIntentExtras();
        bindViews();
        hideSystemUi();
    }

    /**
     * Absent extras fall back to defaults: trigger 5 and mute flag "0"; orientation stays 302 when
     * adBean is null, and md5 may end up null.
     */
    private void readIntentExtras() {
        rewardTrigger = getIntent().getIntExtra("adRewardTrigger", 5);
        if (adBean != null) {
            orientation = adBean.getOrientationType();
        }
        muteFlag = getIntent().getBooleanExtra("autoMute", false) ? "1" : "0";
        md5 = getIntent().getStringExtra("md5");
    }

    /**
     * Requires a non-null adBean, since the app name, version and developer texts come from
     * adBean.getAdm() without a check.
     */
    private void bindViews() {
        closeIcon = findViewById(R.id.klevin_ad_iv_close);
        soundIcon = findViewById(R.id.klevin_iv_sound);
        closeTipText = findViewById(R.id.tv_close_tip);
        complianceLayout = findViewById(R.id.rl_compliance);
        privacyContainer = findViewById(R.id.fl_privacy_permission_container);
        // "1" shows the klevin_mute image; any other flag shows klevin_filling.
        if ("1".equals(muteFlag)) {
            soundIcon.setImageResource(R.mipmap.klevin_mute);
        }else{
            soundIcon.setImageResource(R.mipmap.klevin_filling);
        }
        soundIcon.setOnClickListener(new InteractiveMuteClickListener(this));
        closeIcon.setOnClickListener(new InteractivePlayPauseListener(this));
        waitingLayout = findViewById(R.id.ll_waiting);
        // Only the portrait case makes the compliance block visible; in landscape it keeps its
        // layout visibility.
        if (orientation == 302) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            complianceLayout.setVisibility(View.VISIBLE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        TextView appNameText = findViewById(R.id.tv_app_name);
        appNameText.setText(adBean.getAdm().appName);

        TextView appVersionText = findViewById(R.id.tv_app_version_desc);
        appVersionText.setText(adBean.getAdm().appVersion);

        TextView developerText = findViewById(R.id.tv_app_developer);
        developerText.setText(adBean.getAdm().developer);

        TextView appPermissionText = findViewById(R.id.tv_permission_desc);
        appPermissionText.setOnClickListener(new InteractiveCloseClickListener(this));
        TextView privacyPolicyText = findViewById(R.id.tv_privacy_policy);
        privacyPolicyText.setOnClickListener(new InteractivePrivacyClickListener(this));

        final LinearLayout llAppName = findViewById(R.id.ll_app_name);
        final TextView tvAppNameTips = findViewById(R.id.tv_app_name_title);
        final TextView tvAppNameTips1 = findViewById(R.id.tv_split);
        final TextView tvCurrentVersionTips = findViewById(R.id.tv_app_version_title);
        final LinearLayout llAppDesc = findViewById(R.id.ll_app_desc);
        final TextView tvCurrentVersionDesc = findViewById(R.id.tv_app_version_desc_spare);
        // Eight views are handed to InteractiveLayoutListener, which is invoked on global layout
        // passes of the app-name row.
        llAppName.getViewTreeObserver().addOnGlobalLayoutListener(new InteractiveLayoutListener(this, tvAppNameTips, appNameText, tvAppNameTips1, tvCurrentVersionTips, appVersionText, llAppName, llAppDesc, tvCurrentVersionDesc));

        interactiveContainer = findViewById(R.id.fl_interactive_container);
        // The main browser gets an AdWebConfig built from adBean, position and the "EncourageAD"
        // tag, and fills its container.
        interactiveBrowser = new InnerBrowserBuilder(this, new AdWebConfig(adBean, position, "EncourageAD")).build();
        interactiveContainer.addView(interactiveBrowser.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Handlers and the event listener are attached before loadUrl so they are in place when
        // the page starts.
        registerJsHandlers();
        interactiveBrowser.setWebEventListener(jsBridgeListener);
        // The page is a local file looked up by md5; an empty result is only logged and nothing is
        // loaded.
        String uri = FileUtils.getFileUri(this, md5);
        if (!TextUtils.isEmpty(uri)) {
            interactiveBrowser.loadUrl(uri);
        }else{
            ARMLog.i("KLEVINSDK_interactive", "uri is empty");
        }
    }

    private void registerJsHandlers() {
        // klevin_init receives three strings: the mute flag, "0" when ConfigManager reports the
        // template enabled or "1" otherwise, and "vertical" for orientation 302 or "horizontal"
        // for any other value.
        interactiveBrowser.getBridge().registerHandler("klevin_init", new KlevinInitHandler(muteFlag, ConfigManager.getInstance().isTemplateEnabled(template) ? "0" : "1", (orientation == 302) ? "vertical" : "horizontal"));
        interactiveBrowser.getBridge().registerHandler("klevin_start_scene", new InteractiveStartSceneHandler(this));
        interactiveBrowser.getBridge().registerHandler("klevin_impression", new InteractiveImpressionHandler(this));
        interactiveBrowser.getBridge().registerHandler("klevin_ad_click", new InteractiveClickHandler(this));
        interactiveBrowser.getBridge().registerHandler("klevin_complete", new InteractiveCompleteHandler(this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
        // Views are resumed by reflection on a public no-argument onResume; if that lookup or call
        // throws, the error is logged and browserPaused stays true, so the next onResume tries
        // again.
        try {
            if (browserPaused) {
                //webview
                if (interactiveBrowser.getView() != null) {
                    Method resumeMethod = interactiveBrowser.getView().getClass().getMethod("onResume");
                    resumeMethod.invoke(interactiveBrowser.getView(), null);
                }
                // The privacy browser exists only after a permission or privacy page has been
                // opened.
                if (privacyBrowser != null && privacyBrowser.getView() != null) {
                    Method resumeMethod = privacyBrowser.getView().getClass().getMethod("onResume");
                    resumeMethod.invoke(privacyBrowser.getView(), null);
                }
                browserPaused = false;
            }
        } catch (Exception e) {
            ARMLog.e("KLEVINSDK_interactive", " InnerBrowser onResume err" + e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pausing the main browser view sets browserPaused; the privacy browser is paused too
        // but is resumed only when that flag is set.
        try { //webview
            if (interactiveBrowser.getView() != null) {
                Method pauseMethod = interactiveBrowser.getView().getClass().getMethod("onPause");
                pauseMethod.invoke(interactiveBrowser.getView(), null);
                browserPaused = true;
            }
            if (privacyBrowser != null && privacyBrowser.getView() != null) {
                Method pauseMethod = privacyBrowser.getView().getClass().getMethod("onPause");
                pauseMethod.invoke(privacyBrowser.getView(), null);
            }
        } catch (Exception e) {
            ARMLog.e("KLEVINSDK_interactive", " InnerBrowser onPause err" + e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the impression tracker that onAdShow started.
        impTrackUrls.stop();
    }

    @Override
    public void onDestroy() {
        // Releases the shared listener holder, destroys both browsers and queues
        // InteractiveFileDeleter on TaskExecutor.
        super.onDestroy();
        RewardAdListenerHolder.release();
        if (interactiveBrowser != null) {
            interactiveBrowser.destroy();
        }
        if (privacyBrowser != null) {
            privacyBrowser.destroy();
        }
        TaskExecutor.getInstance().execute(new InteractiveFileDeleter(this));
        ARMLog.i("KLEVINSDK_interactive","广告关闭");
    }

    @Override
    public void onAdShow() {
        ARMLog.i("KLEVINSDK_interactive", "ad show");

        // The host notification is posted before the reports, so a reporting exception, caught
        // below, cannot prevent it.
        mainHandler.post(new InteractiveShowNotifier(this));
        try {
            EventReporter.report("EncourageAD", adBean.getRequestId(), "show_success", 0, "", "", 0, "", "success", position, 0);
            // Impression URLs are reported with "ad_imp" for {IMP_EVENT_TYPE} and the trigger for
            // {AD_REWARD_TRIGGER}, e.g. "5" with no intent extra; values and placeholders are
            // listed in matching order.
            TrackReporter.getInstance().reportAll(adBean.getImp_track_urls(), Arrays.asList(new String[]{"ad_imp", String.valueOf(rewardTrigger)}),
                    Arrays.asList(new String[]{"{IMP_EVENT_TYPE}", "{AD_REWARD_TRIGGER}"}));
            // The tracker then runs until onStop or showPrivacyPage stops it.
            impTrackUrls.start();
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.create("ad show:"), "KLEVINSDK_interactive");
        }
    }

    @Override
    public void onAdClick() {
        ARMLog.i("KLEVINSDK_interactive", "ad click");
        mainHandler.post(new InteractiveClickNotifier(this));

        try {
            EventReporter.report("EncourageAD", adBean.getRequestId(), "click_ad", 0, "", "", 0, "", "success", position, 0);
            // Click URLs are reported with "ad_click" paired to {CLICK_EVENT_TYPE}.
            TrackReporter.getInstance().report(adBean.getClick_track_urls(), "ad_click", "{CLICK_EVENT_TYPE}");
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.create("ad click:"), "KLEVINSDK_interactive");
        }
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onAdError(int error, String msg) {
        ARMLog.i("KLEVINSDK_interactive", "ad error: " + error + ", " + msg);

        // The error notifier is posted before closeActivity posts the closed notifier and
        // finishes, so both reach mainHandler in that order.
        mainHandler.post(new InteractiveErrorNotifier(this, error, msg));
        closeActivity();
    }

    @Override
    public void onReward() {
        ARMLog.i("KLEVINSDK_interactive", "send reward");

        // Set before the notifier is posted, so isRewarded already returns true when that runnable
        // executes.
        rewarded = true;
        mainHandler.post(new InteractiveRewardNotifier(this));
        try {
            // Play URLs are reported with "ad_apk_play_reward" paired to {PLAY_EVENT_TYPE}.
            TrackReporter.getInstance().report(adBean.getPlay_track_urls(), "ad_apk_play_reward", "{PLAY_EVENT_TYPE}");
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.create("ad reward:"), "KLEVINSDK_interactive");
        }

    }

    @Override
    public void onAdSkip() {

        ARMLog.i("KLEVINSDK_interactive", "ad skip");

        mainHandler.post(new InteractiveSkipNotifier(this));

        // Close URLs get "1" for {SKIP_EVENT_TYPE}, "0" for {PLAY_DURATION} and the current
        // sceneId, which is null if setSceneId was never called.
        try {
            //埋点上报 关闭
            TrackReporter.getInstance().reportAll(adBean.getClose_track_urls(), Arrays.asList(new String[]{
                            "1", "0", sceneId}),
                    Arrays.asList(new String[]{"{SKIP_EVENT_TYPE}",
                            "{PLAY_DURATION}", "{SCENE_ID}"}));
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.create("ad skip:"), "KLEVINSDK_interactive");
        }

    }

    @Override
    public void onAdClosed() {
        ARMLog.i("KLEVINSDK_interactive", "ad close");
        mainHandler.post(new InteractiveClosedNotifier(this));
    }

    private void closeActivity() {
        // onAdError and skipAd both end here, so the closed notifier is always posted before
        // finish.
        onAdClosed();
        finish();
    }
    private void skipAd() {
        // Tells the page to stop, reports the skip, then notifies close and finishes, so the skip
        // notifier is posted ahead of the closed one.
        stopAd();
        onAdSkip();
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When a permission or privacy page is showing, the ad container is restored and
        // klevin_resume sent, undoing showPrivacyPage.
        if (privacyContainer.getVisibility() == View.VISIBLE) {
            interactiveContainer.setVisibility(View.VISIBLE);
            privacyContainer.setVisibility(View.GONE);
            resumeAd();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void showPrivacyPage() {
        // Built once with no AdWebConfig and reused for both the permission and the privacy page.
        if (privacyBrowser == null) {
            privacyBrowser = new InnerBrowserBuilder(this, null).build();
        }

        interactiveContainer.setVisibility(View.GONE);
        privacyContainer.setVisibility(View.VISIBLE);
        // Clearing first matters: adding the same browser view while it still has this parent
        // would throw an IllegalStateException.
        privacyContainer.removeAllViews();
        privacyContainer.addView(privacyBrowser.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Impression tracking stops and the page is paused while the overlay covers it.
        impTrackUrls.stop();
        pauseAd();
    }

    private void showExitDialog() {
        // Built on first use and reused; every showing also pauses the page, and the two button
        // listeners decide what happens next.
        if (exitDialog == null) {
            KlevinDialog.Builder agreeMentDialog = new KlevinDialog.Builder(this);
            agreeMentDialog.setTitle("确认退出");
            agreeMentDialog.setMessage("完成试玩即可获得奖励\n确定要退出吗?\n");
            agreeMentDialog.addButton("放弃奖励退出", new InteractiveActionListener(this));
            agreeMentDialog.addButton("继续试玩", new InteractiveFinishListener(this));
            exitDialog = agreeMentDialog.build();
        }
        exitDialog.show(this);
        pauseAd();
    }

    private void showPermissionPage() {
        // The overlay is set up before loading, since showPrivacyPage creates privacyBrowser on
        // first use.
        showPrivacyPage();
        privacyBrowser.loadUrl(adBean.getAdm().permissionDescUrl);
    }

    private void showPrivacyPolicy() {
        showPrivacyPage();
        privacyBrowser.loadUrl(adBean.getAdm().privacyPolicyUrl);
    }

    /**
     * Pause, resume and stop are one-way bridge messages; mute and unmute instead use callHandler
     * with a callback object that receives the page's reply.
     */
    private void pauseAd() {
        if (interactiveBrowser != null) {
            interactiveBrowser.getBridge().send("klevin_pause");
        }
    }

    private void resumeAd() {
        if (interactiveBrowser != null) {
            interactiveBrowser.getBridge().send("klevin_resume");
        }
    }
    private void muteAd() {
        if (interactiveBrowser != null) {
            interactiveBrowser.getBridge().callHandler("klevin_mute", null, new InteractiveMuteCallback(this));
        }
    }
    private void unmuteAd() {
        if (interactiveBrowser != null) {
            interactiveBrowser.getBridge().callHandler("klevin_unmute", null, new InteractiveUnmuteCallback(this));
        }
    }

    private void stopAd() {
        if (interactiveBrowser != null) {
            interactiveBrowser.getBridge().send("klevin_stop");
        }
    }
    private void applyMute(String mute) {
        // "1" sends klevin_unmute and any other value, null included, sends klevin_mute; the
        // stored muteFlag is not changed here.
        if ("1".equals(mute)) {
            unmuteAd();
        }else {
            muteAd();
        }
    }

    // Accessors used by the listener and handler classes of this activity.
    public static LinearLayout getWaitingLayout(InteractiveActivity activity) {
        return activity.waitingLayout;
    }

    /**
     * Returns the value it stores, like the other setters here; the stored id ends up in the skip
     * report.
     */
    public static String setSceneId(InteractiveActivity activity, String sceneId) {
        activity.sceneId = sceneId;
        return sceneId;
    }

    public static boolean setAdFinished(InteractiveActivity activity, boolean adFinished) {
        activity.adFinished = adFinished;
        return adFinished;
    }

    public static String getSceneId(InteractiveActivity activity) {
        return activity.sceneId;
    }

    /**
     * Changes only the stored flag; neither the sound icon nor the page is updated here.
     */
    public static String setMuteFlag(InteractiveActivity activity, String muteFlag) {
        activity.muteFlag = muteFlag;
        return muteFlag;
    }

    public static void openPrivacyPolicy(InteractiveActivity activity) {
        activity.showPrivacyPolicy();
    }

    public static void requestMuteChange(InteractiveActivity activity, String mute) {
        activity.applyMute(mute);
    }

    public static boolean isAdFinished(InteractiveActivity activity) {
        return activity.adFinished;
    }

    public static void requestResume(InteractiveActivity activity) {
        activity.resumeAd();
    }

    public static String getMd5(InteractiveActivity activity) {
        return activity.md5;
    }

    public static RewardAd.RewardAdListener getRewardListener(InteractiveActivity activity) {
        return activity.rewardListener;
    }

    public static TextView getCloseTipText(InteractiveActivity activity) {
        return activity.closeTipText;
    }

    public static ImageView getSoundIcon(InteractiveActivity activity) {
        return activity.soundIcon;
    }

    public static long getOrientation(InteractiveActivity activity) {
        return activity.orientation;
    }

    public static RelativeLayout getComplianceLayout(InteractiveActivity activity) {
        return activity.complianceLayout;
    }

    public static boolean isRewarded(InteractiveActivity activity) {
        return activity.rewarded;
    }

    public static String getMuteFlag(InteractiveActivity activity) {
        return activity.muteFlag;
    }

    /**
     * Stops the page, reports the skip, notifies close and finishes the activity.
     */
    public static void requestSkip(InteractiveActivity activity) {
        activity.skipAd();
    }

    public static void openExitDialog(InteractiveActivity activity) {
        activity.showExitDialog();
    }

    public static void openPermissionPage(InteractiveActivity activity) {
        activity.showPermissionPage();
    }
}
