/*
 * Live battery monitor for the current device. onSafeCreate binds the views, registers a receiver
 * for battery-changed and power connect/disconnect broadcasts, shows the voltage once and calls
 * refreshInfo. Each broadcast schedules refreshInfo 200 ms later on the handler. While charging,
 * animateLevel cycles the battery icon once per second through handler message 100 until charging
 * stops. getDay returns today so the base class loads today's curve. onDestroy stops the animation
 * and unregisters the receiver.
 */
package com.talrobex.function.battery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrobex.battery.business.battery.BatteryHistoryActivity;
import com.talrobex.battery.business.battery.MonitorBatteryInfoActivity;
import com.talrobex.battery.business.settings.ResidentNotificationSettingActivity;
import com.talrobex.battery.home.MainActivity;
import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.R;
import com.talrobex.function.battery.view.BatteryLineView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.AdRequestConfig;
import unnamed.AppContext2;
import unnamed.CapacityTipDialog;
import unnamed.ChargingChecker;
import unnamed.RecordCapacityProvider;
import unnamed.RequestConfig;
import unnamed.SpHelper;
import unnamed.StringUtils;

/**
 * 监控界面，用于显示监控数据
 */

public abstract class BaseMonitorBatteryInfoActivity extends BaseBatteryLineActivity implements View.OnClickListener {
    public ImageView powerIconView;
    public TextView powerText;
    public TextView mahText;
    public TextView temperatureText;
    public ImageView thunderIconView;
    public BatteryLineView batteryLineView;
    /**
     * True while the charging icon animation is running; refreshInfo checks it so that only one
     * animation loop is started.
     */
    public boolean charging;
    public int batteryLevel;
    /**
     * Every message this handler receives advances the animation one step; the code only sends
     * message 100.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            animateLevel();
            return false;
        }
    });

    /**
     * Each step shows the icon for animLevel, then advances by 20 below 80 and by 10 from 80 up,
     * and goes back to the real level once past 100. At level 45 the icons cycle through 45, 65,
     * 85, 95 and back to 45. A level above 100 ends the loop without scheduling another step.
     */
    public final void animateLevel() {
        if (batteryLevel > 100) {
            return;
        }
        charging = true;
        if (animLevel == -1) {
            animLevel = batteryLevel;
        }
        powerIconView.setImageResource(getBatteryIconRes(animLevel));
        if (animLevel >= 80) {
            animLevel += 10;
        } else {
            animLevel += 20;
        }
        if (animLevel > 100) {
            animLevel = batteryLevel;
        }
        handler.sendEmptyMessageDelayed(100, 1000);
    }

    /**
     * The level and temperature are read again on each call. When not charging, animLevel resets
     * to -1 and pending steps are removed so the real icon sticks. Capacity comes from the server
     * first, then the user. Only a user value or no value leaves the mAh texts clickable to open
     * the tip dialog.
     */
    public final void refreshInfo() {
        int level = ChargingChecker.getBatteryLevel();
        powerText.setText(getString(R.string.battery_powerUnitReplace, String.valueOf(level)));
        temperatureText.setText(getString(R.string.battery_temperatureUnitReplace, String.valueOf(ChargingChecker.getTemperature())));
        batteryLevel = level;
        if (ChargingChecker.isCharging()) {
            if (!charging) {
                animateLevel();
            }
            thunderIconView.setVisibility(View.VISIBLE);
        } else {
            animLevel = -1;
            charging = false;
            handler.removeMessages(100);
            powerIconView.setImageResource(getBatteryIconRes(level));
            thunderIconView.setVisibility(View.GONE);
        }
        RecordCapacityProvider capacityProvider = AdRequestConfig.instance.capacityProvider;
        if (capacityProvider.getServerRecordCapacity() > 0) {
            showMah(capacityProvider.getServerRecordCapacity());
            mahText.setOnClickListener(null);
            findViewById(R.id.batteryMonitorToday_txt_DesMah).setOnClickListener(null);
        } else if (capacityProvider.getUserRecordCapacity() > 0) {
            showMah(capacityProvider.getUserRecordCapacity());
            mahText.setOnClickListener(BaseMonitorBatteryInfoActivity.this);
            findViewById(R.id.batteryMonitorToday_txt_DesMah).setOnClickListener(BaseMonitorBatteryInfoActivity.this);
        } else {
            mahText.setText(getString(R.string.click2Check));
            mahText.setOnClickListener(BaseMonitorBatteryInfoActivity.this);
            findViewById(R.id.batteryMonitorToday_txt_DesMah).setOnClickListener(BaseMonitorBatteryInfoActivity.this);
        }
    }

