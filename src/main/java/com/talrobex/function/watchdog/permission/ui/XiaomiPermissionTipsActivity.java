/*
 * Maps the two ids paired in XiaomiOkpActivity to guide lines. Id 1002 gives one formatted line,
 * 1004 gives two, and other ids give an empty list.
 */
package com.talrobex.function.watchdog.permission.ui;

import com.talrobex.function.R;

import java.util.ArrayList;

import unnamed.AppInfoUtils;

public class XiaomiPermissionTipsActivity extends AbsPermissionTipsActivity {
    @Override
    public ArrayList<String> getTips(int permissionId) {
        ArrayList<String> tips = new ArrayList<>();
        switch (permissionId) {
            case 1002:
                tips.add(getString(R.string.xiaomi_auto_start_tips_open, AppInfoUtils.getAppName()));
                break;
            case 1004:
                tips.add(getString(R.string.xiaomi_auto_start_choice_permission_manager));
                tips.add(getString(R.string.xiaomi_auto_start_choice_open_auto_start));
                break;
        }

        return tips;
    }
}
