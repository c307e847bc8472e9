/*
 * Entry screen for feature settings, with four rows: cooling, trash cleanup, notification bar
 * cleanup and resident notification. A click records a "set" statistics event labeled for that
 * row, then starts the matching settings activity. Only the four registered view ids lead
 * anywhere.
 */
package com.talrobex.battery.business.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrobex.battery.business.clean.trash.HardwareClearSettingAct;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.messagebox.activity.MessageSettingActivity;
import com.power.sjsdzj1sdlja.R;

import unnamed.StatisticsUploader;

/**
 * 功能设置入口页面
 */
public class FunctionSettingsActivity extends BaseFrameActivity implements View.OnClickListener {

    @Override
    public void onSafeCreate(Bundle saveInstanceState) {
        super.onSafeCreate(saveInstanceState);
        setContentView(R.layout.activity_functions_settings);

        findViewById(R.id.tv_battery_cooling_setting).setOnClickListener(this);
        findViewById(R.id.tv_trash_cleanup_settings).setOnClickListener(this);
        findViewById(R.id.tv_notification_bar_cleanup_settings).setOnClickListener(this);
        findViewById(R.id.tv_notification_settings).setOnClickListener(this);

        ((NaviBar) findViewById(R.id.nv_title_bar)).setTitle(getString(com.qq.e.R.string.app_name));
    }

    @Override
    public void onClick(View view) {
        // Each case records its event before starting the activity, so the statistic is recorded
        // even if the screen it opens fails to load.
        switch (view.getId()) {
            case R.id.tv_battery_cooling_setting: // 电池降温
                StatisticsUploader.getInstance().recordEvent("set", "cooling");
                startActivity(CoolingSettingActivity.createIntent());
                break;

            case R.id.tv_trash_cleanup_settings:// 垃圾清理
                StatisticsUploader.getInstance().recordEvent("set", "clean");
                startActivity(new Intent(mContext, HardwareClearSettingAct.class));
                break;

            case R.id.tv_notification_bar_cleanup_settings:// 通知栏清理
                StatisticsUploader.getInstance().recordEvent("set", "pushclean");
                startActivity(MessageSettingActivity.createLaunchIntent());
                break;
            case R.id.tv_notification_settings:// 通知
                StatisticsUploader.getInstance().recordEvent("set", "push");
                // false marks the launch as coming from this screen, not from a push, so the
                // target does not record the push event.
                startActivity(ResidentNotificationSettingActivity.createIntent(false));
                break;
            default:
                break;
        }
    }
}
