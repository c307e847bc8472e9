/*
 * Maps a permission id to Vivo guide lines. Ids 1002, 1004 and 1003 match the Intents from
 * VivoOkpActivity, and 1000 adds two storage lines. Each id yields its own fixed list, with the
 * app name formatted into the last line where it is used. Any other id yields an empty list.
 */
package com.talrobex.function.watchdog.permission.ui;

import com.talrobex.function.R;

import java.util.ArrayList;

import unnamed.AppInfoUtils;

/**
 * Vivo需要引导用户的界面
 */
public class VivoPermissionTipsActivity extends AbsPermissionTipsActivity {

    @Override
    public ArrayList<String> getTips(int permissionId) {
        ArrayList<String> tips = new ArrayList<>();
        switch (permissionId) {
            case 1002:
                tips.add(getString(R.string.vivo_permission_tips_check_permission));
                tips.add(getString(R.string.vivo_permission_tips_check_auto_start));
                tips.add(getString(R.string.vivo_permission_tips_open, AppInfoUtils.getAppName()));
                break;
            // Has four steps, the longest list here, with the app name in the final one.
            case 1004:
                tips.add(getString(R.string.vivo_permission_tips_secure));
                tips.add(getString(R.string.vivo_permission_tips_secure_permission));
                tips.add(getString(R.string.vivo_permission_tips_secure_auto_start));
                tips.add(getString(R.string.vivo_permission_tips_secure_app, AppInfoUtils.getAppName()));
                break;
            case 1000:
                tips.add(getString(R.string.permission_tips_open_storage));
                tips.add(getString(R.string.permission_tips_find_permission));
                break;
            case 1003:
                tips.add(getString(R.string.vivo_permission_tips_power_manager));
                tips.add(getString(R.string.vivo_permission_tips_high_power_consumption, AppInfoUtils.getAppName()));
                break;
        }
        return tips;
    }
}
