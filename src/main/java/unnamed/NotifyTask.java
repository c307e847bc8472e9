/*
 * Posts the low-battery notice at most once per spell. It checks and sets a flag in the shared
 * battery config, then creates the channel, builds the tap intent and posts the notice. The flag
 * is the only guard against repeats, so whatever resets it decides when the next notice may
 * appear.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.talrobex.battery.business.battery.MonitorBatteryInfoActivity;
import com.talrobex.function.R;

/**
 * Posts the low-battery notice; tapping it opens the battery monitor page (extra push_click).
 * Marks the notice as up in the battery data, so it is posted once per low spell.
 */
public class NotifyTask implements Runnable {
    public static final String CHANNEL_ID = "battery_low";
    public static final int NOTIFICATION_ID = 4380;

    public final BatteryData data;

    public NotifyTask(BatteryData data) {
        this.data = data;
    }

    @Override
    public void run() {
        // When the flag is already set, the notice was posted this spell, so the run does nothing.
        if (data.config.enabled) {
            return;
        }
        // Set before posting, so a repeated run posts nothing more.
        data.config.enabled = true;
        Context context = AppContext2.application;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Notification channels exist only from Android 8.0 on; creating one again with the same
        // ID does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.charge_low_battery), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = MonitorBatteryInfoActivity.newIntent().putExtra("push_click", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent; FLAG_IMMUTABLE
        // exists from Android 6.0 and is added only there.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The notification ID also serves as the request code; notify with the same ID replaces an
        // earlier notice instead of stacking another.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, flags);
        // A failure to post is logged and swallowed, and the flag stays set.
        try {
            manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.charge_low_battery))
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .build());
        } catch (RuntimeException e) {
            Logger.error("NotifyTask", e);
        }
    }
}
