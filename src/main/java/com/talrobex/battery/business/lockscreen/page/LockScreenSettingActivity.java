/*
 * Shows a lock-screen on/off switch whose icon starts from the lock-screen manager's enabled
 * state. Each tap flips a local flag, logs an analytics event, writes the flag to preferences and
 * redraws the icon. The page may appear over the keyguard, and it reports itself as full-screen
 * with ads disabled.
 */
package com.talrobex.battery.business.lockscreen.page;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.power.sjsdzj1sdlja.R;

import unnamed.AppContext;
import unnamed.Analytics;
import unnamed.LockScreenManager;
import unnamed.Logger;
import unnamed.PageConfig;
import unnamed.PrefsStore;

public class LockScreenSettingActivity extends BaseFrameActivity implements PageConfig {
    public static Intent newIntent() {
        // FLAG_ACTIVITY_CLEAR_TOP means that if this activity is already in the task, the
        // activities above it are cleared instead of a second copy being stacked.
        return new Intent(AppContext.context, LockScreenSettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public ImageView switcher;
    public NaviBar naviBar;
    /**
     * Mirrors the state shown on screen. It is seeded from the manager in initData and flipped on
     * each tap.
     */
    public boolean lockScreenOpen = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        destroyed = false;
        activity = this;
        setContentView(R.layout.activity_lockscreen_setting);
        switcher = findViewById(R.id.ib_switcher);
        naviBar = findViewById(R.id.naviBar);
        // setShowWhenLocked exists from API 27 (O_MR1). Older versions get the same effect from
        // the window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        naviBar.setListener(new NaviBar.OnNaviBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        lockScreenOpen = LockScreenManager.Holder.instance.isEnabled();
        switcher.setImageResource(lockScreenOpen ? R.drawable.on : R.drawable.off);
        switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first so that the event name, the stored preference and the
                // icon all agree on the new state.
                lockScreenOpen = !lockScreenOpen;
                Analytics.getInstance().logEvent("lockscreen", lockScreenOpen ? "set_open" : "set_close");
                LockScreenManager manager = LockScreenManager.Holder.instance;
                PrefsStore.putBoolean("lockscreen_manual_lockscreen_state", lockScreenOpen, null);
                switcher.setImageResource(lockScreenOpen ? R.drawable.on : R.drawable.off);
                // Reads the manager after the preference write, so the log shows what the manager
                // reports once the new value is stored.
                Logger.d("lockscreen", "current state: " + LockScreenManager.Holder.instance.isEnabled());
            }
        });
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isAdEnabled() {
        return false;
    }
}
