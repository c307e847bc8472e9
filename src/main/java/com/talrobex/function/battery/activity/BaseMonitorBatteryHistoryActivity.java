/*
 * Shows the battery curve for a past day picked on the history page. The day arrives as an intent
 * extra in yyyy.MM.dd form. getDay converts it to yyyy-MM-dd for the base class to load, and
 * showLines puts the loaded lines into the line view. The raw extra is also shown as text.
 */
package com.talrobex.function.battery.activity;

import android.graphics.PointF;
import android.os.Bundle;
import android.widget.TextView;

import com.talrobex.function.R;
import com.talrobex.function.battery.view.BatteryLineView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.AdRequestConfig;
import unnamed.AppContext2;
import unnamed.RequestConfig;

/**
 * 历史曲线
 */

public abstract class BaseMonitorBatteryHistoryActivity extends BaseBatteryLineActivity {
    public BatteryLineView lineView;

    @Override
    public String getDay() {
        // The extra key must match the one the sender uses, spelled exactly as written here.
        day = getIntent().getStringExtra("'KEY");
        if (day != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                // A yyyy.MM.dd string becomes yyyy-MM-dd; if parsing fails, day keeps the
                // unconverted string.
                day = outputFormat.format(simpleDateFormat.parse(day));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return day;
    }

    @Override
    public void showLines(ArrayList<BatteryLineView.LineData> lines) {
        isActivityDestroyed();
        // The view's lines are replaced and its touch point is set to the origin before invalidate
        // schedules a redraw.
        BatteryLineView lineView = this.lineView;
        lineView.lines = lines;
        PointF touchPoint = lineView.touchPoint;
        touchPoint.x = 0.0F;
        touchPoint.y = 0.0F;
        lineView.invalidate();
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);

        // The base onSafeCreate has already resolved day before this layout is set, so getDay must
        // not depend on any view.
        setContentView(R.layout.activity_monitor_battery_history);
        overridePendingTransition(R.anim.right_enter_anim, R.anim.left_exit_anim);

        ((RequestConfig) AdRequestConfig.instance.eventReporter).onEvent("hismore_show");

        lineView = (BatteryLineView) findViewById(R.id.batteryMonitorToday_txt_batteryView);
        TextView todayPowerTxt = (TextView) findViewById(R.id.batteryMonitorToday_txt_todayPower);
        TextView rule = (TextView) findViewById(R.id.batteryMonitorToday_txt_rule);
        rule.setText(getString(R.string.batteryMonitor_rule, AppContext2.appConfig.displayName,
                AppContext2.appConfig.displayName, AppContext2.appConfig.displayName));
        if (getIntent().getStringExtra("'KEY") != null) {
            todayPowerTxt.setText(getIntent().getStringExtra("'KEY"));
        }
    }

    @Override
    public boolean preBackExitPage() {
        finish();
        overridePendingTransition(R.anim.left_enter_anim, R.anim.right_exit_anim);
        return true;
    }
}
