/*
 * Lists five resident-notification reminders in a RecyclerView, each with a title, a hint and an
 * on/off switch. onBindViewHolder uses each item's title resource to pick where the current state
 * comes from and which toggle listener handles taps, and bindSwitch applies both. The "isFromPush"
 * extra is checked on the first launch and again on onNewIntent, so a push-triggered open records
 * a statistics event even when the activity is reused.
 */
package com.talrobex.battery.business.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.framework.base.BaseFrameActivity;
import com.power.sjsdzj1sdlja.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.CommonUtils;
import unnamed.FirstPushStage;
import unnamed.HighTempToggle;
import unnamed.MemoryUsageToggle;
import unnamed.MonitorPowerSetting;
import unnamed.MonitorPowerToggle;
import unnamed.QuickActionToggle;
import unnamed.SecondPushStage;
import unnamed.StatisticsUploader;
import unnamed.ThirdPushStage;
import unnamed.TrashCleanupToggle;

public class ResidentNotificationSettingActivity extends BaseFrameActivity {

    /**
     * A true value marks a launch from a notification push; handleIntent reads the flag back.
     */
    public static Intent createIntent( boolean from) {
        Intent intent = new Intent(AppUtils.context, ResidentNotificationSettingActivity.class);
        intent.putExtra("isFromPush", from);
        return intent;
    }

    /**
     * Records the event only when the extra is true; a missing extra counts as false.
     */
    public final void handleIntent(Intent intent) {
        if (intent.getBooleanExtra("isFromPush", false)) {
            StatisticsUploader.getInstance().recordEvent("nm_bar", "set");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when an existing instance is brought forward, so a push-triggered reopen is also
        // counted.
        handleIntent(intent);

    }


    @Override
    public void onSafeCreate(Bundle saveInstanceState) {
        super.onSafeCreate(saveInstanceState);

        handleIntent(getIntent());
        setContentView(R.layout.activity_resident_notification_setting);
        RecyclerView settingList = (RecyclerView) findViewById(R.id.setting_resident_list);
        settingList.setAdapter(new NotificationAdapter());
        settingList.setLayoutManager(new LinearLayoutManager(this));
    }

    public class NotificationAdapter extends RecyclerView.Adapter {
        public List<NotificationItem> items;

        /**
         * The rows are fixed at construction, and their order here is the display order.
         */
        public NotificationAdapter() {
            items = new ArrayList<>();
            items.add(new NotificationItem(R.string.trash_cleanup_reminder, getString(R.string.trash_cleanup_reminder_detail)));
            items.add(new NotificationItem(R.string.memory_usage_reminder, getString(R.string.memory_usage_is_too_high_details)));
            items.add(new NotificationItem(R.string.item_high_temp_warn, getString(R.string.item_high_temp_warn_hint)));
            items.add(new NotificationItem(R.string.setting_quick_action, getString(R.string.setting_quick_action_des)));
            // The hint text has the app name substituted into it.
            items.add(new NotificationItem(R.string.battery_monitorPowerNotify, getString(R.string.battery_monitorPower_hint, getString(com.qq.e.R.string.app_name))));


        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Reuses the cooling settings row layout, relying on its tv_title, tv_hint and
            // ib_switcher ids.
            return new NotificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cooling_setting, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
            NotificationItem item = items.get(position);

            viewHolder.titleView.setText(item.titleRes);
            viewHolder.hintView.setText(item.detail);

            // Each toggle listener receives this adapter and the holder. A title resource not
            // listed here would leave the switch with whatever image and listener a recycled
            // holder last had.
            switch (item.titleRes) {
                case R.string.battery_monitorPowerNotify:
                    bindSwitch(viewHolder, MonitorPowerSetting.isEnabled(), new MonitorPowerToggle(this, viewHolder));
                    break;
                case R.string.memory_usage_reminder:
                    bindSwitch(viewHolder, SecondPushStage.isEnabled(), new MemoryUsageToggle(this, viewHolder));
                    break;
                case R.string.trash_cleanup_reminder:
                    bindSwitch(viewHolder, ThirdPushStage.isEnabled(), new TrashCleanupToggle(this, viewHolder));
                    break;

                case R.string.item_high_temp_warn:
                    bindSwitch(viewHolder, FirstPushStage.isEnabled(), new HighTempToggle(this, viewHolder));
                    break;

                case R.string.setting_quick_action:
                    bindSwitch(viewHolder, CommonUtils.isNotifyBarEnabled(), new QuickActionToggle(this, viewHolder));
                    break;
            }
        }

        /**
         * Both the image and the listener are set on every bind, so a recycled holder never keeps
         * another row's listener.
         */
        public final void bindSwitch(@NonNull NotificationViewHolder viewHolder, boolean enabled, View.OnClickListener listener) {
            viewHolder.switchButton.setImageResource(enabled ? R.drawable.on : R.drawable.off);
            viewHolder.switchButton.setOnClickListener(listener);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class NotificationViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView hintView;
            public ImageButton switchButton;

            public NotificationViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tv_title);
                hintView = (TextView) itemView.findViewById(R.id.tv_hint);
                switchButton = (ImageButton) itemView.findViewById(R.id.ib_switcher);
            }
        }
    }

    /**
     * titleRes is both the displayed title and the key onBindViewHolder uses to choose the switch
     * behavior, so each item needs a distinct value from the five handled cases.
     */
    public class NotificationItem {
        public int titleRes;
        public String detail;

        public NotificationItem(int titleRes, String detail) {
            this.titleRes = titleRes;
            this.detail = detail;
        }
    }
}
