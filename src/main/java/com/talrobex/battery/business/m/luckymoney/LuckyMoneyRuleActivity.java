/*
 * Opens the lucky-money rules page, and createIntent passes the given URL in the "key_url" extra.
 */
package com.talrobex.battery.business.m.luckymoney;

import android.content.Intent;

import com.talrobex.ad.lucky.BaseLuckyMoneyRuleActivity;

import unnamed.AppContext;

public class LuckyMoneyRuleActivity extends BaseLuckyMoneyRuleActivity {
    public static Intent createIntent(String url) {
        Intent intent = new Intent(AppContext.context, LuckyMoneyRuleActivity.class);
        intent.putExtra("key_url", url);
        return intent;
    }
}
