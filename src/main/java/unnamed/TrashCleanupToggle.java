/*
 * On each click, reads the reminder switch, stores the opposite value and has the adapter rebind
 * the row with the new state, passing itself back as the listener.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.settings.ResidentNotificationSettingActivity;

/**
 * Switch of the trash-cleanup reminder (ThirdPushStage): flips it and redraws the row.
 */
public class TrashCleanupToggle implements View.OnClickListener {
    public final ResidentNotificationSettingActivity.NotificationAdapter adapter;
    public final ResidentNotificationSettingActivity.NotificationAdapter.NotificationViewHolder holder;

    public TrashCleanupToggle(ResidentNotificationSettingActivity.NotificationAdapter adapter,
            ResidentNotificationSettingActivity.NotificationAdapter.NotificationViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The stored value is read, not the view's state, so the row follows preferences; an unset
        // key counts as on, so the first click turns the reminder off.
        boolean enabled = !ThirdPushStage.isEnabled();
        PrefsStore.putBoolean(ThirdPushStage.KEY_SWITCH, enabled);
        adapter.bindSwitch(holder, enabled, this);
    }
}
