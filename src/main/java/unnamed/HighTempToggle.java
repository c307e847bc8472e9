/*
 * Reads the current state through FirstPushStage.isEnabled and stores the opposite under
 * is_open_cool_push_switch. It then redraws the row.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.settings.ResidentNotificationSettingActivity;

/**
 * Switch of the high-temperature push (FirstPushStage): flips it and redraws the row.
 */
public class HighTempToggle implements View.OnClickListener {
    public final ResidentNotificationSettingActivity.NotificationAdapter adapter;
    public final ResidentNotificationSettingActivity.NotificationAdapter.NotificationViewHolder holder;

    public HighTempToggle(ResidentNotificationSettingActivity.NotificationAdapter adapter,
            ResidentNotificationSettingActivity.NotificationAdapter.NotificationViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        boolean enabled = !FirstPushStage.isEnabled();
        PrefsStore.putBoolean("is_open_cool_push_switch", enabled);
        // Passing this back keeps the same toggle attached to the row after it is rebound.
        adapter.bindSwitch(holder, enabled, this);
    }
}
