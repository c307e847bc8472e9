/*
 * Huawei variant of the one-key screen that supplies Huawei system manager screens as auto start
 * candidates and hides the cooling row. For the ROM version "EmotionUI_2.0_Lite" only the boot
 * start screen is tried; otherwise the startup manager list comes first and the system manager
 * main screen second, each paired with its tips type.
 */
package com.talrobex.function.watchdog.permission.ui;

import android.content.ComponentName;
import android.content.Intent;

import androidx.core.util.Pair;

import unnamed.PermissionGuide;
import unnamed.RomVersionUtils;

/**
 * 华为授权页
 */
public class HuaweiOkpActivity extends AbsOneKeyPermissionActivity {

    @Override
    public Pair<Intent, Integer>[] getAutoStartIntents() {
        if ("EmotionUI_2.0_Lite".equalsIgnoreCase(RomVersionUtils.getRomVersion())) {
            Intent intent1 = new Intent();
            intent1.setComponent(ComponentName.unflattenFromString("com.huawei.systemmanager/.optimize.bootstart.BootStartActivity"));
            return new Pair[]{new Pair<>(intent1, 1005)};
        }

        Intent intent = new Intent();
        intent.setComponent(ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity"));

        Intent intent2 = new Intent();
        intent2.setComponent(ComponentName.unflattenFromString("com.huawei.systemmanager/.mainscreen.MainScreenActivity"));
        return new Pair[]{new Pair<>(intent, 1004),
                new Pair<>(intent2, 1002)};
    }

    @Override
    public PermissionGuide buildCoolingItem() {
        // Null drops the cooling row, so onSafeCreate stores the power flag as granted and the
        // guide skips that step.
        return null;
    }
}
