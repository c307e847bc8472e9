/*
 * Supplies Vivo settings screens for two auto-start steps and one power step, and decides
 * auto-start state from the "ro.vivo.os.version" property. Version "2.0" keeps the base check and
 * flow. Other values use AppOpsUtils, then refresh the trash-clean item and go straight to the
 * high-power guide.
 */
package com.talrobex.function.watchdog.permission.ui;

import android.content.ComponentName;
import android.content.Intent;

import androidx.core.util.Pair;

import unnamed.AppUtils;
import unnamed.AppOpsUtils;

public class VivoOkpActivity extends AbsOneKeyPermissionActivity {
    @Override
    public Pair<Intent, Integer>[] getAutoStartIntents() {
        Intent intent = new Intent();
        intent.setComponent(ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.PurviewTabActivity"));
        // The pairs are returned in this order, the permission manager first, each with an id that
        // VivoPermissionTipsActivity has steps for.
        Pair pair = new Pair<>(intent, 1002);
        Intent gounflattenIntent = new Intent();
        gounflattenIntent.setComponent(ComponentName.unflattenFromString("com.iqoo.secure/.MainActivity"));
        Pair pair1 = new Pair<>(gounflattenIntent, 1004);
        return new Pair[]{pair, pair1};
    }

    @Override
    public Pair<Intent, Integer>[] getHighPowerIntents() {
        Intent intent = new Intent();
        intent.setComponent(ComponentName.unflattenFromString("com.iqoo.powersaving/.PowerSavingManagerActivity"));
        return new Pair[]{new Pair<>(intent, 1003)};

    }

    @Override
    public boolean isAutoStartGranted() {
        String versionCode = AppUtils.getSystemProperty("ro.vivo.os.version");
        // Only the exact string "2.0" uses the base check. A missing property or any other value
        // goes to AppOpsUtils.
        if("2.0".equals(versionCode)){
            return super.isAutoStartGranted();
        }
        return AppOpsUtils.isAutoStartAllowed();
    }

    @Override
    public void onAutoStartChecked() {
        String versionCode = AppUtils.getSystemProperty("ro.vivo.os.version");
        if("2.0".equals(versionCode)){
            super.onAutoStartChecked();
        }else{
            // Replaces the base behaviour with a refresh of the trash-clean item and a call to the
            // high-power guide.
            refreshTrashCleanItem();
            guideHighPowerConsumption(0);
        }
    }
}
