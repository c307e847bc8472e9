/*
 * Chooses which Oppo ColorOS settings screens to open for each step, pairing each Intent with an
 * id that OppoPermissionTipsActivity maps to guide text. Versions come from RomVersionUtils
 * comparisons and system properties, so one build can yield one, two or three screens per step.
 * The trash-clean item is kept only for one comparison result.
 */
package com.talrobex.function.watchdog.permission.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.util.Pair;

import unnamed.PermissionGuide;
import unnamed.RomVersionUtils;
import unnamed.AppUtils;

public class OppoOkpActivity extends AbsOneKeyPermissionActivity {
    @Override
    public Pair[] getAutoStartIntents() {
        // A "v7" comparison of 0 or 1 gives a single screen. Any other result, including a
        // negative one, gives two pairs in a fixed order.
        int romVersion = RomVersionUtils.compareRomVersion("v7");
        if (romVersion == 0 || romVersion == 1) {
            Intent intent = new Intent();
            intent.setComponent(ComponentName.unflattenFromString("com.coloros.phonemanager/.FakeActivity"));
            return new Pair[]{new Pair<>(intent, 1008)};
        } else {
            Pair[] pairs = new Pair[2];
            Intent intent = new Intent();
            intent.setComponent(ComponentName.unflattenFromString("com.oppo.safe/.permission.startup.StartupAppListActivity"));
            pairs[0] = new Pair<>(intent, 1005);

            // Calling equalsIgnoreCase on the literal keeps a null property from throwing. A null
            // or any other value takes the coloros branch.
            String coloros = AppUtils.getSystemProperty("ro.build.version.opporom");
            if ("v2.1".equalsIgnoreCase(coloros)) {
                Intent widget = new Intent();
                widget.setComponent(ComponentName.unflattenFromString("com.color.safecenter/.permission.PermissionTopActivity"));
                pairs[1] = new Pair<>(widget, 1002);
            } else {
                Intent widget = new Intent();
                widget.setComponent(new ComponentName("com.coloros.safecenter",
                        "com.coloros.privacypermissionsentry.PermissionTopActivity"));
                pairs[1] = new Pair<>(widget, 1002);
            }
            return pairs;
        }
    }

    @Override
    public PermissionGuide buildTrashCleanItem() {
        // Only a result of exactly 1 delegates to the base; 0, -1 or any other value returns null.
        int romVersion = RomVersionUtils.compareRomVersion("v2.1");
        if (romVersion != 1) {
            return null;
        }
        return super.buildTrashCleanItem();
    }

    @Override
    public Pair<Intent, Integer>[] getHighPowerIntents() {
        String rom = RomVersionUtils.getRomVersion();
        // An exact "v5.2.1" ROM on API 25 (N_MR1) returns the general settings screen before any
        // version comparison runs.
        if ("v5.2.1".equalsIgnoreCase(rom)
                && Build.VERSION_CODES.N_MR1 == Build.VERSION.SDK_INT) {
            return new Pair[]{new Pair<>(new Intent(Settings.ACTION_SETTINGS), 1007)};
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity"));
        Intent intent2 = new Intent();
        intent2.setComponent(new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity"));
        Intent intent3 = new Intent();
        intent3.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Targets this app's own details page, built from the current package name.
        intent3.setData(Uri.fromParts("package", getPackageName(), null));
        int result5_2_1 = RomVersionUtils.compareRomVersion("v5.2.1");
        int result7_1 = RomVersionUtils.compareRomVersion("v7.1");
        // The v7.1 test runs first, so when both comparisons return 0 or 1 the 1009 pair wins. For
        // example, result7_1 = 0 with result5_2_1 = 1 returns only (intent3, 1009).
        if (result7_1 == 1 || result7_1 == 0) {
            return new Pair[]{new Pair<>(intent3, 1009)};
        } else if (result5_2_1 == 1 || result5_2_1 == 0) {
            return new Pair[]{new Pair<>(intent3, 1003)};
        }
        // All other results get all three screens, in the order 1004, 1006, 1003.
        return new Pair[]{
                new Pair<>(intent, 1004),
                new Pair<>(intent2, 1006),
                new Pair<>(intent3, 1003)
        };
    }
}
