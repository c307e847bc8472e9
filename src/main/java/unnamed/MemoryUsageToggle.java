/*
 * Handles a click on the memory-usage reminder's switch row. It computes the new state from the
 * stored setting, writes it through PrefsStore under SecondPushStage.KEY_SWITCH, and rebinds the
 * row with the new state and this same listener.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.settings.ResidentNotificationSettingActivity;

/**
 * Switch of the memory-usage reminder (SecondPushStage): flips it and redraws the row.
 */
public class MemoryUsageToggle implements View.OnClickListener {
    public final ResidentNotificationSettingActivity.NotificationAdapter adapter;
    public final ResidentNotificationSettingActivity.NotificationAdapter.NotificationViewHolder holder;

    public MemoryUsageToggle(ResidentNotificationSettingActivity.NotificationAdapter adapter,
            ResidentNotificationSettingActivity.NotificationAdapter.NotificationViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The new state comes from the stored setting rather than from the view, so each click
        // inverts whatever was saved last.
        boolean enabled = !SecondPushStage.isEnabled();
        PrefsStore.putBoolean(SecondPushStage.KEY_SWITCH, enabled);
        // Passing this keeps the same listener on the rebound switch, so the next click toggles
        // again.
        adapter.bindSwitch(holder, enabled, this);
    }
}
