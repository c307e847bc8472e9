/*
 * Result screen built on BaseSpeedTestResultActivity. newIntent puts the SpeedTestResultData under
 * the key result_data, getPointParams supplies ApiConfig2.apiHost, and onRetest opens a fresh
 * test.
 */
package com.talrobex.battery.business.speed;

import android.content.Context;
import android.content.Intent;

import com.talrobex.function.speed.BaseSpeedTestResultActivity;
import com.talrobex.function.speed.data.SpeedTestResultData;

import unnamed.ApiConfig2;
import unnamed.ServerInfo;

/**
 * The speed test's result page; "test again" goes back to a new test.
 */
public class NetworkSpeedTestResultActivity extends BaseSpeedTestResultActivity {

    public static Intent newIntent(Context context, SpeedTestResultData data) {
        return new Intent(context, NetworkSpeedTestResultActivity.class).putExtra("result_data", data);
    }

    @Override
    public ServerInfo getPointParams() {
        return ApiConfig2.apiHost;
    }

    @Override
    public void onRetest() {
        startActivity(NetworkSpeedTestActivity.newIntent(this));
        // Finishing here keeps the old result off the back stack behind the new test.
        finish();
    }
}
