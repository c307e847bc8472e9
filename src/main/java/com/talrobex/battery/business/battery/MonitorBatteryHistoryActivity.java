/*
 * Opens the battery curve of one day, with the date passed as an extra, and tints the system bar
 * blue.
 */
package com.talrobex.battery.business.battery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talrobex.function.battery.activity.BaseMonitorBatteryHistoryActivity;
import com.power.sjsdzj1sdlja.R;

/**
 * The battery curve of one past day, opened from the battery history page.
 */
public class MonitorBatteryHistoryActivity extends BaseMonitorBatteryHistoryActivity {

    /**
     * Opens the curve of date, given as "yyyy.MM.dd" (the history page's date text).
     */
    public static void start(Context context, String date) {
        Intent intent = new Intent(context, MonitorBatteryHistoryActivity.class);
        // The date string is passed unchanged under this exact key.
        intent.putExtra("'KEY", date);
        context.startActivity(intent);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        // Set before the base creation runs, so the color is in place when the base builds the
        // page.
        setSysBarColorRes(R.color.common_blue);
        super.onSafeCreate(savedInstanceState);
    }
}
