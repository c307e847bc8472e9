/*
 * Drives the home tab: it inflates the battery dashboard, fills it from AppOpsUtils and
 * BatteryScoreManager when the host activity is created and again on every resume, and routes taps
 * on its tiles to feature screens, recording a statistics event for most of them. A score of 70 or
 * more selects the "best" look and a lower score the high-consumption look, which also switches
 * the host MainActivity's navigation background. On resume it posts a check that may open one wx
 * guide dialog, gated by stored preferences and remote config. The resumed flag, cleared in
 * onStop, stops that check from firing after the fragment has stopped.
 */
package com.talrobex.battery.home.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrobex.account.LoginActivity;
import com.talrobex.battery.business.battery.MonitorBatteryInfoActivity;
import com.talrobex.battery.business.clean.CoolingDownActivity;
import com.talrobex.battery.business.clean.MemoryBoostActivity;
import com.talrobex.battery.business.clean.MessageBoxOpenActivity;
import com.talrobex.battery.business.clean.TrashCleanActivity;
import com.talrobex.battery.business.m.luckymoney.LuckyMoneyPartyActivity;
import com.talrobex.battery.business.opt.PowerSavingActivity;
import com.talrobex.battery.business.powerusage.PowerUseDetailsActivity;
import com.talrobex.battery.home.MainActivity;
import com.talrobex.battery.home.view.HomeBatteryView;
import com.talrobex.framework.base.BaseFragment;
import com.talrobex.newbattery.charge.ChargeProtectionActivity;
import com.talrobex.newbattery.pctrl.batterystate.BatteryInfo;
import com.power.sjsdzj1sdlja.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.AppContext2;
import unnamed.AppOpsUtils;
import unnamed.BatteryScoreManager;
import unnamed.ClickGuard;
import unnamed.CommonUtils;
import unnamed.ConfigManager;
import unnamed.GuideDismissListener;
import unnamed.GuideItem;
import unnamed.GuideManager;
import unnamed.Logger;
import unnamed.SpHelper;
import unnamed.StatisticsUploader;
import unnamed.WxGuideItem;

