/*
 * Builds the settings tab: every row opens a screen, some only after login, and the upgrade row
 * runs an update check through a ShareConfigProvider created on first use. Login results come back
 * through onActivityResult, with request 203 leading to MyMoneyActivity and 204 to account
 * management. The update check is guarded by the provider's isChecking flag, shows a loading
 * dialog and posts checkRunnable one second later on MainThread2's handler. onDestroy unregisters
 * the download task's receiver and removes that runnable if it is still pending.
 */
package com.talrobex.battery.home.page;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrobex.account.LoginActivity;
import com.talrobex.battery.application.BatteryApplication;
import com.talrobex.battery.business.download.AppDownloadActivity;
import com.talrobex.battery.business.m.luckymoney.mymoney.MyMoneyActivity;
import com.talrobex.battery.business.settings.AboutUsActivity;
import com.talrobex.battery.business.settings.FunctionSettingsActivity;
import com.talrobex.battery.business.settings.PrivacyActivity;
import com.talrobex.battery.business.settings.account.AccountManageActivity;
import com.talrobex.framework.base.BaseFragment;
import com.talrobex.function.feed.FeedBackWebActivity;
import com.power.sjsdzj1sdlja.R;

import unnamed.AppContext2;
import unnamed.ClickGuard;
import unnamed.CommonUtils;
import unnamed.DownloadTask2;
import unnamed.LoadingDialog;
import unnamed.MainThread2;
import unnamed.ShareConfigProvider;
import unnamed.StatisticsUploader;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        rootView.findViewById(R.id.tv_download_center).setOnClickListener(this);
        rootView.findViewById(R.id.tv_application_upgrade).setOnClickListener(this);
        rootView.findViewById(R.id.tv_my_red_envelope).setOnClickListener(this);
        rootView.findViewById(R.id.tv_function_settings).setOnClickListener(this);
        rootView.findViewById(R.id.tv_customer_feedback).setOnClickListener(this);
        rootView.findViewById(R.id.tv_account_manage).setOnClickListener(this);
        rootView.findViewById(R.id.tv_about_us).setOnClickListener(this);
        rootView.findViewById(R.id.tv_privacy_agreement).setOnClickListener(this);
        View groupAccount = rootView.findViewById(R.id.group_account);
        BatteryApplication.isAccountEnabled();
        groupAccount.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1 and 2 lead to the same screen; any other code, such as a cancelled login,
        // does nothing.
        if (requestCode == 203) {
            if (resultCode == 1) {
                startActivity(MyMoneyActivity.createIntent());
            } else if (resultCode == 2) {
                startActivity(MyMoneyActivity.createIntent());
            }
        } else if (requestCode == 204) {
            if (resultCode == 1) {
                startActivity(AccountManageActivity.getStartIntent());
            } else if (resultCode == 2) {
                startActivity(AccountManageActivity.getStartIntent());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // updateManager exists only after the upgrade row has been tapped once, so a fragment
        // destroyed before that skips this cleanup.
        if (updateManager != null) {
            DownloadTask2 downloadTask = updateManager.downloadTask;
            if (downloadTask != null) {
                // Unregistering from AppContext2.context requires the receiver to be registered on
                // that same context; otherwise unregisterReceiver throws IllegalArgumentException.
                AppContext2.context.unregisterReceiver(downloadTask.receiver);
            }
            // Removing checkRunnable cancels a check still waiting out its one-second delay.
            MainThread2.handler.removeCallbacks(updateManager.checkRunnable);
        }
    }

    /**
     * Created on the first upgrade tap and reused afterwards, so its isChecking flag, check task
     * and loading dialog carry over from tap to tap.
     */
    public ShareConfigProvider updateManager;

    @Override
    public void onResume() {
        super.onResume();
        StatisticsUploader.getInstance().recordEvent("set", "tab_show");
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickGuard rejects as too fast return before any tracking or navigation.
        if (ClickGuard.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.tv_about_us:
                StatisticsUploader.getInstance().recordEvent("set", "us");
                startActivity(new Intent(mActivity, AboutUsActivity.class));
                break;
            case R.id.tv_account_manage:
                // A signed-in user goes straight to account management; otherwise login opens for
                // result 204. This row records no statistics event.
                if (CommonUtils.hasUserId()) {
                    startActivity(AccountManageActivity.getStartIntent());
                } else {
                    startActivityForResult(LoginActivity.newIntent(), 204);
                }
                break;
            case R.id.tv_application_upgrade:
                StatisticsUploader.getInstance().recordEvent("set", "update");
                if (updateManager == null) {
                    updateManager = new ShareConfigProvider();
                }
                // With no network only the toast shows: no check starts and isChecking is left as
                // it was.
                if (!AppContext2.isNetworkAvailable()) {
                    AppContext2.showToastById(com.talrobex.function.R.string.network_send_error);
                    break;
                }
                // 检查更新：显示检查中的对话框，延迟执行检查任务
                updateManager.activity = mActivity;
                // compareAndSet lets only the tap that flips isChecking from false to true start a
                // check, so taps while the flag is set do nothing.
                if (updateManager.isChecking.compareAndSet(false, true)) {
                    AsyncTask checkTask = updateManager.checkTask;
                    // An earlier check task is cancelled with interruption and dropped before the
                    // new check is scheduled.
                    if (checkTask != null) {
                        checkTask.cancel(true);
                        updateManager.checkTask = null;
                    }
                    // Errors while building or showing the dialog are caught and printed, so
                    // checkRunnable is still posted after them.
                    try {
                        if (updateManager.loadingDialog == null) {
                            updateManager.loadingDialog = new LoadingDialog(updateManager.activity);
                        }
                        String checkingText = AppContext2.context.getResources()
                                .getString(com.talrobex.function.R.string.update_checking);
                        updateManager.loadingDialog.messageView.setText(checkingText);
                        updateManager.loadingDialog.show();
                        updateManager.loadingDialog.startIconAnimation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The one-second delay keeps the checking dialog on screen before
                    // checkRunnable runs on the main-thread handler.
                    MainThread2.handler.postDelayed(updateManager.checkRunnable, 1000L);
                }
                break;
            case R.id.tv_customer_feedback:
                StatisticsUploader.getInstance().recordEvent("set", "feedback");
                // 意见反馈
                startActivity(FeedBackWebActivity.createIntent(0, "http://help.example/service/wap.html?from=app", "", "", ""));
                break;
            case R.id.tv_download_center:
                StatisticsUploader.getInstance().recordEvent("set", "download");
                startActivity(new Intent(mActivity, AppDownloadActivity.class));
                break;
            case R.id.tv_function_settings:
                StatisticsUploader.getInstance().recordEvent("set", "function");
                startActivity(new Intent(mActivity, FunctionSettingsActivity.class));
                break;
            case R.id.tv_my_red_envelope:
                StatisticsUploader.getInstance().recordEvent("set", "red");
                if (CommonUtils.hasUserId()) {
                    startActivity(MyMoneyActivity.createIntent());
                } else {
                    startActivityForResult(LoginActivity.newIntent(), 203);
                }
                break;
            case R.id.tv_privacy_agreement:
                startActivity(PrivacyActivity.createIntent());
            default:
                break;
        }
    }
}
