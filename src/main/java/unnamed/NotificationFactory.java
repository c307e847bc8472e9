/*
 * Builds the resident notification from small parts: ongoingBuilder gives the silent ongoing base,
 * pageIntent wraps each target activity in a PendingIntent, and createNotification joins them with
 * the current battery text. From Android 8 on, the channel is created on every call; creating a
 * channel that already exists does not change its importance, so repeating the call costs little.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.power.sjsdzj1sdlja.R;
import com.talrobex.battery.business.clean.CoolingDownActivity;
import com.talrobex.battery.business.clean.MemoryBoostActivity;
import com.talrobex.battery.business.clean.TrashCleanActivity;
import com.talrobex.battery.home.MainActivity;

/**
 * Builds the resident quick-action notification of TalrobexService: battery level and
 * temperature, opening the home page, with one-key speed-up, cooling and junk-clean actions.
 */
public class NotificationFactory {
    /**
     * Also the base of the PendingIntent request codes.
     */
    public static final int NOTIFICATION_ID = 12356;
    public static final String CHANNEL_ID = "resident_bar";

    public static Notification createNotification() {
        Context context = AppContext2.application;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService may return null; the channel step is then skipped.
            if (manager != null) {
                // Low importance keeps the bar silent on every 5 s refresh.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.setting_quick_action), NotificationManager.IMPORTANCE_LOW));
            }
        }
        // The text is built from ChargingChecker's level and temperature at call time, so the
        // notification must be rebuilt to show new values.
        String text = context.getString(R.string.resident_notification_text, ChargingChecker.getBatteryLevel(),
                ChargingChecker.getTemperature());
        // Each target gets its own request code (base plus 0 to 3), so the four PendingIntents
        // stay distinct even for intents that would compare equal.
        return ongoingBuilder(context, CHANNEL_ID, text)
                .setContentIntent(pageIntent(context, 0, MainActivity.createTabIntent(0)))
                .addAction(0, context.getString(R.string.toolbox_one_key_speed),
                        pageIntent(context, 1, MemoryBoostActivity.newIntent()))
                .addAction(0, context.getString(R.string.toolbox_one_key_cooling),
                        pageIntent(context, 2, CoolingDownActivity.newIntent()))
                .addAction(0, context.getString(R.string.resident_action_clean),
                        pageIntent(context, 3, TrashCleanActivity.newIntent()))
                .build();
    }

    /** A silent ongoing notification of the app on the given channel: the app name over the text. */
    public static NotificationCompat.Builder ongoingBuilder(Context context, String channelId, String text) {
        // setOnlyAlertOnce keeps reposts under the same id silent after the first;
        // setShowWhen(false) hides the timestamp.
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setShowWhen(false);
    }

    public static PendingIntent pageIntent(Context context, int requestCode, Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from outside an activity task;
        // the flag is added to the caller's intent object itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE stops other apps from filling in the intent, and Android 12 requires
            // a mutability flag; e.g. requestCode 2 becomes request code 12358.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, NOTIFICATION_ID + requestCode, intent, flags);
    }
}