/**
 * The view fields are filled in onCreateView; onActivityCreated and onResume both write to them
 * and run after it in the fragment lifecycle.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, View.OnKeyListener {

    public TextView statusText;
    public TextView powerRatioText;
    public HomeBatteryView batteryView;
    public View rootView;
    public ImageView lightningIcon;
    public TextView powerSavingText;
    public TextView availableTimeText;
    public ImageView luckyMoneyIcon;

    public GuideManager guideManager;
    /**
     * True from onResume until onStop; the guide runnable posted in onResume reads it when it
     * finally runs and does nothing once it is false.
     */
    public boolean resumed;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        statusText = rootView.findViewById(R.id.tv_power_consumption_status);
        availableTimeText = rootView.findViewById(R.id.tv_home_available_time);
        batteryView = rootView.findViewById(R.id.view_home_battery);
        powerRatioText = rootView.findViewById(R.id.tv_power_ratio);
        lightningIcon = rootView.findViewById(R.id.iv_lightning);
        powerSavingText = rootView.findViewById(R.id.tv_home_one_click_power_saving);

        // Every tile, the battery-level link, the lucky-money icon and the power-saving text share
        // this fragment as click listener, and onClick tells them apart by view id.
        rootView.findViewById(R.id.ll_trash_clean).setOnClickListener(this);
        rootView.findViewById(R.id.ll_monitor_push).setOnClickListener(this);
        rootView.findViewById(R.id.ll_battery_monitoring).setOnClickListener(this);
        rootView.findViewById(R.id.ll_charge_protection).setOnClickListener(this);
        rootView.findViewById(R.id.ll_monitor_speed).setOnClickListener(this);
        rootView.findViewById(R.id.ll_battery_cooling).setOnClickListener(this);
        rootView.findViewById(R.id.tv_see_battery_level).setOnClickListener(this);
        luckyMoneyIcon = rootView.findViewById(R.id.iv_lucky_money);
        luckyMoneyIcon.setOnClickListener(this);
        powerSavingText.setOnClickListener(this);
        // The guide manager needs the host activity, so it is built here; requireActivity throws
        // if the fragment is not attached at this point.
        guideManager = new GuideManager(requireActivity(), new WxGuideItem());
        return rootView;
    }

    @SuppressLint("SetTextI18n")
    public void updateBatteryStatus(BatteryInfo batteryInfo, int score, long time) {
        if (batteryInfo != null) {
            batteryView.setCurrentProcess(batteryInfo.level);
            powerRatioText.setText(batteryInfo.level + "%");
            if (time > 0) {
                availableTimeText.setVisibility(View.VISIBLE);
                // Splits the minutes into hours and a remainder: time 135 gives hour 2 and minus
                // 15, while time 45 gives hour 0, so only the minutes part is appended.
                long hour = time / 60;
                long minus = time - hour * 60;
                StringBuffer sb = new StringBuffer();
                if (hour > 0) {
                    sb.append(getString(R.string.hour_format, hour));
                }
                if (minus >= 0) {
                    sb.append(getString(R.string.min_format, minus)).toString();
                    availableTimeText.setText(getString(R.string.main_fragment_time, sb.toString()));
                } else {
                    availableTimeText.setText(getString(R.string.main_fragment_time, sb.toString()));
                }
            } else {
                // With no remaining-time estimate, a level of 0 shows the alternate text and keeps
                // the view's current visibility, while any other level hides the line but keeps
                // its space.
                if(batteryInfo.level==0) {
                    availableTimeText.setText(getString(R.string.main_fragment_time2));
                }else{
                    availableTimeText.setVisibility(View.INVISIBLE);
                }
            }
        }
        // 70 is the boundary and counts as safe, so a score of 69 already shows the
        // high-consumption look.
        if (score >= 70) {
            showSafeStatus();
        } else {
            showHighPowerStatus();
        }
        // Only a MainActivity host has the navigation container; other hosts, or a null mActivity,
        // skip the background change.
        if (mActivity != null && mActivity instanceof MainActivity) {
            MainActivity activity = (MainActivity) mActivity;
            activity.navigationContainer.setBackgroundResource(score >= 70 ? R.drawable.bg_home_safe : R.drawable.bg_home_warning);
        }
    }

    /**
     * Records actions under the "home" category; the battery-level link records under "power"
     * directly instead.
     */
    public final void trackEvent(String action) {
        StatisticsUploader.getInstance().recordEvent("home", action);
    }

    /**
     * The safe look hides the one-click power-saving entry and showHighPowerStatus shows it again,
     * so the two must keep setting the same four views.
     */
    public void showSafeStatus() {
        statusText.setText(getText(R.string.main_fragment_status_best));
        powerSavingText.setVisibility(View.GONE);
        powerRatioText.setTextColor(getResources().getColor(R.color.colorPrimary));
        lightningIcon.setImageResource(R.drawable.icon_lightning_safe);
    }

    public void showHighPowerStatus() {
        statusText.setText(getText(R.string.high_power_consumption));
        powerSavingText.setVisibility(View.VISIBLE);
        powerRatioText.setTextColor(getResources().getColor(R.color.color_fd4d57));
        lightningIcon.setImageResource(R.drawable.icon_lightning);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same three reads repeat in onResume, so the dashboard is filled once when the
        // activity is created and refreshed each time the fragment comes back to the foreground.
        long time = AppOpsUtils.getRemainingMinutes();
        int score = BatteryScoreManager.getInstance().getScore();
        updateBatteryStatus(AppOpsUtils.getBatteryInfo(), score, time);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reports only the back key's down event as consumed; its up event and every other key
        // pass through.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    @Override
    public void onResume() {
        super.onResume();
        trackEvent("show");
        long time = AppOpsUtils.getRemainingMinutes();
        int score = BatteryScoreManager.getInstance().getScore();
        updateBatteryStatus(AppOpsUtils.getBatteryInfo(), score, time);
        // 弹窗显示
        resumed = true;
        // Posting defers the guide check to a later message on the view's queue, after the resume
        // pass has finished; by then the fragment may be detached or stopped, hence the two early
        // returns.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (isDetached()) {
                    return;
                }
                if (!resumed) {
                    return;
                }
                // 引导规则检测
                for (GuideItem guideItem : guideManager.items) {
                    // 已弹出过，不再继续
                    if (guideItem.shown) {
                        // An item already shown ends the scan, so no later item is tried either.
                        break;
                    }
                    // The cast requires every item in guideManager.items to be a WxGuideItem; any
                    // other type throws ClassCastException here.
                    WxGuideItem wxGuideItem = (WxGuideItem) guideItem;
                    boolean canPopup = true;
                    // 条件1: 需要微信引导时直接弹出，否则检查以下限制
                    if (!SpHelper.getBoolean("sp_key_guide_need_wx", true)) {
                        // When the need flag is true, which is its default when unset, all limits
                        // are skipped and the dialog opens directly. The config is copied into the
                        // item only when a different JSONObject instance comes back, and missing
                        // keys become -1.
                        JSONObject jsConfig = ConfigManager.instance.getConfig()
                                .optJSONObject("guide_wx");
                        if (jsConfig != null && wxGuideItem.config != jsConfig) {
                            wxGuideItem.maxTimes = jsConfig.optInt("times", -1);
                            wxGuideItem.popIntervalMinutes = jsConfig.optInt("delta_pop", -1);
                            wxGuideItem.finishIntervalMinutes = jsConfig.optInt("delta_finish", -1);
                            wxGuideItem.config = jsConfig;
                        }
                        // 条件2: 配置检查
                        if (wxGuideItem.maxTimes <=0 || wxGuideItem.popIntervalMinutes <0 || wxGuideItem.finishIntervalMinutes <0) {
                            // maxTimes must be positive and both intervals zero or more, so any
                            // key missing from the config, read as -1, blocks the popup.
                            canPopup = false;
                            Logger.log("home_guide", "wx guide again drop no configs");
                        }
                        // 条件3: 遵守距上次引导完成的时间间隔
                        if (canPopup) {
                            long currentTimeMillis = System.currentTimeMillis();
                            // With no stored finish time the default is now, so the elapsed time
                            // is 0 and any positive finishIntervalMinutes blocks the popup, while
                            // an interval of 0 lets it pass. For example, an interval of 30 and a
                            // finish 10 minutes ago compare 600000 < 1800000 ms, so the popup is
                            // dropped.
                            long lastFinishMillis = SpHelper.getLong("sp_key_guide_wx_finish",
                                    currentTimeMillis);
                            if (currentTimeMillis - lastFinishMillis < TimeUnit.MINUTES.toMillis(wxGuideItem.finishIntervalMinutes)) {
                                canPopup = false;
                                Logger.log("home_guide", "wx guide again drop last finish",
                                        currentTimeMillis - lastFinishMillis, "ms");
                            }
                        }
                        // 条件4:  遵守短时间内多次引导时间间隔
                        if (canPopup) {
                            long currentTimeMillis = System.currentTimeMillis();
                            // A missing pop time reads as 0, which makes the elapsed time the
                            // whole epoch offset, so the first popup is never held back by this
                            // rule.
                            long lastPopTime = SpHelper.getLong("sp_key_guide_wx_pop", 0L);
                            if (currentTimeMillis - lastPopTime < TimeUnit.MINUTES.toMillis(wxGuideItem.popIntervalMinutes)) {
                                canPopup = false;
                                Logger.log("home_guide", "wx guide again drop last pop",
                                        currentTimeMillis - lastPopTime, "ms");
                            }
                        }
                        // 条件5: 遵守每天引导次数限制
                        if (canPopup) {
                            long currentTimeMillis = System.currentTimeMillis();
                            long lastDate =
                                    SpHelper.getLong("sp_key_guide_wx_time", 0L);
                            int guideTimes = SpHelper.getInt("sp_key_guide_wx_times", 0);
                            // Blocks only when the last record is from today and the stored count
                            // has reached maxTimes. Otherwise it stamps now and increments the
                            // count, starting again from zero on a new day, before the dialog opens.
                            if (0L != lastDate && AppContext2.getDaysBetween(lastDate, currentTimeMillis) == 0 && guideTimes >= wxGuideItem.maxTimes) {
                                canPopup = false;
                                Logger.log("home_guide", "wx guide again drop today max times",
                                        lastDate, guideTimes);
                            } else {
                                if (0L == lastDate || AppContext2.getDaysBetween(lastDate, currentTimeMillis) != 0) {
                                    guideTimes = 0;
                                }
                                SpHelper.putLong("sp_key_guide_wx_time", currentTimeMillis, null);
                                guideTimes++;
                                SpHelper.putInt("sp_key_guide_wx_times", guideTimes, null);
                            }

                        }
                    }
                    if (canPopup) {
                        // The dialog is built on the activity held by the item, and
                        // GuideDismissListener receives the item when the dialog closes.
                        WxGuideItem.GuideDialog guideDialog = new WxGuideItem.GuideDialog(wxGuideItem.activity);
                        guideDialog.setOnDismissListener(new GuideDismissListener(wxGuideItem));
                        guideDialog.show();
                        // The pop time is stored only after show and feeds the pop-interval rule
                        // on the next check; marking the item shown makes later checks stop at it.
                        SpHelper.putLong("sp_key_guide_wx_pop", System.currentTimeMillis(), null);
                        wxGuideItem.shown = true;
                        // 每次只弹出一个
                        break;
                    }
                }
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared on stop rather than pause, so a posted guide check still runs while the fragment
        // is only paused.
        resumed = false;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickGuard rejects as too fast return before any tracking or navigation.
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_home_one_click_power_saving:
                trackEvent("power");
                // Launched through the activity, so request code 205 goes to the host activity's
                // onActivityResult, not to this fragment's.
                mActivity.startActivityForResult(PowerSavingActivity.createIntent(), 205);
                break;
            case R.id.ll_trash_clean:
                trackEvent("clean");
                startActivity(TrashCleanActivity.newIntent());
                break;
            case R.id.ll_monitor_push:
                trackEvent("pushclean");
                startActivity(MessageBoxOpenActivity.newIntent());
                break;
            case R.id.ll_battery_monitoring:
                trackEvent("battery");
                startActivity(new Intent(mActivity, MonitorBatteryInfoActivity.class));
                break;
            case R.id.ll_charge_protection:
                trackEvent("charge_maintain");
                startActivity(new Intent(mActivity, ChargeProtectionActivity.class));
                break;
            case R.id.ll_monitor_speed:
                trackEvent("speed");
                startActivity(MemoryBoostActivity.newIntent());
                break;
            case R.id.ll_battery_cooling:
                trackEvent("cooling");
                startActivity(CoolingDownActivity.newIntent());
                break;
            case R.id.iv_lucky_money:
                // Without a user id the login screen opens for result 100, and onActivityResult
                // then opens the lucky-money screen for result code 1 or 2. This tile records no
                // statistics event.
                if (CommonUtils.hasUserId()) {
                    startActivity(LuckyMoneyPartyActivity.newIntent());
                } else {
                    startActivityForResult(LoginActivity.newIntent(), 100);
                }
                break;
            case R.id.tv_see_battery_level:
                StatisticsUploader.getInstance().recordEvent("power","details");
                startActivity(new Intent(mActivity,PowerUseDetailsActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 is handled, and only result codes 1 and 2 open the screen; any other
        // code, such as a cancelled login, opens nothing.
        if (requestCode == 100) {
            if (resultCode == 1) {
                startActivity(LuckyMoneyPartyActivity.newIntent());
            } else if (resultCode == 2) {
                startActivity(LuckyMoneyPartyActivity.newIntent());
            }
        }
    }
}
