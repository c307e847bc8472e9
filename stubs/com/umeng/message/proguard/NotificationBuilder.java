// Stand-in for the Umeng push SDK's (com.umeng.message.proguard) NotificationBuilder, which no public registry serves.
package com.umeng.message.proguard;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.umeng.message.banner.BannerConst;

/** Builds the notification of a notification ad in its style. */
public class NotificationBuilder {

    static final String CHANNEL_ID = "upush_ad";

    public static Notification build(Context context, BannerConst.BannerNotificationType type, String title, String content, Bitmap bitmap) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        if (type == BannerConst.BannerNotificationType.TEXT_ICON) {
            builder.setLargeIcon(bitmap);
        } else if (type == BannerConst.BannerNotificationType.TEXT_PICTURE) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(bitmap));
        }
        return builder.build();
    }
}
