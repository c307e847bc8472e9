/*
 * Runs the red envelope trial task screen. When a reward is picked, it fetches the download-app
 * config on a background executor and hands the result to the main thread, where a reward dialog
 * offers a reward video. Once the video has been watched, it fetches the pro config and shows that
 * text instead. Download events for the trial app drive demoAppDialog, and a finished download is
 * passed to ApkInstaller. Dialog updates that arrive between onPause and onResume are parked in
 * pendingReward and pendingMessage and replayed on resume. Analytics events are logged for each
 * branch.
 */
package com.talrobex.battery.business.m.luckymoney;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.shell.download.DownloadUtils;
import com.talrobex.ad.lucky.BaseRedEnvelopeTaskActivity;
import com.talrobex.battery.business.m.luckymoney.dialog.PackageInstallFilter;
import com.power.sjsdzj1sdlja.R;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.AdSdkInitializer;
import unnamed.AdStatistics;
import unnamed.AdTrackerHolder;
import unnamed.ApkInstaller;
import unnamed.AppContext;
import unnamed.Analytics;
import unnamed.CommonUtils;
import unnamed.ConfigManager;
import unnamed.DialogButtonListener;
import unnamed.DownloadAppConfig;
import unnamed.DownloadAppProRequest;
import unnamed.DownloadAppRequest;
import unnamed.DownloadDialog;
import unnamed.DownloadTask;
import unnamed.DownloadTracker;
import unnamed.ExecutorHolder;
import unnamed.GiveUpDialog;
import unnamed.Logger;
import unnamed.LuckyMoneyPart;
import unnamed.MainThread2;
import unnamed.PickProgress;
import unnamed.RedEnvelopeCallback;
import unnamed.RedPacketResult;
import unnamed.RewardDialog;

public class RedEnvelopeTaskActivity extends BaseRedEnvelopeTaskActivity implements RedEnvelopeCallback {

    /**
     * Progress dialog for the trial app's download. It is built once by showDemoAppDialog and then
     * reused for every download event. Its receiver is registered on the application context and
     * is unregistered in onDestroy.
     */
    public DownloadDialog demoAppDialog;

    public DownloadDialog downloadDialog;

    public GiveUpDialog giveUpDialog;

    public RewardDialog rewardDialog;

    /**
     * Set when onAppLoaded arrives while the screen is paused; onResume then shows the reward
     * video dialog and clears the flag.
     */
    public boolean pendingReward;

    /**
     * True from onPause until onResume; it decides whether dialog updates are applied now or held
     * for onResume.
     */
    public boolean paused;

    /**
     * Message held back by showPendingMessage while paused; onResume applies it to the reward
     * dialog and then resets it to an empty string.
     */
    public String pendingMessage;

    public PickProgress pickProgress;

    /**
     * True while a config request started by onPickResult is running; onAppLoaded or the
     * after-video branch clears it.
     */
    public boolean loading;

    public boolean needsRefresh;

