/*
 * Turns a BasePushNotification and its Callbacks texts into one high-priority, auto-cancelling
 * Notification. On Android 8 and later it first registers the push's channel. It then wraps the
 * push's intents in a PendingIntent and builds a reduced public version for the lock screen. Last,
 * it builds the full notification, whose title and body come from the texts, fed with PushConfig's
 * custom strings.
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

/** Builds a local push's notification from its settings and texts. */
public class PushBuilder {

    /** The texts of a local push. */
    public interface Callbacks {

        /** Title, from the configured text or the built-in one. */
        CharSequence formatTitle(String customTitle);

        /** Title shown on the lock screen. */
        CharSequence getRealTimeTitle();

        /** Ticker and lock-screen text. */
        CharSequence getWarningTitle();

        /** Body text, from the configured text or the built-in one. */
        CharSequence formatWarning(String customTitle);
    }

    public static Notification build(Context context, BasePushNotification push, Callbacks texts) {
        // Channels exist only from Android 8 on, and registering an existing channel id again does
        // not create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(push.getChannelId(),
                    context.getString(push.getTitleRes()), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent[] intents = push.getIntents();
        // getIntents must return at least one intent. The first one gets FLAG_ACTIVITY_NEW_TASK
        // because the activities are started from outside any task.
        intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notification id serves as the request code, so each push id keeps its own
        // PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras when the same id is built again,
        // and a mutability flag is required from Android 12.
        PendingIntent contentIntent = PendingIntent.getActivities(context, push.getNotificationId(), intents,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Shown in place of the full notification on a secure lock screen.
        Notification publicVersion = new NotificationCompat.Builder(context, push.getChannelId())
                .setSmallIcon(push.getIconRes())
                .setContentTitle(texts.getRealTimeTitle())
                .setContentText(texts.getWarningTitle())
                .build();
        return new NotificationCompat.Builder(context, push.getChannelId())
                .setSmallIcon(push.getIconRes())
                .setContentTitle(texts.formatTitle(PushConfig.instance.customTitle))
                .setContentText(texts.formatWarning(PushConfig.instance.customWarning))
                .setTicker(texts.getWarningTitle())
                .setPublicVersion(publicVersion)
                .setContentIntent(contentIntent)
                .addAction(0, context.getString(push.getTitleRes()), contentIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .build();
    }
}
