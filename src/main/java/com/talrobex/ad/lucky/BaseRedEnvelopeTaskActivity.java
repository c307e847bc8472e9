/*
 * Runs a red-envelope task screen whose single button moves through three states (download,
 * unpack, pick up), with the guide rows and button text following the state. onSafeCreate restores
 * the task item from saved state or the launching intent, registers a package add/remove receiver,
 * binds the views and picks the starting state. onResume then re-checks install status and the
 * native ad's status, advancing the state and sometimes clicking the button itself. With no native
 * ad, clicks go to onClick; with one loaded, they go to clickListener, which hands off to the ad
 * SDK. Results come back through the RedEnvelopeManager callbacks and onActivityResult, and
 * several steps cast this to RedEnvelopeTaskActivity, so the concrete activity must be that class.
 */
package com.talrobex.ad.lucky;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ak.torch.base.listener.OnAdProxyUrlListener;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.shell.TorchAd;
import com.ak.torch.shell.download.DownloadUtils;
import com.talrobex.battery.business.m.luckymoney.RedEnvelopeTaskActivity;
import com.talrobex.battery.business.m.luckymoney.dialog.PackageInstallFilter;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.power.sjsdzj1sdlja.R;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.AdSdkManager;
import unnamed.AppContext2;
import unnamed.ClickGuard;
import unnamed.CommonUtils;
import unnamed.DialogHolder;
import unnamed.DownloadDialog;
import unnamed.DownloadListener2;
import unnamed.ExecutorHolder;
import unnamed.FlowDialog;
import unnamed.FlowDialogListener;
import unnamed.Logger;
import unnamed.LuckyMoneyPart;
import unnamed.NaviListener;
import unnamed.PickProgress;
import unnamed.PickTask;
import unnamed.RedEnvelopeCallback;
import unnamed.RedEnvelopeManager;
import unnamed.RedPacketResult;
import unnamed.RetryPickTask;
import unnamed.StatTracker;
import unnamed.StringUtils;
import unnamed.TaskStatusManager;
import unnamed.TouchListener;

