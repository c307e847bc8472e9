/*
 * Shows the battery history screen through the base activity and sets the system bar to the common
 * blue first.
 */
package com.talrobex.battery.business.battery;

import android.os.Bundle;

import com.talrobex.function.battery.activity.BaseBatteryHistoryActivity;
import com.power.sjsdzj1sdlja.R;

public class BatteryHistoryActivity extends BaseBatteryHistoryActivity {
    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        // The color is set before super.onSafeCreate, so it is already in place when the base
        // create logic runs.
        setSysBarColorRes(R.color.common_blue);
        super.onSafeCreate(savedInstanceState);
    }
}
