package com.talrobex.function.watchdog.permission.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import unnamed.PermissionGuide;
import unnamed.RomVersionUtils;
import unnamed.AppUtils;
import unnamed.AppOpsUtils;

public class XiaomiOkpActivity extends AbsOneKeyPermissionActivity {
    /**
     * Stays at -1 until onSafeCreate assigns the comparison result, and with -1 both overrides
     * take the app-op path.
     */
    public int romVersion = -1;

    @Override
    public Pair<Intent, Integer>[] getAutoStartIntents() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        Intent intent2 = new Intent();
        intent2.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent2.setData(Uri.fromParts("package", AppUtils.appConfig.packageName, null));
        return new Pair[]{
                new Pair<>(intent, 1002),
                new Pair<>(intent2, 1004)
        };
    }

    @Override
    public boolean isAutoStartGranted() {
        if (romVersion == 1 || romVersion == 0) {
            return super.isAutoStartGranted();
        } else {
            // A state of -100 falls back to the base check; otherwise only 0 counts as granted.
            int state = AppOpsUtils.checkOp("OP_AUTO_START");
            if (state == -100) {
                return super.isAutoStartGranted();
            } else {
                return state == 0;
            }
        }
    }

    @Override
    public void onAutoStartChecked() {
        if (romVersion == 1 || romVersion == 0) {
            super.onAutoStartChecked();
        } else {
            refreshTrashCleanItem();
            guideHighPowerConsumption(0);
        }
    }

    @Override
    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before calling the base so that anything the base create step triggers sees the
        // computed value, not the -1 default.
        romVersion = RomVersionUtils.compareVersion("10.0.3.0", AppUtils.getSystemProperty("ro.build.version.incremental"));
        super.onSafeCreate(savedInstanceState);
    }

    @Override
    public PermissionGuide buildTrashCleanItem() {
        return null;
    }
}
