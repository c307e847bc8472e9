/*
 * Battery monitor info screen on the base activity: it adds a launch-intent factory, sets a blue
 * system bar before base creation runs, and answers false to the base's back-exit hook.
 */
package com.talrobex.battery.business.battery;

import android.content.Intent;
import android.os.Bundle;

import com.talrobex.function.battery.activity.BaseMonitorBatteryInfoActivity;
import com.power.sjsdzj1sdlja.R;

import unnamed.AppContext2;

public class MonitorBatteryInfoActivity extends BaseMonitorBatteryInfoActivity {
    public static Intent newIntent() {
        return new Intent(AppContext2.application, MonitorBatteryInfoActivity.class);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setSysBarColorRes(R.color.common_blue);
        super.onSafeCreate(savedInstanceState);
    }

    @Override
    public boolean preBackExitPage() {
        return false;
    }
}
