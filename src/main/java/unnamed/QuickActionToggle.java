/*
 * Click listener of the notification-bar switch row. Each click inverts the current state, stores
 * it, sends TalrobexService the matching show or hide intent, and rebinds the row.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.service.TalrobexService;
import com.talrobex.battery.business.settings.ResidentNotificationSettingActivity;

/**
 * Switch of the resident quick-action notification bar: flips it, has TalrobexService show or
 * remove the bar, and redraws the row.
 */
public class QuickActionToggle implements View.OnClickListener {
    public final ResidentNotificationSettingActivity.NotificationAdapter adapter;
    public final ResidentNotificationSettingActivity.NotificationAdapter.NotificationViewHolder holder;

    public QuickActionToggle(ResidentNotificationSettingActivity.NotificationAdapter adapter,
            ResidentNotificationSettingActivity.NotificationAdapter.NotificationViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The new state is the inverse of what CommonUtils reports at click time, not of the
        // switch as drawn.
        boolean enabled = !CommonUtils.isNotifyBarEnabled();
        // Stored under temp_notify_bar in the c_s_f preferences file before the service is told.
        SpHelper.putBoolean("temp_notify_bar", enabled, "c_s_f");
        MonitorPowerSetting.startService(enabled ? TalrobexService.createShowNotificationIntent()
                : TalrobexService.createHideNotificationIntent());
        // Passes this listener back so the rebound switch keeps the same toggle.
        adapter.bindSwitch(holder, enabled, this);
    }
}
