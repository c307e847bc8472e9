/*
 * Restarts the MonitorNotificationService component by disabling it and then enabling it again
 * through PackageManager.
 */
package unnamed;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.talrobex.battery.business.clean.MonitorNotificationService;

/**
 * 启动禁用通知栏组件
 */
public final class ComponentToggleTask implements Runnable {
    @Override
    public void run() {
        PackageManager packageManager = AppContext2.application.getPackageManager();
        ComponentName componentName = new ComponentName(AppContext2.application, MonitorNotificationService.class);
        // State 2 is disabled and state 1 is enabled, both with flag 1, which keeps the app
        // running; because of this order the component ends up enabled.
        packageManager.setComponentEnabledSetting(componentName,
                2,
                1);

        packageManager.setComponentEnabledSetting(componentName,
                1,
                1);
    }
}
