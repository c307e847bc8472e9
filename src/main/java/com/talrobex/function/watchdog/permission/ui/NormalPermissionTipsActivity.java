/*
 * Supplies no guide steps, because every permission id yields a new, empty tips list.
 */
package com.talrobex.function.watchdog.permission.ui;

import java.util.ArrayList;

/**
 * 普通打开权限界面Tips
 */
public class NormalPermissionTipsActivity extends AbsPermissionTipsActivity {
    @Override
    public ArrayList<String> getTips(int permissionId) {
        ArrayList<String> tips = new ArrayList<>();
        return tips;
    }
}
