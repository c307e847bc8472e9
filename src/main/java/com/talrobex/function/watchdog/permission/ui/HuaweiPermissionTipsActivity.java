/*
 * Builds the ordered list of guide strings shown for a permission id on Huawei devices. For ids
 * 1002 and 1004 the steps depend on how the ROM version compares with a fixed EmotionUI version.
 * Id 1005 always gives one line, and any other id gives an empty list.
 */
package com.talrobex.function.watchdog.permission.ui;

import com.talrobex.function.R;

import java.util.ArrayList;

import unnamed.RomVersionUtils;
import unnamed.AppInfoUtils;

public class HuaweiPermissionTipsActivity extends AbsPermissionTipsActivity {
    @Override
    public ArrayList<String> getTips(int permissionId) {
        ArrayList<String> tips = new ArrayList<>();
        switch (permissionId) {
            case 1002:
                // A result of -1 or 0 selects the three-step path and -100 closes the screen. Any
                // other value selects the app-manager path, so a result of 1 gives the last three
                // tips.
                int romVersion = RomVersionUtils.compareRomVersion("EmotionUI_3.0.1");
                if (romVersion == -1 || romVersion == 0) {
                    tips.add(getString(R.string.huawei_auto_start_tips_choice_permission_manager));
                    tips.add(getString(R.string.huawei_auto_start_tips_choice_auto_start));
                    tips.add(getString(R.string.huawei_auto_start_tips_open, AppInfoUtils.getAppName()));
                } else if(romVersion == -100){
                    // The isFinishing check keeps finish from being called a second time, and the
                    // break that follows returns an empty list.
                    if (!isFinishing()) {
                        finish();
                    }
                } else {
                    tips.add(getString(R.string.huawei_auto_start_tips_click_app_manager));
                    tips.add(getString(R.string.huawei_auto_start_tips_close_auto_manager, AppInfoUtils.getAppName()));
                    tips.add(getString(R.string.huawei_auto_start_tips_open_three_permission));
                }
                break;
            case 1004:
                // This is the same three-way split as id 1002, but against a later EmotionUI
                // version and with shorter step lists.
                int romVersion2 = RomVersionUtils.compareRomVersion("EmotionUI_5.1.3");
                if (romVersion2 == -1 || romVersion2 == 0) {
                    tips.add(getString(R.string.huawei_auto_start_tips_open, AppInfoUtils.getAppName()));
                } else if (romVersion2 == -100) {
                    if (!isFinishing()) {
                        finish();
                    }
                } else {
                    tips.add(getString(R.string.huawei_auto_start_tips_close_auto_manager, AppInfoUtils.getAppName()));
                    tips.add(getString(R.string.huawei_auto_start_tips_open_three_permission));
                }
                break;
            case 1005:
                // The app name fills this string's placeholder, as it does in the other formatted
                // tips.
                tips.add(getString(R.string.huawei_auto_start_tips_2_0, AppInfoUtils.getAppName()));
                break;
        }
        return tips;
    }
}
