/*
 * An optimize screen that hands off to an ad page once optimization finishes. onOptimizeComplete
 * packs a Bundle that names the next result page, the ad position, page type 13 and a stat prefix.
 * It then starts CleanProcessAdActivity with that Bundle, finishes itself and records a done
 * event.
 */
package com.talrobex.battery.business.opt;

import android.content.Intent;
import android.os.Bundle;

import com.talrobex.battery.business.ad.CleanProcessAdActivity;
import com.talrobex.battery.business.result.CommonResultAnimActivity;
import com.talrobex.newbattery.opt.MainOptActivity;

import unnamed.AppContext2;
import unnamed.CommonUtils;
import unnamed.StatisticsUploader;

public class PowerSavingActivity extends MainOptActivity {
    public static Intent createIntent() {
        // Built from the application object rather than an activity, so callers can create it
        // without an activity context.
        Intent intent = new Intent(AppContext2.application, PowerSavingActivity.class);
        return intent;
    }

    @Override
    public void onOptimizeComplete(boolean isNeedFrontAd) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_next_page_name", CommonResultAnimActivity.class.getName());
        bundle.putString("extra_process_ad_pos", "power_saving_complete_front_ad");
        // Page type 13 also selects the clean-type name in the statistics call below, so keep the
        // two values in step.
        bundle.putInt("extra_page_type", 13);
        bundle.putString("extra_stat_prefix", "clean_done");
        startActivity(CleanProcessAdActivity.createIntent(this, bundle));
        // Finishing removes this screen from the back stack, so going back from the next page does
        // not return here.
        finish();

        StatisticsUploader.getInstance().recordEvent(CommonUtils.getCleanTypeName(13, false), "done");

    }
}
