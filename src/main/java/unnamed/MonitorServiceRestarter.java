/*
 * Disables and then re-enables the MonitorNotificationService component through PackageManager,
 * using the application context; DONT_KILL_APP on both calls keeps the app's process alive while
 * the component state changes.
 */
package unnamed;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.talrobex.battery.business.clean.MonitorNotificationService;

/**
 * 先禁用再重新启用 MonitorNotificationService 组件的 runnable
 * 
 */
public final class MonitorServiceRestarter implements Runnable {
    @Override
    public void run() {
        PackageManager pm = AppContext.context.getPackageManager();
        ComponentName className = new ComponentName(AppContext.context, MonitorNotificationService.class);
        pm.setComponentEnabledSetting(className, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(className, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
}
