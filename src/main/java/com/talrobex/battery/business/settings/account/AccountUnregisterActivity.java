/*
 * Account-cancellation screen offering two routes, each opening a web page in another activity:
 * one button loads a cancellation page in the in-app browser, the other loads a logout service
 * page through the feedback web activity. The activity keeps no state; onSafeCreate wires both
 * buttons to onClick, which picks the target by view id.
 */
package com.talrobex.battery.business.settings.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrobex.battery.business.ui.TalrobexBrowserActivity;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.function.feed.FeedBackWebActivity;
import com.power.sjsdzj1sdlja.R;

import unnamed.AppContext2;

public class AccountUnregisterActivity extends BaseFrameActivity implements View.OnClickListener {

    public static Intent getStartIntent() {
        return new Intent(AppContext2.application, AccountUnregisterActivity.class);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_account_unregister);
        findViewById(R.id.bt_unregister_360).setOnClickListener(this);
        findViewById(R.id.bt_unregister).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_unregister_360:
                startActivity(TalrobexBrowserActivity.newIntent("http://i.360.cn/cancel/wap"));
                break;
            case R.id.bt_unregister:
                // createIntent gets the page address as its second argument, with 0 and empty
                // strings for the other arguments, so only the address differs from the first
                // branch's target.
                startActivity(FeedBackWebActivity.createIntent(0,
                        "http://www1.vendor.example/service/wap_sdw_logout.html?from=360sdw",
                        "",
                        "",
                        ""));
                break;
        }
    }
}
