/*
 * Offers two policy rows. A click records a "set"/"policy" event, then opens the matching page in
 * TalrobexBrowserActivity.
 */
package com.talrobex.battery.business.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrobex.battery.business.ui.TalrobexBrowserActivity;
import com.talrobex.framework.base.BaseFrameActivity;
import com.power.sjsdzj1sdlja.R;

import unnamed.AppUtils;
import unnamed.StatisticsUploader;
import unnamed.TextFormatter;
import unnamed.RandomUtil;

public class PrivacyActivity extends BaseFrameActivity implements View.OnClickListener {

    /**
     * Both page addresses carry a random number as the k query value. Being static final, each
     * value is fixed once when the class loads and reused for every click until the process
     * restarts.
     */
    public static final String userPolicyUrl = TextFormatter.create("http://api.provider.example/cms/sdw/page/user_protocal/app.html?k=").append(Math.abs(RandomUtil.random.nextInt())).toString();
    public static final String appPolicyUrl = TextFormatter.create("http://api.provider.example/cms/sdw/page/app_protocal/app.html?k=").append(Math.abs(RandomUtil.random.nextInt())).toString();

    public static Intent createIntent() {
        return new Intent(AppUtils.context, PrivacyActivity.class);
    }

    @Override
    public void onSafeCreate(Bundle saveInstanceState) {
        super.onSafeCreate(saveInstanceState);

        setContentView(R.layout.activity_privacy);
        findViewById(R.id.tv_user_privacy).setOnClickListener(this);
        findViewById(R.id.tv_app_privacy).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both rows record the same event label, so the statistic does not tell the two pages
        // apart.
        switch (v.getId()) {
            case R.id.tv_user_privacy:
                StatisticsUploader.getInstance().recordEvent("set", "policy");
                startActivity(TalrobexBrowserActivity.newIntent(userPolicyUrl));
                break;
            case R.id.tv_app_privacy:
                StatisticsUploader.getInstance().recordEvent("set", "policy");
                startActivity(TalrobexBrowserActivity.newIntent(appPolicyUrl));
                break;
        }
    }
}
