/*
 * Subclasses supply the notification's id, channel, texts, intents and gating checks. They decide
 * in pushIfNeeded whether to show it. The base class adds the shared checks: not yet pushed today,
 * inside the configured hours and screen state. showPush posts the notification built by
 * PushBuilder, stores the push time under getPrefKey and then calls onShown.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/** Base of a local push: its looks and target, the common "may it show now" checks, and showing it. */
public abstract class BasePushNotification {

    public abstract int getNotificationId();

    public abstract String getChannelId();

    /** Label of the notification's action button. */
    public abstract int getTitleRes();

    public abstract int getIconRes();

    /** Preference key under which the time of the last push is kept. */
    public abstract String getPrefKey();

    /** The activities the notification opens, the first one at the bottom of the stack. */
    public abstract Intent[] getIntents();

    public abstract long getLastPushTime();

    public abstract boolean isEnabled();

    public abstract boolean isOverIntervalDay();

    /** Shows the push when all its conditions hold, otherwise reports it skipped. */
    public abstract void pushIfNeeded();

    /** Called after the push was shown. */
    public abstract void onShown();

    /** True when the last push was not today. */
    public boolean isThisDayNoPushed() {
        long lastTime = getLastPushTime();
        // A last push time of zero or less means no push was ever recorded, which counts as not
        // pushed today.
        if (lastTime <= 0) {
            return true;
        }
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(lastTime);
        Calendar now = Calendar.getInstance();
        // Year and day of year are both compared, so day 45 of two different years counts as
        // different days.
        return last.get(Calendar.YEAR) != now.get(Calendar.YEAR)
                || last.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR);
    }

    /** True within the configured hours of the day. */
    public boolean isCorrectPushTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Start hour is inclusive and end hour exclusive: with 8 and 22, times from 8:00 through
        // 21:59 qualify.
        return hour >= PushConfig.instance.startHour && hour < PushConfig.instance.endHour;
    }

    public boolean isScreenOn() {
        return AppContext2.isScreenOn(AppContext2.application);
    }

    /** Marks a value in HTML text. */
    public String formatValue(String value) {
        return "<font color=\"#FF5A4F\">" + value + "</font>";
    }

    /** Posts the notification, keeps the time, and reports it shown. */
    public void showPush() {
        Context context = AppContext2.application;
        // The cast requires the subclass to also implement PushBuilder.Callbacks; otherwise a
        // ClassCastException is thrown here.
        Notification notification = PushBuilder.build(context, this, (PushBuilder.Callbacks) this);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(getNotificationId(), notification);
        // The time is stored only after notify returns, and before onShown runs.
        PrefsStore.putLong(getPrefKey(), System.currentTimeMillis());
        Logger.info("local_push", "push shown: " + getNotificationId());
        onShown();
    }
}
