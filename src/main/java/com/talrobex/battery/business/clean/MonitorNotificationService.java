/*
 * Notification listener service that, after the base connection handling, reports notification as
 * a source through AppInfoUtils.
 */
package com.talrobex.battery.business.clean;

import com.talrobex.function.messagebox.server.BaseMonitorNotificationService;

import unnamed.AppInfoUtils;

public class MonitorNotificationService extends BaseMonitorNotificationService {

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        AppInfoUtils.reportSource("notification");
    }
}
