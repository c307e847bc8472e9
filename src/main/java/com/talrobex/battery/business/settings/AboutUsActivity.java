/*
 * Shows the about screen and fills its version label with "v" followed by the version name held in
 * AppUtils.appConfig.
 */
package com.talrobex.battery.business.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import com.talrobex.framework.base.BaseFrameActivity;
import com.power.sjsdzj1sdlja.R;

import unnamed.AppUtils;
import unnamed.TextFormatter;

public class AboutUsActivity extends BaseFrameActivity {
    @SuppressLint("SetTextI18n")
    @Override
    public void onSafeCreate(Bundle saveInstanceState) {
        super.onSafeCreate(saveInstanceState);
        // The layout must be set before findViewById, or the version TextView lookup finds
        // nothing.
        setContentView(R.layout.activity_about_us);


        ((TextView) findViewById(R.id.tv_about_us_app_version)).setText(TextFormatter.create("v").append(AppUtils.appConfig.versionName).toString());
    }
}
