/*
 * Handles clicks on the power-monitor row of the resident notification settings page. Each click
 * reads the stored switch, stores its opposite, sends a start intent to BatteryPowerService, and
 * then rebinds the row's switch with this same listener so that later clicks still work.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.battery.BatteryPowerService;
import com.talrobex.battery.business.settings.ResidentNotificationSettingActivity;

/**
 * Switch of the power-monitor notification (MonitorPowerSetting): flips it, has BatteryPowerService show or remove
 * the notification, and redraws the row.
 */
public class MonitorPowerToggle implements View.OnClickListener {
    public final ResidentNotificationSettingActivity.NotificationAdapter adapter;
    public final ResidentNotificationSettingActivity.NotificationAdapter.NotificationViewHolder holder;

    public MonitorPowerToggle(ResidentNotificationSettingActivity.NotificationAdapter adapter,
            ResidentNotificationSettingActivity.NotificationAdapter.NotificationViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The new value is taken from storage, not from the switch view, so the row cannot drift
        // from the saved state.
        boolean enabled = !MonitorPowerSetting.isEnabled();
        SpHelper.putBoolean(MonitorPowerSetting.KEY_ENABLED, enabled, "batteryMonitor");
        // The write comes first, so the value is already stored when the service intent is sent.
        MonitorPowerSetting.startService(BatteryPowerService.createPowerChangeIntent(101));
        adapter.bindSwitch(holder, enabled, this);
    }
}
