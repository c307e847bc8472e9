/*
 * Detail tab screen for special clean. newIntent passes a type number and a CategoryInfo under the
 * extras type and data.
 */
package com.talrobex.battery.business.clean;

import android.content.Intent;

import com.ralrobex.sdk.wxqq.BaseSpecialCleanDetailTabActivity;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import unnamed.AppContext2;

/**
 * 特殊清理tab页面
 */
public class SpecialCleanDetailTabActivity extends BaseSpecialCleanDetailTabActivity {
    public static Intent newIntent(int type, CategoryInfo data) {
        Intent intent = new Intent(AppContext2.application, SpecialCleanDetailTabActivity.class);
        intent.putExtra("type", type);
        // This putExtra overload needs CategoryInfo to be Parcelable or Serializable.
        intent.putExtra("data", data);
        return intent;
    }
}
