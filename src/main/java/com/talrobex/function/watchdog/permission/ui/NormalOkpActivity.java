/*
 * Returns null from both item builders and otherwise keeps the base one-key activity's behaviour.
 */
package com.talrobex.function.watchdog.permission.ui;

import unnamed.PermissionGuide;

public class NormalOkpActivity extends AbsOneKeyPermissionActivity {
    @Override
    public PermissionGuide buildCoolingItem() {
        return null;
    }

    @Override
    public PermissionGuide buildTrashCleanItem() {
        return null;
    }
}