public abstract class BaseRedEnvelopeTaskActivity extends BaseFrameActivity implements View.OnClickListener, RedEnvelopeManager.ManagerCallback,
        TaskStatusManager.StatusListener, RedEnvelopeCallback {
    /**
     * Request code for the web page opened by adProxyListener; onActivityResult checks the
     * returned extra under this code, and under REQ_CODE_DOWNLOAD it retries the pick.
     */
    private static final int REQ_CODE_OPEN_WEB = 2001;
    private static final int REQ_CODE_DOWNLOAD = 2002;

    /**
     * Values held in viewState; updateViewState turns each into button text and the enabled state
     * of the guide rows.
     */
    private static final int VIEW_STATE_DOWNLOAD = 1;
    private static final int VIEW_STATE_UNPACK = 2;
    private static final int VIEW_STATE_PICK_UP = 3;

    public NaviBar naviBar;
    public LinearLayout guideOneLayout;
    public LinearLayout guideTwoLayout;
    public LinearLayout guideThreeLayout;
    public Button downloadButton;
    public TextView guideOneText;
    public TextView guideTwoText;
    public TextView guideThreeText;
    public ConstraintLayout rootView;
    public ImageView guideOneImage;
    public ImageView guideTwoImage;
    public ImageView guideThreeImage;

    public LuckyMoneyPart trialTaskItem;
    public String spreadId;
    public TorchNativeAd nativeAd;
    public Point touchDownPoint;
    public Point touchUpPoint;

    /**
     * Starts at VIEW_STATE_DOWNLOAD; onSafeCreate sets the real starting state through
     * updateViewState.
     */
    public int viewState = 1;

    /**
     * One manager per activity; onSafeCreate gives it the task item and this activity as callback,
     * and onDestroy clears the callback.
     */
    public RedEnvelopeManager envelopeManager = new RedEnvelopeManager();

    /**
     * Set when the task app is found installed or a status event 3 arrives; in the DOWNLOAD state
     * it makes onClick look for an existing apk first, and onResume uses it to decide whether to
     * advance.
     */
    public boolean downloaded = false;
    /**
     * Set once a pick result has arrived, so a later onTaskReturned no longer resets the task to
     * DOWNLOAD.
     */
    public boolean resultReceived = false;
    /**
     * Re-entry guard for pickUpReward; cleared by onPickResult and onTaskReset.
     */
    public boolean picking = false;

    /**
     * Time of the last click that clickListener let through its 1000 ms throttle; starts at 0, so
     * the first click is never blocked.
     */
    public AtomicLong lastClickTime = new AtomicLong(0L);

    /**
     * Registered in onSafeCreate for the "package" data scheme and unregistered in onDestroy; it
     * moves the button between the two click handlers as the task app is installed or removed.
     */
    public BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Uri data = intent.getData();
            if (data == null) {
                return;
            }
            // For package: URIs the scheme-specific part is the package name itself.
            String packageName = data.getSchemeSpecificPart();
            if (TextUtils.isEmpty(packageName)) {
                return;
            }

            if (TextUtils.equals(action, Intent.ACTION_PACKAGE_ADDED)) {
                Logger.info("red_envelope_log", StringUtils.concat("new package installed : ", packageName));
                // Only the task's own package counts; other installs are just logged.
                if (TextUtils.equals(packageName, trialTaskItem.packageName)) {
                    //广告加载成功
                    if (isAdLoaded()) {
                        // Once the app is installed, the button stops going to the ad handler and
                        // uses onClick, which can launch the app or pick the reward.
                        downloadButton.setOnClickListener(BaseRedEnvelopeTaskActivity.this);
                    }
                    LuckyMoneyPart item = trialTaskItem;
                    item.installed = true;
                    StatTracker tracker = StatTracker.Holder.instance;
                    // skipTracking only suppresses the stat event; installTracked is still set so
                    // onResume does not report the install a second time.
                    if (!item.skipTracking) {
                        tracker.track(item.installTrackKey, "apk安装完成");
                    }
                    trialTaskItem.installTracked = true;
                }
            } else if (TextUtils.equals(action, Intent.ACTION_PACKAGE_REMOVED)) {
                Logger.info("red_envelope_log", "this package removed : ", packageName);
                //广告加载成功
                if (isAdLoaded()) {
                    // Any removal puts the button back on the ad click handler, without checking
                    // which package was removed.
                    downloadButton.setOnClickListener(clickListener);
                }
            }
        }
    };

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(com.talrobex.ad.R.layout.activity_red_envelope_task);

        // A fresh launch reads the task from the intent; a restore uses the saved item and falls
        // back to the intent when the saved value is missing or of another type.
        if (savedInstanceState == null) {
            loadTaskItem();
        } else {
            Serializable obj = savedInstanceState.getSerializable("state_trial_task_item");
            downloaded = savedInstanceState.getBoolean("state_downloaded", false);
            // The saved current action is read and discarded.
            savedInstanceState.getString("state_current_action", "");
            if (obj instanceof LuckyMoneyPart) {
                trialTaskItem = (LuckyMoneyPart) obj;
                // An installed app implies the download already happened.
                if (trialTaskItem.installed) {
                    downloaded = true;
                }
                envelopeManager.taskItem = trialTaskItem;
                envelopeManager.callback = this;
            } else {
                loadTaskItem();
            }
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Without the data scheme, the package broadcasts, which carry package: URIs, would not
        // match this filter.
        intentFilter.addDataScheme("package");
        registerReceiver(packageReceiver, intentFilter);

        rootView = (ConstraintLayout) findViewById(com.talrobex.ad.R.id.root_view);
        naviBar = (NaviBar) findViewById(com.talrobex.ad.R.id.nb_trial_task_guide);
        guideOneLayout = (LinearLayout) findViewById(com.talrobex.ad.R.id.ll_trial_task_guide_one);
        guideTwoLayout = (LinearLayout) findViewById(com.talrobex.ad.R.id.ll_trial_task_guide_two);
        guideThreeLayout = (LinearLayout) findViewById(com.talrobex.ad.R.id.ll_trial_task_guide_three);
        downloadButton = (Button) findViewById(com.talrobex.ad.R.id.btn_trial_task_download);
        guideOneText = (TextView) findViewById(com.talrobex.ad.R.id.tv_trial_task_guide_one);
        guideTwoText = (TextView) findViewById(com.talrobex.ad.R.id.tv_trial_task_guide_two);
        guideThreeText = (TextView) findViewById(com.talrobex.ad.R.id.tv_trial_task_guide_three);
        guideOneImage = (ImageView) findViewById(com.talrobex.ad.R.id.iv_guide_one);
        guideTwoImage = (ImageView) findViewById(com.talrobex.ad.R.id.iv_guide_two);
        guideThreeImage = (ImageView) findViewById(com.talrobex.ad.R.id.iv_guide_three);
        downloadButton.setOnClickListener(this);
        naviBar.setTitle(getString(com.talrobex.ad.R.string.red_envelope_venue));
        // Download-ad tasks show two guide steps (browse the web, then unpack) with the third row
        // hidden; other tasks show the three download steps.
        boolean downloadAd = envelopeManager.isDownloadAd();
        setSysBarColorRes(R.color.color_red_envelope_bg);
        naviBar.setLeftBtnResource(R.drawable.bg_btn_back);
        naviBar.setRightBtnResource(R.drawable.icon_luckymoney_rule);
        downloadButton.setBackgroundResource(R.drawable.shape_trial_task_download);
        rootView.setBackgroundResource(R.drawable.red_envelope_task_bg);
        guideOneLayout.setBackgroundResource(R.drawable.bg_trial_task_guide_item);
        guideTwoLayout.setBackgroundResource(R.drawable.bg_trial_task_guide_item);
        guideThreeLayout.setBackgroundResource(R.drawable.bg_trial_task_guide_item);
        guideOneImage.setImageResource(R.drawable.icon_trial_guide_one);
        guideTwoImage.setImageResource(R.drawable.icon_trial_guide_two);
        guideThreeImage.setImageResource(R.drawable.icon_trial_guide_three);
        if (downloadAd) {
            //指导文案
            guideOneText.setText(R.string.browse_the_web_to_receive_red_envelopes);
            guideTwoText.setText(R.string.unpack_guide);
            guideThreeLayout.setVisibility(View.GONE);
        } else {
            guideOneText.setText(R.string.red_envelope_venue_dl_guide_one);
            guideTwoText.setText(R.string.red_envelope_venue_dl_guide_two);
            guideThreeText.setText(R.string.red_envelope_venue_dl_guide_three);
        }

        // Download-ad tasks start in UNPACK if a reveal is pending, else in DOWNLOAD. Other tasks
        // start in PICK_UP if a reveal is pending, in UNPACK if the app is installed, and
        // otherwise in DOWNLOAD.
        if (envelopeManager.isDownloadAd()) {
            if (trialTaskItem.pendingReveal) {
                updateViewState(VIEW_STATE_UNPACK);
            } else {
                updateViewState(VIEW_STATE_DOWNLOAD);
            }
        } else {
            if (trialTaskItem.pendingReveal) {
                updateViewState(VIEW_STATE_PICK_UP);
            } else if (trialTaskItem.installed) {
                updateViewState(VIEW_STATE_UNPACK);
            } else {
                updateViewState(VIEW_STATE_DOWNLOAD);
            }
        }

        naviBar.setListener(new NaviListener(this));
        // This cast holds only when the concrete activity is RedEnvelopeTaskActivity.
        RedEnvelopeTaskActivity activity = (RedEnvelopeTaskActivity) this;
        activity.pickProgress = new PickProgress(activity);
        envelopeManager.taskItem = trialTaskItem;
        envelopeManager.callback = this;
        // The ad is handed over through a static field on RedEnvelopeManager; onDestroy nulls it
        // so a later screen does not pick up a stale ad.
        nativeAd = RedEnvelopeManager.torchNativeAd;
        if (isAdLoaded()) {
            // Creates the shared status manager on first use and adds this activity only once, so
            // status events reach onStatusChanged without duplicates.
            if (TaskStatusManager.instance == null) {
                TaskStatusManager.instance = new TaskStatusManager();
            }
            TaskStatusManager statusManager = TaskStatusManager.instance;
            if (!statusManager.listeners.contains(this)) {
                statusManager.listeners.add(this);
            }
            // With an ad loaded, clickListener replaces the onClick handler set above, and a
            // TouchListener is attached to the same button.
            downloadButton.setOnTouchListener(new TouchListener(this));
            downloadButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same keys onSafeCreate reads on restore.
        outState.putSerializable("state_trial_task_item", trialTaskItem);
        outState.putBoolean("state_downloaded", downloaded);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Install status is queried again on every resume, because the user may have installed or
        // removed the app while away.
        trialTaskItem.installed = AppContext2.hasInstalledPackage(AppContext2.application, envelopeManager.taskItem.packageName);
        LuckyMoneyPart item = trialTaskItem;
        if (item.installed && !item.installTracked) {
            StatTracker tracker = StatTracker.Holder.instance;
            if (!item.skipTracking) {
                tracker.track(item.installTrackKey, "apk安装完成");
            }
            trialTaskItem.installTracked = true;
        }
        // A non-download-ad task whose app is missing goes back to DOWNLOAD, whatever its earlier
        // state.
        if (!envelopeManager.isDownloadAd() && !trialTaskItem.installed) {
            updateViewState(VIEW_STATE_DOWNLOAD);
        }
        if (isAdLoaded()) {
            // When the ad reports status 6, the state moves one step: DOWNLOAD becomes UNPACK, or
            // UNPACK becomes PICK_UP, followed by a programmatic click, but only once the manager
            // has launched the app.
            if (nativeAd.getAPPStatus() == 6) {
                int state = viewState;
                if (state == VIEW_STATE_DOWNLOAD) {
                    updateViewState(VIEW_STATE_UNPACK);
                } else if (state == VIEW_STATE_UNPACK && envelopeManager.launchedApp) {
                    updateViewState(VIEW_STATE_PICK_UP);
                    downloadButton.performClick();
                }
            }
            // A task marked downloaded whose ad reports status 0 returns to DOWNLOAD.
            if (downloaded && nativeAd.getAPPStatus() == 0) {
                updateViewState(VIEW_STATE_DOWNLOAD);
            }
        } else {
            // Without an ad, the same one-step advance is driven by downloaded plus the fresh
            // install check.
            if (downloaded && trialTaskItem.installed) {
                int state = viewState;
                if (state == VIEW_STATE_DOWNLOAD) {
                    updateViewState(VIEW_STATE_UNPACK);
                } else if (state == VIEW_STATE_UNPACK && envelopeManager.launchedApp) {
                    updateViewState(VIEW_STATE_PICK_UP);
                    downloadButton.performClick();
                }
            }
            // Deep-link tasks skip the install check: once the manager has launched the link, the
            // state goes to PICK_UP and the button is clicked.
            if (trialTaskItem.isDeepLinkTask() && envelopeManager.launchedApp) {
                updateViewState(VIEW_STATE_PICK_UP);
                downloadButton.performClick();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 广告点击处理逻辑，需要由子类处理
     */
    public abstract void onAdClicked(View view);

    /**
     * Whether a native ad is held decides which click handler is used and whether this activity
     * listens for task status events.
     */
    public boolean isAdLoaded() {
        return (nativeAd != null);
    }

    /**
     * Reads the task and spread id from the launch intent; a missing task becomes an empty
     * LuckyMoneyPart so later field reads work. When there is no intent, it returns early and
     * leaves trialTaskItem as it was.
     */
    public final void loadTaskItem() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        trialTaskItem = LuckyMoneyPart.of(intent.getSerializableExtra("trial_task_item"));
        spreadId = intent.getStringExtra("spread_id");

        if (trialTaskItem == null) {
            trialTaskItem = new LuckyMoneyPart();
        }
        if (trialTaskItem.installed) {
            downloaded = true;
        }
    }


    @Override
    @CallSuper
    public void onStatusChanged(final TaskStatusManager.StatusEvent event) {
        // Only status 3 is handled: it marks the task downloaded and hides the task.
        if (event.status == 3) {
            downloaded = true;
            onTaskHidden();
        }
    }

    /**
     * 设置按钮是否可用
     */
    public abstract void setDownloadButtonEnabled(boolean enabled);

    @Override
    public void onClick(View view) {
        // Clicks rejected by ClickGuard are dropped before any state is read.
        if (ClickGuard.isFastClick()) {
            return;
        }

        if (view.getId() == com.talrobex.ad.R.id.btn_trial_task_download) {
            // 如果是下载广告
            if (envelopeManager.isDownloadAd()) {
                if (viewState == VIEW_STATE_UNPACK) {
                    pickUpReward();
                }
            } else {
                switch (viewState) {
                    case VIEW_STATE_PICK_UP:
                        pickUpReward();
                        break;
                    // In UNPACK the task app is launched; onResume later checks
                    // envelopeManager.launchedApp to move on to PICK_UP.
                    case VIEW_STATE_UNPACK:
                        if (isAdLoaded()) {
                            trackActivateTask("s_360");
                        }
                        envelopeManager.launchExternalApp(mContext);
                        break;
                    case VIEW_STATE_DOWNLOAD:
                        // For downloadable items, a task already marked downloaded first looks for
                        // the earlier apk before starting a new download.
                        if (trialTaskItem.isDownloadable()) {
                            // an already downloaded apk is checked instead of downloading again
                            boolean apkFound = false;
                            if (downloaded) {
                                RedEnvelopeManager manager = envelopeManager;
                                File apkDir = CommonUtils.getDownloadDir();
                                // The file is looked up as the package name plus ".apk" in the
                                // download dir, for example com.example.game.apk, the same name
                                // startApkDownload gives the file.
                                File apkFile = new File(apkDir, StringUtils.append(new StringBuilder(), manager.taskItem.packageName, ".apk"));
                                String absolutePath = apkFile.getAbsolutePath();
                                if (apkFile.exists()) {
                                    // Without a package name any readable apk counts as valid;
                                    // otherwise the apk's own package must equal the task's
                                    // package.
                                    boolean valid = TextUtils.isEmpty(manager.taskItem.packageName)
                                            ? AppContext2.isApkFile(absolutePath)
                                            : TextUtils.equals(AppContext2.getApkPackageName(absolutePath), manager.taskItem.packageName);
                                    // The task is hidden whether or not the file is valid; an
                                    // invalid file is deleted with a toast, and apkFound is set
                                    // either way, so this click starts no new download.
                                    RedEnvelopeManager.ManagerCallback callback = manager.callback;
                                    if (callback != null) {
                                        callback.onTaskHidden();
                                    }
                                    if (!valid) {
                                        AppContext2.showToastById(com.talrobex.ad.R.string.apk_file_error);
                                        if (!TextUtils.isEmpty(absolutePath)) {
                                            AppContext2.deleteFile(new File(absolutePath));
                                        }
                                    }
                                    apkFound = true;
                                }
                            }
                            // With no network only a toast is shown; on Wi-Fi the download starts
                            // at once; on other networks the flow dialog asks first (flag false
                            // and null view here, unlike the ad path).
                            if (!apkFound) {
                                if (!AppContext2.isNetworkAvailable()) {
                                    AppContext2.showToastById(com.talrobex.ad.R.string.err_no_network);
                                } else if (AppContext2.isWifiConnected()) {
                                    this.startApkDownload();
                                } else {
                                    RedEnvelopeTaskActivity activity = (RedEnvelopeTaskActivity) this;
                                    Logger.info("lucky_money", "showFlowDialog");
                                    FlowDialog flowDialog = new FlowDialog(activity);
                                    flowDialog.listener = new FlowDialogListener(activity, false, flowDialog, null);
                                    flowDialog.show();
                                }
                            }

                            // The download event is tracked on every DOWNLOAD click for a
                            // downloadable item, even when no download was started.
                            onDownloadTask("s_zlhd");
                        } else {
                            // Items that are not downloadable just launch the external app.
                            envelopeManager.launchExternalApp(mContext);
                        }
                        break;
                }
            }
        }
    }

    @CallSuper
    @Override
    public void onDestroy() {
        // The callback is cleared first; manager code null-checks it before calling back, so late
        // results do not reach this activity.
        super.onDestroy();
        this.envelopeManager.callback = null;
        // Clears the static ad handed over at creation.
        RedEnvelopeManager.torchNativeAd = null;
        unregisterReceiver(packageReceiver);
        // The listener is removed only when an ad is held, matching how onSafeCreate registered
        // it.
        if (isAdLoaded()) {
            if (TaskStatusManager.instance == null) {
                TaskStatusManager.instance = new TaskStatusManager();
            }
            TaskStatusManager statusManager = TaskStatusManager.instance;
            if (statusManager.listeners.contains(this)) {
                statusManager.listeners.remove(this);
            }
        }
        // nativeAd is still set during the isAdLoaded check above; it is closed here and only then
        // nulled.
        TorchNativeAd ad = this.nativeAd;
        if (ad != null) {
            ad.onAdClosed();
        }
        nativeAd = null;
    }

    @CallSuper
    @Override
    public void onPickResult(RedPacketResult result) {
        // picking is cleared before the destroyed check, so the flag is reset even when the view
        // is no longer updated.
        picking = false;
        if (isActivityDestroyed()) {
            return;
        }

        // After a result the button stays disabled, and resultReceived keeps onTaskReturned from
        // resetting the task.
        resetViewState();
        resultReceived = true;
    }

    @Override
    public void resetViewState() {
        // Disables the button directly and again through the subclass hook, which may restyle it.
        downloadButton.setEnabled(false);
        setDownloadButtonEnabled(false);
    }

    /**
     * 任务返回
     */
    @Override
    public void onTaskReturned() {
        // A return without a result clears the installed and pending-reveal flags so the task
        // starts over from DOWNLOAD.
        if (!isActivityDestroyed() && !resultReceived) {
            trialTaskItem.installed = false;
            trialTaskItem.pendingReveal = false;
            updateViewState(VIEW_STATE_DOWNLOAD);
        }
    }

    /**
     * 任务重置
     */
    @Override
    public void onTaskReset() {
        // Clears the pick guard and re-enables the button, both directly and through the subclass
        // hook.
        picking = false;
        downloadButton.setEnabled(true);
        setDownloadButtonEnabled(true);
    }

    public void startApkDownload() {
        // The file name matches the one onClick looks for when checking an earlier download.
        String fileName = StringUtils.append(new StringBuilder(), this.trialTaskItem.packageName, ".apk");
        LuckyMoneyPart.Link link;
        String url;
        // The URL comes from the first entry's link; with no entries or a null link it is the
        // empty string.
        if (!AppContext2.isCollectionEmpty(this.trialTaskItem.entries) && (link = this.trialTaskItem.entries.get(0).link) != null) {
            url = link.url;
        } else {
            url = "";
        }
        StatTracker tracker = StatTracker.Holder.instance;
        LuckyMoneyPart item = this.trialTaskItem;
        if (item != null && !item.skipTracking) {
            tracker.track(item.downloadTrackKey, "开始下载apk");
        }
        RedEnvelopeTaskActivity activity = (RedEnvelopeTaskActivity) this;
        // The dialog is stored on the subclass field, and its events go to a DownloadListener2
        // bound to that activity.
        activity.downloadDialog = new DownloadDialog(activity.mContext, url, activity.trialTaskItem.packageName, fileName, true, true,
                new DownloadListener2(activity));
        activity.downloadDialog.setTitle(activity.getString(R.string.download_demo_app_red_envelope_title));
        DownloadDialog dialog = activity.downloadDialog;
        String content = activity.getString(R.string.download_demo_app_red_envelope_content);
        dialog.contentView.setText(content);
        activity.downloadDialog.show();
        DownloadDialog shownDialog = activity.downloadDialog;
        PackageInstallFilter installFilter = new PackageInstallFilter(shownDialog);
        // The dialog's own receiver is registered on the application context with a
        // PackageInstallFilter, after the dialog is shown.
        AppContext2.application.registerReceiver(shownDialog.receiver, installFilter);
    }

    /**
     * 更新view状态
     */
    public final void updateViewState(int viewState) {
        // For non-download-ad tasks, entering PICK_UP also sets pendingReveal, so a restored or
        // relaunched screen starts again in PICK_UP.
        this.viewState = viewState;
        if (!envelopeManager.isDownloadAd() && viewState == VIEW_STATE_PICK_UP) {
            trialTaskItem.pendingReveal = true;
        }

        // Download-ad tasks enable guide two only in UNPACK and use the reveal text there; every
        // other state shows the browse-the-web text.
        if (envelopeManager.isDownloadAd()) {
            guideTwoLayout.setEnabled(viewState == VIEW_STATE_UNPACK);

            switch (viewState) {
                case VIEW_STATE_UNPACK:
                    downloadButton.setText(R.string.reveal_lucky_money);
                    break;
                default:
                    downloadButton.setText(R.string.browse_web_receive_red_envelopes);
                    break;
            }
        } else {
            // Other tasks enable guide two in UNPACK or PICK_UP and guide three in PICK_UP only,
            // so the rows light up one by one as the task goes on.
            guideTwoLayout.setEnabled(viewState == VIEW_STATE_UNPACK || viewState == VIEW_STATE_PICK_UP);
            guideThreeLayout.setEnabled(viewState == VIEW_STATE_PICK_UP);

            switch (viewState) {
                case VIEW_STATE_UNPACK:
                    downloadButton.setText(R.string.activate_red_envelope);
                    break;
                case VIEW_STATE_PICK_UP:
                    downloadButton.setText(R.string.reveal_lucky_money);
                    break;
                case VIEW_STATE_DOWNLOAD:
                default:
                    // In DOWNLOAD the text depends on whether the item can be downloaded or is
                    // only launched.
                    if (trialTaskItem.isDownloadable()) {
                        downloadButton.setText(R.string.download_red_envelope);
                    } else {
                        downloadButton.setText(R.string.try_to_make_money);
                    }
                    break;
            }
        }
    }

    /**
     * Starts a reward pick once at a time: a second call while picking only shows a toast. The
     * button is disabled and the progress shown before any checks, so each failure path must
     * dismiss the progress and reset the task.
     */
    public final void pickUpReward() {
        if (picking) {
            AppContext2.showToastById(com.talrobex.ad.R.string.picking_up_try_again_later);
            return;
        }
        boolean canOpenApp = false;
        downloadButton.setEnabled(false);
        picking = true;

        ((RedEnvelopeTaskActivity) this).pickProgress.show();
        RedEnvelopeManager manager = envelopeManager;
        if (!AppContext2.isNetworkAvailable()) {
            AppContext2.showShortToast(AppContext2.application.getString(com.talrobex.ad.R.string.err_no_network));
            RedEnvelopeManager.ManagerCallback callback = manager.callback;
            if (callback != null) {
                callback.dismissProgress();
                manager.callback.onTaskReset();
            }
        } else {
            boolean installed = AppContext2.isPackageInstalled(manager.taskItem.packageName);
            LuckyMoneyPart.Link link;
            // a deep link task counts as installed when its link can be opened
            if (!installed && !AppContext2.isCollectionEmpty(manager.taskItem.entries) && manager.taskItem.isDeepLinkTask()
                    && (link = manager.taskItem.entries.get(0).link) != null && !TextUtils.isEmpty(link.url)) {
                if (new Intent(Intent.ACTION_VIEW, Uri.parse(link.url)).resolveActivity(AppContext2.application.getPackageManager())
                        != null) {
                    canOpenApp = true;
                }
            } else {
                canOpenApp = installed;
            }
            // Download-ad tasks go on to pick even with no app. Other tasks without an openable
            // app get a toast, are returned (back to DOWNLOAD unless a result was received), and
            // have the progress dismissed and the button reset.
            if (!canOpenApp && !manager.isDownloadAd()) {
                AppContext2.showShortToast(AppContext2.application.getString(com.talrobex.ad.R.string.app_is_not_installed));
                RedEnvelopeManager.ManagerCallback callback = manager.callback;
                if (callback != null) {
                    callback.onTaskReturned();
                    manager.callback.dismissProgress();
                    manager.callback.onTaskReset();
                }
            } else {
                // The pick runs on the shared executor, off the UI thread, with the manager
                // holding the task and callback.
                ExecutorHolder.getExecutor().execute(new PickTask(manager));
            }
        }
    }

    /**
     * 获取广告回调失败
     */
    @CallSuper
    @Override
    public void onFailure(String message) {
        resetViewState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The web page reports success through the boolean extra "result_code_kay". On success,
        // the button moves to onClick, the state to UNPACK, and the programmatic click then picks
        // the reward for download-ad tasks.
        if (requestCode == REQ_CODE_OPEN_WEB) {
            boolean unlocked = data != null && data.getBooleanExtra("result_code_kay", false);
            if (unlocked) {
                Logger.info("red_envelope_log", "可以领取奖励");
                downloadButton.setOnClickListener(this);
                updateViewState(VIEW_STATE_UNPACK);
                downloadButton.performClick();
            } else {
                Logger.info("red_envelope_log", "看网页 未完成");
            }
        } else if (requestCode == REQ_CODE_DOWNLOAD) {
            RedPacketResult nativeResult = this.envelopeManager.nativeResult;
            RedEnvelopeTaskActivity activity = (RedEnvelopeTaskActivity) this;
            if (nativeResult != null && nativeResult.isValid()) {
                activity.pickProgress.setMoney(nativeResult.money);
            }
            activity.pickProgress.show();
            RedEnvelopeManager manager = activity.envelopeManager;
            if (!AppContext2.isNetworkAvailable()) {
                AppContext2.showShortToast(AppContext2.application.getString(com.talrobex.ad.R.string.err_no_network));
                RedEnvelopeManager.ManagerCallback callback = manager.callback;
                if (callback != null) {
                    callback.dismissProgress();
                }
            } else {
                ExecutorHolder.getExecutor().execute(new RetryPickTask(manager));
            }
        }
    }

    /**
     * Cancels only a dialog that is non-null and currently showing.
     */
    public void dismissDialog(DialogHolder dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Holds the activity weakly, so the listener given to TorchAd does not keep a closed activity
     * alive; it forwards to adProxyListener and returns true once the activity is gone.
     */
    public static class ProxyUrlListener implements OnAdProxyUrlListener {
        public WeakReference<BaseRedEnvelopeTaskActivity> activityRef;

        public ProxyUrlListener(BaseRedEnvelopeTaskActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean onOpenUrl(String s, String s1) {
            if (activityRef == null || activityRef.get() == null) {
                return true;
            }

            return activityRef.get().adProxyListener.onOpenUrl(s, s1);
        }
    }

    /**
     * Routes ad URLs into ADWebViewActivity with REQ_CODE_OPEN_WEB, so completion is reported back
     * in onActivityResult; it returns true in every case and opens nothing once the ad is
     * released.
     */
    public OnAdProxyUrlListener adProxyListener = new OnAdProxyUrlListener() {
        @Override
        public boolean onOpenUrl(String key, String openUrl) {
            if (nativeAd == null) {
                return true;
            }
            onLookWeb("s_360");
            startActivityForResult(ADWebViewActivity.newIntent(mContext, openUrl, key), REQ_CODE_OPEN_WEB);
            return true;
        }
    };

    /**
     * Ad click path. Non-download-ad tasks first show the demo app dialog and, in DOWNLOAD, track
     * the download. Statuses 2, 4 and 0 are throttled: clicks at 5000 and 5600 ms differ by 600 <
     * 1000, so the second is blocked with a toast; lastClickTime is not updated on a block, so a
     * click at 6100 ms passes and cancels the SDK download for this ad key.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!envelopeManager.isDownloadAd()) {
                showDemoAppDialog();

                if (viewState == VIEW_STATE_DOWNLOAD) {
                    onDownloadTask("s_360");
                }
            }
            Logger.debug("red_envelope_log", StringUtils.builder("state: ").append(nativeAd.getAPPStatus()).toString());
            if (nativeAd.getAPPStatus() == 2 || nativeAd.getAPPStatus() == 4 || nativeAd.getAPPStatus() == 0) {
                Logger.debug("red_envelope_log", StringUtils.builder("maybe blocking operation ").append(nativeAd.getAPPStatus()).toString());
                if (System.currentTimeMillis() - lastClickTime.get() < 1000) {
                    Logger.debug("red_envelope_log", "blocked");
                    AppContext2.showToastById(com.talrobex.ad.R.string.network_error);
                    return;
                } else {
                    Logger.debug("red_envelope_log", "unblock");
                    lastClickTime.set(System.currentTimeMillis());
                    DownloadUtils.cancelDownload(mContext, AdSdkManager.SingletonHolder.INSTANCE.getAppId(), nativeAd.getKey());
                }
            }

            // The proxy listener is installed on every click, before the ad is handed the click.
            TorchAd.setOnAdProxyUrlListener(new ProxyUrlListener(BaseRedEnvelopeTaskActivity.this));
            // Statuses other than -1 and 6 need a network and only toast without one. Other
            // statuses except -1 and 0 go straight to onAdClicked. Status 0 goes there on Wi-Fi
            // and otherwise through the flow dialog, and -1 always goes there.
            if (nativeAd.getAPPStatus() != -1 && nativeAd.getAPPStatus() != 6 && !AppContext2.isNetworkAvailable()) {
                AppContext2.showToastById(com.talrobex.ad.R.string.network_error);
            } else if (nativeAd.getAPPStatus() != -1 && nativeAd.getAPPStatus() != 0) {
                onAdClicked(view);
            } else {
                if (nativeAd.getAPPStatus() == 0) {
                    if (AppContext2.isWifiConnected()) {
                        onAdClicked(view);
                    } else {
                        RedEnvelopeTaskActivity activity = (RedEnvelopeTaskActivity) BaseRedEnvelopeTaskActivity.this;
                        Logger.info("lucky_money", "showFlowDialog");
                        FlowDialog flowDialog = new FlowDialog(activity);
                        flowDialog.listener = new FlowDialogListener(activity, true, flowDialog, view);
                        flowDialog.show();
                    }
                } else {
                    onAdClicked(view);
                }
            }
        }
    };

    /**
     * Subclass shows the demo app dialog that clickListener opens for non-download-ad tasks.
     */
    public abstract void showDemoAppDialog();
}
