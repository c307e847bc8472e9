/*
 * Maps a permission id to the ordered guide lines shown on Oppo devices, covering every id that
 * OppoOkpActivity pairs with its Intents. Several lines take the app name as a format argument.
 * For ids 1004 and 1006, the frozen-app tip changes with the ROM version. Unknown ids yield an
 * empty list.
 */
package com.talrobex.function.watchdog.permission.ui;

import com.talrobex.function.R;

import java.util.ArrayList;

import unnamed.RomVersionUtils;
import unnamed.AppInfoUtils;

public class OppoPermissionTipsActivity extends AbsPermissionTipsActivity {
    @Override
    public ArrayList<String> getTips(int permissionId) {
        ArrayList<String> tips = new ArrayList<>();
        switch (permissionId) {
            case 1002:
                tips.add(getString(R.string.oppo_auto_start_tips_enter));
                tips.add(getString(R.string.oppo_auto_start_tips_open, AppInfoUtils.getAppName()));
                break;
            case 1003:
                tips.add(getString(R.string.oppo_power_manager_tips_cheoice));
                tips.add(getString(R.string.oppo_power_manager_tips_open));
                break;
            case 1005:
                tips.add(getString(R.string.oppo_auto_start_tips_open, AppInfoUtils.getAppName()));
                break;
            case 1004:
                tips.add(getString(R.string.oppo_power_manager_tips_choice_app, AppInfoUtils.getAppName()));
                // The three-step frozen tip is used only when the ROM compares equal (0) to v3.2
                // or v3.1. Any other result, including -100, uses the plain tip.
                if ((RomVersionUtils.compareRomVersion("v3.2") == 0) || (RomVersionUtils.compareRomVersion("v3.1") == 0)) {
                    tips.add(getString(R.string.oppo_power_manager_tips_close_frozen_three));
                } else {
                    tips.add(getString(R.string.oppo_power_manager_tips_close_frozen));
                }
                break;
            // This matches id 1004 but adds the choice line first, so the list has three entries.
            case 1006:
                tips.add(getString(R.string.oppo_power_manager_tips_cheoice));
                tips.add(getString(R.string.oppo_power_manager_tips_choice_app, AppInfoUtils.getAppName()));
                if ((RomVersionUtils.compareRomVersion("v3.2") == 0) || (RomVersionUtils.compareRomVersion("v3.1") == 0)) {
                    tips.add(getString(R.string.oppo_power_manager_tips_close_frozen_three));
                } else {
                    tips.add(getString(R.string.oppo_power_manager_tips_close_frozen));
                }
                break;
            // Gives four lines, the longest list here, with the app name in the third.
            case 1007:
                tips.add(getString(R.string.oppo_power_manager_tips_battery));
                tips.add(getString(R.string.oppo_power_manager_tips_battery_protect));
                tips.add(getString(R.string.oppo_power_manager_tips_choice_app, AppInfoUtils.getAppName()));
                tips.add(getString(R.string.oppo_power_manager_tips_open));
                break;
            // Adds one leading line to the same two steps that id 1002 shows.
            case 1008:
                tips.add(getString(R.string.oppo_auto_start_tips_open_permission));
                tips.add(getString(R.string.oppo_auto_start_tips_enter));
                tips.add(getString(R.string.oppo_auto_start_tips_open, AppInfoUtils.getAppName()));
                break;
            // Pairs with the single Intent that OppoOkpActivity returns when the v7.1 comparison
            // gives 0 or 1.
            case 1009:
                tips.add(getString(R.string.oppo_power_manager_tips_cheoice_manager));
                tips.add(getString(R.string.oppo_power_manager_tips_open_all));
                break;
        }
        return tips;
    }
}