    /**
     * Puts the task under the key trial_task_item and the spread id under the key spread_id;
     * whatever reads these extras has to use the same keys.
     */
    public static Intent newIntent(Context context, DownloadTask task, String spreadId) {
        Intent intent = new Intent(context, RedEnvelopeTaskActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trial_task_item", task);
        bundle.putString("spread_id", spreadId);
        intent.putExtras(bundle);
        return intent;
    }


    @Override
    public DownloadAppConfig loadDownloadAppConfig() {
        // Takes postRequest's response as its return value, so the call blocks; onPickResult runs
        // it on the executor thread. A null response, or one with no downloadAppCj object, falls
        // through to DownloadAppConfig.parse(null).
        String adCode = spreadId;
        String appId = ConfigManager.instance.getConfig().optString("app_id");
        JSONObject response = AdStatistics.postRequest(null, AdTrackerHolder.getUrl(),
                new DownloadAppRequest(appId, adCode));
        if (response != null && response.optJSONObject("downloadAppCj") != null) {
            return DownloadAppConfig.parse(response.optJSONObject("downloadAppCj").toString());
        } else {
            return DownloadAppConfig.parse(null);
        }
    }

    @Override
    public void showDemoAppDialog() {
        // The dialog is built only on the first call and later calls do nothing. This means the
        // receiver is registered a single time and one dialog serves every download event.
        if (demoAppDialog == null) {
            demoAppDialog = new DownloadDialog(context, "", trialTaskItem.version, "",
                    true, true, new DownloadDialog.Listener() {
                @Override
                public void onContinue() {

                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onGiveUp() {
                    showGiveUpDialog();
                }
            });
            demoAppDialog.isRedEnvelope = true;
            demoAppDialog.setTitle(getString(R.string.download_demo_app_red_envelope_title));
            String mess;
            mess = getString(R.string.download_demo_app_red_envelope_content);
            demoAppDialog.contentView.setText(mess);
            // The dialog opens only while the app is in the foreground. Otherwise it is created
            // but stays hidden until an in-progress or normal download event shows it.
            if (AppContext.isForeground()) {
                demoAppDialog.showDialog();
            }
            AppContext.context.registerReceiver(demoAppDialog.receiver, new PackageInstallFilter(demoAppDialog));
        }
    }

    /**
     * Static helper that reapplies the activity's current viewState through updateViewState.
     */
    public static void refreshState(RedEnvelopeTaskActivity activity) {
        activity.updateViewState(activity.viewState);
    }

    @Override
    public void onVideoClosed() {

    }

    public void showGiveUpDialog() {
        // Returns early so that a repeated trigger cannot stack a second give-up prompt over one
        // that is already visible.
        if (giveUpDialog != null && giveUpDialog.isShowing()) {
            return;
        }
        giveUpDialog = new GiveUpDialog(this);
        // Continue only closes the prompt. Give up closes it, cancels the dialog for the current
        // branch and logs a cancel event for that branch.
        giveUpDialog.listener = new DialogButtonListener() {
            @Override
            public void onContinue() {
                giveUpDialog.dismiss();

            }

            @Override
            public void onGiveUp() {
                giveUpDialog.dismiss();
                // In the isAdLoaded branch, the download for the id from AdSdkInitializer is
                // cancelled through DownloadUtils and downloaded is reset to false.
                if (isAdLoaded()) {
                    demoAppDialog.cancel();
                    Context context = RedEnvelopeTaskActivity.this.context;
                    String downloadUrl = AdSdkInitializer.SingletonHolder.instance.getTorchAppId();
                    downloaded = false;
                    DownloadUtils.cancelDownload(context, downloadUrl, null);
                    Analytics.getInstance().onEvent("red", "cancel_task_360");
                } else {
                    downloadDialog.cancel();
                    Analytics.getInstance().onEvent("red", "cancel_task_zlhd");
                }
            }
        };
        giveUpDialog.titleView.setText("");
        giveUpDialog.messageView.setText(R.string.losing_reward_opportunities);
        giveUpDialog.continueButton.setText(R.string.download_continue);
        giveUpDialog.giveUpButton.setText(R.string.download_delete_give_up);
        giveUpDialog.show();
    }

    /**
     * A reward picked up. The first one makes the reward dialog and loads the task's texts in the background, then
     * onAppLoaded offers the reward video; the one asked again after the video loads the second texts for
     * onDownloadSuccess, and the dialog shows them without the video button.
     */
    @Override
    public void onPickResult(RedPacketResult result) {
        super.onPickResult(result);
        if (isActivityDestroyed()) {
            return;
        }
        final boolean afterVideo = rewardDialog != null;
        if (!afterVideo) {
            rewardDialog = new RewardDialog(this);
            rewardDialog.actionButton.setText(R.string.red_envelope_watch_video);
        }
        loading = true;
        // The config request runs on the executor, and the result is posted back to the main
        // thread because it touches dialogs.
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final DownloadAppConfig config = afterVideo ? loadDownloadAppProConfig() : loadDownloadAppConfig();
                MainThread2.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the activity can be destroyed while the request
                        // runs, and updating its dialogs would then act on a dead window.
                        if (isActivityDestroyed()) {
                            return;
                        }
                        if (afterVideo) {
                            loading = false;
                            onDownloadSuccess(config);
                            rewardDialog.actionButton.setVisibility(View.GONE);
                            rewardDialog.show();
                        } else {
                            // First pass: the config title becomes the dialog message (held back
                            // if paused) before onAppLoaded offers the video.
                            showPendingMessage(config.title);
                            onAppLoaded(config);
                        }
                    }
                });
            }
        });
    }

    public final void showRewardVideoDialog() {
        // Does nothing until onPickResult has created the reward dialog.
        if (rewardDialog == null) {
            return;
        }
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rewardDialog.dismiss();
                String userPosFrom = "lucky_money_get_video_ad";
                Intent intent = RedEnvelopeRewardVideoActivity.createIntent(userPosFrom);
                // Request code 2002 tags the result that comes back from the reward video
                // activity.
                startActivityForResult(intent, 2002);
            }
        };
        // Hides both title lines and shows the action button; the after-video pass in onPickResult
        // hides the button again.
        rewardDialog.titleView.setVisibility(View.GONE);
        rewardDialog.subTitleView.setVisibility(View.GONE);
        rewardDialog.actionButton.setVisibility(View.VISIBLE);
        rewardDialog.actionButton.setOnClickListener(clickListener);
        // Skips show when the dialog is already on screen, for example when onResume replays
        // pendingReward.
        if (!rewardDialog.isShowing()) {
            rewardDialog.show();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any dialog that is still visible is cancelled. Each created dialog then has its receiver
        // removed from the application context, which would otherwise keep it after the activity
        // is gone.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.cancel();
        }
        if (downloadDialog != null) {
            AppContext.context.unregisterReceiver(downloadDialog.receiver);
        }
        if (demoAppDialog != null && demoAppDialog.isShowing()) {
            demoAppDialog.cancel();
        }
        if (demoAppDialog != null) {
            AppContext.context.unregisterReceiver(demoAppDialog.receiver);
        }
    }


    @Override
    public DownloadAppConfig loadDownloadAppProConfig() {
        // Same request shape as loadDownloadAppConfig, but it sends DownloadAppProRequest, reads
        // the downloadAppCjPro key and logs the raw response. It is reached from the after-video
        // pass of onPickResult.
        String adCode = spreadId;
        String appId = ConfigManager.instance.getConfig().optString("app_id");
        JSONObject response = AdStatistics.postRequest(null, AdTrackerHolder.getUrl(),
                new DownloadAppProRequest(appId, adCode));
        Logger.log("lucky_money", "gethongbaopro " + response);
        if (response != null && response.optJSONObject("downloadAppCjPro") != null) {
            return DownloadAppConfig.parse(response.optJSONObject("downloadAppCjPro").toString());
        } else {
            return DownloadAppConfig.parse(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Replays the work that onAppLoaded and showPendingMessage deferred while the screen was
        // paused.
        if (pendingReward) {
            pendingReward = false;
            showRewardVideoDialog();
        }
        if (!TextUtils.isEmpty(pendingMessage)) {
            if (rewardDialog != null) {
                rewardDialog.setMessage(pendingMessage);
            }
            // Reset to empty so that the same message is not applied again on the next resume.
            pendingMessage = "";
        }
    }

    @Override
    public boolean isRewardSupported() {
        return false;
    }

    @Override
    public void onDownloadSuccess(DownloadAppConfig appProConfig) {
        // Expects rewardDialog to exist; onPickResult only reaches this on the after-video pass,
        // where the dialog has already been built.
        rewardDialog.setMessage(appProConfig.title);
        if (isAdLoaded()) {
            Analytics.getInstance().onEvent("red", "suc_app_360");
        } else {
            Analytics.getInstance().onEvent("red", "suc_app_zlhd");
        }
    }

    @Override
    public void onLookWeb(String loadUrl) {
        Analytics.getInstance().onEvent("red", "look_web");
    }

    @Override
    public void onAdClicked(View view) {
        // rewardDialog is not involved here. demoAppDialog is only read when the ad's app status
        // is 3.
        if (nativeAd != null && nativeAd.getAPPStatus() == 3 && demoAppDialog != null && demoAppDialog.isShowing()) {
            demoAppDialog.cancel();
        }
        // Local copy of the field; when it is null the click is ignored.
        TorchNativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.onAdClick(this, view, touchDownPoint, touchUpPoint);
        }
    }

    @Override
    public void onRewardFail(int reason) {
        // The reason number is appended to the event name, so reason 4 logs reward_fail_4.
        Analytics.getInstance().onEvent("red", String.format(Locale.getDefault(), "reward_fail_%s", reason));
    }

    @Override
    public void trackActivateTask(String sourceType) {
        // Source types other than these two record no event; onDownloadTask below follows the same
        // rule.
        if ("s_360".equals(sourceType)) {
            Analytics.getInstance().onEvent("red", "jihuo_task_360");
        } else if ("s_zlhd".equals(sourceType)) {
            Analytics.getInstance().onEvent("red", "jihuo_task_zlhd");
        }
    }

    @Override
    public void onDownloadTask(String sourceType) {
        if ("s_360".equals(sourceType)) {
            Analytics.getInstance().onEvent("red", "download_task_360");
        } else if ("s_zlhd".equals(sourceType)) {
            Analytics.getInstance().onEvent("red", "download_task_zlhd");
        }
    }

    @Override
    public void showPendingMessage(String message) {
        dismissProgress();
        // While paused, the message waits in pendingMessage. When the screen is not paused and no
        // reward dialog exists yet, the message is dropped.
        if (paused) {
            pendingMessage = message;
        } else if (rewardDialog != null) {
            rewardDialog.setMessage(message);
        }
    }

    /**
     * Looks for a file named after the task's version plus .apk in the common download directory
     * and deletes it if present. The result of delete is ignored.
     */
    public static void deleteApk(RedEnvelopeTaskActivity activity) {
        LuckyMoneyPart state = activity.trialTaskItem;
        File downloadDir = CommonUtils.getDownloadDir();
        File file = new File(downloadDir, state.version + ".apk");
        if (file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    @Override
    public void onDownloadStateChanged(DownloadTracker.Event event) {
        // A state-3 event marks the task as downloaded and calls onTaskHidden before the dialog
        // handling below.
        if (event.state == 3) {
            downloaded = true;
            onTaskHidden();
        }
        // Makes sure demoAppDialog exists, since every case below reads it without a null check.
        showDemoAppDialog();
        switch (event.state) {
            // Logged as DOWNLOAD_CANCEL; this only closes the dialog.
            case 5:
                Logger.log("RedEnvelopeTaskActivity", "DOWNLOAD_CANCEL");
                if (demoAppDialog.isShowing()) {
                    demoAppDialog.cancel();                }
                break;
            // Logged as DOWNLOAD_ING; reopens the dialog if it was closed, then updates its
            // progress.
            case 1:
                Logger.log("RedEnvelopeTaskActivity", "DOWNLOAD_ING   progress : " + event.progress);
                if (!demoAppDialog.isShowing()) {
                    demoAppDialog.showDialog();
                }
                demoAppDialog.setProgress(event.progress);
                break;
            // Logged as DOWNLOAD_DONE; closes the give-up prompt and the dialog, then passes the
            // trial task's version to ApkInstaller.
            case 3:
                Logger.log("RedEnvelopeTaskActivity", "DOWNLOAD_DONE");
                downloaded = true;
                dismissDialog(giveUpDialog);
                if (demoAppDialog.isShowing()) {
                    demoAppDialog.cancel();
                }
                ApkInstaller.install(trialTaskItem.version);
                break;
            case 4:
                // Closes dialogs the same way as the done case, then shows a failure toast instead
                // of installing.
                Logger.log("RedEnvelopeTaskActivity", "DOWNLOAD_FAIL");
                dismissDialog(giveUpDialog);
                if (demoAppDialog.isShowing()) {
                    demoAppDialog.cancel();
                }
                AppContext.showToast(R.string.money_app_download_failed);
                break;
            case 7:
                Logger.log("RedEnvelopeTaskActivity", "DOWNLOAD_NORMAL");
                if (!demoAppDialog.isShowing()) {
                    demoAppDialog.showDialog();
                }
                break;
            case 2:
                Logger.log("RedEnvelopeTaskActivity", "DOWNLOAD_PAUSE");
                break;
            case 6:
                Logger.log("RedEnvelopeTaskActivity", "INSTALLED_DONE");
                break;
        }
    }
    @Override
    public void onAppLoaded(DownloadAppConfig appConfig) {
        // Clears loading, and if the screen has not finished, it hides the progress and sets
        // needsRefresh. The reward video dialog opens now, or after onResume if the screen is
        // paused.
        loading = false;
        if (!finished) {
            dismissProgress();
            needsRefresh = true;
        }
        if (paused) {
            pendingReward = true;
        } else {
            showRewardVideoDialog();
        }
    }
    @Override
    public void setDownloadButtonEnabled(boolean enabled) {
        // Only the disabled look is applied; passing true leaves the button's current look as it
        // is.
        if (!enabled) {
            downloadButton.setBackgroundResource(R.drawable.shape_trial_task_download_unenable);
            downloadButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void dismissRewardDialog() {
        rewardDialog.dismiss();
    }

    @Override
    public boolean isDownloadCancelable() {
        return false;
    }

    @Override
    public void onTaskHidden() {

    }

    @Override
    public void dismissProgress() {
        // Does nothing when no progress dialog exists or it is already hidden, so callers can call
        // it unconditionally.
        if (pickProgress != null && pickProgress.isShowing()) {
            pickProgress.dismiss();
        }
    }
}