    /**
     * The estimate is capacity times the current level over 100, rounded half up; 3333 mAh at 37
     * percent is 1233.21, shown as 1233. The level is read again here instead of using
     * batteryLevel.
     */
    public final void showMah(double mah) {
        int i = new BigDecimal(mah * ChargingChecker.getBatteryLevel() / 100).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        mahText.setText(getString(R.string.battery_mahUnitReplace, String.valueOf(i)));
    }

    @Override
    public void showLines(ArrayList<BatteryLineView.LineData> lines) {
        isActivityDestroyed();
        BatteryLineView batteryLineView = this.batteryLineView;
        batteryLineView.lines = lines;
        PointF touchPoint = batteryLineView.touchPoint;
        touchPoint.x = 0.0F;
        touchPoint.y = 0.0F;
        batteryLineView.invalidate();
    }

    @Override
    public String getDay() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(new Date());
    }

    /**
     * The icon is chosen by 20-point bands above 10. Anything over 90, and also -1 or lower, falls
     * through to the last icon.
     */
    public final int getBatteryIconRes(int level) {
        if (level > -1 && level <= 10) {
            return R.drawable.icon_battery_powe_zore;
        } else if (level > 10 && level <= 30) {
            return R.drawable.icon_battery_powe_one;
        } else if (level > 30 && level <= 50) {
            return R.drawable.icon_battery_powe_two;
        } else if (level > 50 && level <= 70) {
            return R.drawable.icon_battery_powe_there;
        } else if (level > 70 && level <= 90) {
            return R.drawable.icon_battery_powe_four;
        } else {
            return R.drawable.icon_battery_power_five;
        }
    }

    /**
     * -1 means the next animation step starts from the real battery level.
     */
    public int animLevel = -1;
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The handler was created on the thread that built the activity, so the delayed
            // refresh runs there and can touch views.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshInfo();
                }
            }, 200);
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirming the dialog reruns refreshInfo, so the mAh text and its click handlers match
        // the capacity at that moment.
        if (id == R.id.batteryMonitorToday_txt_mah || id == R.id.batteryMonitorToday_txt_DesMah) {
            CapacityTipDialog dialog = new CapacityTipDialog(this);
            dialog.messageRes = R.string.battery_no_capacity_tip;
            dialog.confirmListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshInfo();
                }
            };
            dialog.show();
        } else if (id == R.id.batteryMonitorToday_txt_todayPowerCheckMore) {
            ((RequestConfig) AdRequestConfig.instance.eventReporter).onEvent("view_more_click");
            double capacity = AdRequestConfig.instance.capacityProvider.getRecordCapacity();

            // With no recorded capacity, the history page only opens after the user confirms the
            // tip dialog.
            if (0 >= capacity) {
                int no_capacity_tip = R.string.battery_no_capacity2Check_tip;
                CapacityTipDialog dialog2 = new CapacityTipDialog(this);
                dialog2.messageRes = no_capacity_tip;
                dialog2.confirmListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshInfo();
                        ((MonitorBatteryInfoActivity)BaseMonitorBatteryInfoActivity.this).startActivity(new Intent(BaseMonitorBatteryInfoActivity.this, BatteryHistoryActivity.class));
                    }
                };
                dialog2.show();
            } else {
                ((MonitorBatteryInfoActivity)BaseMonitorBatteryInfoActivity.this).startActivity(new Intent(BaseMonitorBatteryInfoActivity.this, BatteryHistoryActivity.class));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        charging = false;
        handler.removeMessages(100);
        // Unregistering pairs with the registration in onSafeCreate; removing message 100 stops
        // any animation step still queued.
        unregisterReceiver(batteryReceiver);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_battery_info);
        overridePendingTransition(R.anim.right_enter_anim, R.anim.left_exit_anim);

        powerIconView = (ImageView) findViewById(R.id.batteryMonitorToday_img_power);
        thunderIconView = (ImageView) findViewById(R.id.batteryMonitorToday_img_thunder);

        powerText = (TextView) findViewById(R.id.batteryMonitorToday_txt_power);
        powerText = (TextView) findViewById(R.id.batteryMonitorToday_txt_power);
        TextView voltageText = (TextView) findViewById(R.id.batteryMonitorToday_txt_voltage);
        mahText = (TextView) findViewById(R.id.batteryMonitorToday_txt_mah);
        temperatureText = (TextView) findViewById(R.id.batteryMonitorToday_txt_temperature);

        batteryLineView = (BatteryLineView) findViewById(R.id.batteryMonitorToday_txt_batteryView);
        TextView rule = (TextView) findViewById(R.id.batteryMonitorToday_txt_rule);
        rule.setText(getString(R.string.batteryMonitor_rule, AppContext2.appConfig.displayName,
                AppContext2.appConfig.displayName, AppContext2.appConfig.displayName));

        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        batteryFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);

        registerReceiver(batteryReceiver, batteryFilter);

        NaviBar naviBar = (NaviBar) findViewById(R.id.batteryMonitorToday_nav);
        naviBar.setListener(new NaviBar.OnNaviListener() {
            @Override
            public void onLeftClick() {
                onBackButtonClick(null);
            }

            @Override
            public void onRightClick() {
                ((MonitorBatteryInfoActivity)BaseMonitorBatteryInfoActivity.this).startActivity(new Intent(BaseMonitorBatteryInfoActivity.this, ResidentNotificationSettingActivity.class));
                ((RequestConfig) AdRequestConfig.instance.eventReporter).onEvent("set");
            }
        });
        findViewById(R.id.batteryMonitorToday_txt_todayPowerCheckMore).setOnClickListener(this);

        Intent batteryIntent = ChargingChecker.getBatteryIntent();
        int voltage;
        if (batteryIntent != null) {
            // 有些设备上报的电压单位偏大，缩小到毫伏量级
            for (voltage = batteryIntent.getIntExtra("voltage", 0); Math.abs(voltage) > 5500; voltage /= 1000) {
            }
        } else {
            voltage = 0;
        }
        // Raw voltage is divided by 1000 until its size is at most 5500, then shown in volts to
        // one decimal. A raw 3850000 becomes 3850 and is shown as 3.9, and with no battery intent
        // 0.0 is shown.
        voltageText.setText(getString(R.string.battery_voltageUnitReplace, String.valueOf(BigDecimal.valueOf(voltage / 1000.0)
                .setScale(1, BigDecimal.ROUND_HALF_UP).floatValue())));

        // refreshInfo writes to the views found above, so it has to come after they are bound.
        refreshInfo();

        boolean pushClick = getIntent().getBooleanExtra("push_click", false);
        if (pushClick) {
            ((RequestConfig) AdRequestConfig.instance.eventReporter).onEvent("push_click");
        }
        ((RequestConfig) AdRequestConfig.instance.eventReporter).onEvent("view_show");
    }

    @Override
    public boolean preBackExitPage() {
        // The guide flag defaults to true when unset. Only when it is stored as false is the main
        // screen's first tab opened before this page finishes.
        String key = StringUtils.newBuilder("need_guide").append(AppContext2.appConfig.guideKeySuffix).toString();
        boolean isFrequently = SpHelper.getBoolean(key, true);
        if (!isFrequently) {
            ((MonitorBatteryInfoActivity)BaseMonitorBatteryInfoActivity.this).startActivity(MainActivity.createTabIntent(0));
            overridePendingTransition(R.anim.left_enter_anim, R.anim.right_exit_anim);
        }
        finish();
        return super.preBackExitPage();
    }

}
