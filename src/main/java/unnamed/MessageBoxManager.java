/*
 * Holds the message box as a lazily created singleton with plain shared lists; only getInstance is
 * synchronized. records is the single source of truth: addNotification removes any older entry
 * with the same key, puts the new one first, then regroup rebuilds groups, childNotifications and
 * appNotifications from it before the listeners hear about it. While cleaning is set, incoming
 * notifications go to pendingNotifications and nothing else changes. refresh asks the notification
 * listener service to resend what is showing, through a synchronous local broadcast, before
 * notifying.
 */
package unnamed;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The message box: notifications taken out of the status bar, grouped by app (groups and
 * childNotifications are aligned by index). Listeners hear about every change.
 */
public class MessageBoxManager {
    public static MessageBoxManager instance;

    /**
     * Index i of groups describes the list at index i of childNotifications; regroup rebuilds both
     * together so they stay aligned.
     */
    public List<NotificationGroup> groups = new ArrayList<>();
    public List<List<StatusBarNotification>> childNotifications = new ArrayList<>();
    /** Every notification in the box, newest first. */
    public List<StatusBarNotification> records = new ArrayList<>();
    /** Notifications that arrived while a clean ran; added after it. */
    public List<StatusBarNotification> pendingNotifications = new ArrayList<>();
    /** Package name to that app's notifications in the box. */
    public Map<String, List<StatusBarNotification>> appNotifications = new HashMap<>();
    /**
     * While true, addNotification diverts every new notification to pendingNotifications and
     * notifies no one.
     */
    public boolean cleaning;
    /**
     * Null until a caller assigns a list; notifyListeners does nothing while it is null.
     */
    public List<MessageListener> listeners;

    /**
     * Synchronized so two threads making the first call get the same instance.
     */
    public static synchronized MessageBoxManager getInstance() {
        if (instance == null) {
            instance = new MessageBoxManager();
        }
        return instance;
    }

    /**
     * Counts every notification in records, not the number of app groups.
     */
    public int getMessageCount() {
        return records.size();
    }

    /**
     * Marks a clean as running: new notifications wait in pendingNotifications.
     */
    public void beginClean() {
        cleaning = true;
    }

    /**
     * Puts a notification into the box (a newer one with the same key replaces the older) and
     * tells the listeners.
     */
    public void addNotification(StatusBarNotification sbn) {
        if (sbn == null) {
            return;
        }
        // Diverted notifications skip the key check, so the same key can be queued more than once.
        if (cleaning) {
            pendingNotifications.add(sbn);
            return;
        }
        // Walking backwards lets removal go on without skipping the element that shifts into the
        // freed index, and every older entry with the key is removed.
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).getKey().equals(sbn.getKey())) {
                records.remove(i);
            }
        }
        // Inserting at index 0 keeps records newest first, which regroup relies on for group order
        // and latestTime.
        records.add(0, sbn);
        regroup();
        notifyListeners();
    }

    /**
     * Takes the notifications showing now (the connected listener service answers "msg_get_all_action" at once),
     * then tells the listeners the content of the box.
     */
    public void refresh() {
        // sendBroadcastSync runs the matching receivers before returning, so anything they add is
        // already in the box when the listeners are told.
        LocalBroadcastManager.getInstance(AppContext2.application).sendBroadcastSync(new Intent("msg_get_all_action"));
        notifyListeners();
    }

    /**
     * Tells the listeners the current content of the box.
     */
    public void notifyListeners() {
        if (listeners == null) {
            return;
        }
        // Iterating a copy lets a listener register or unregister during its callback without
        // disturbing the loop.
        for (MessageListener listener : new ArrayList<>(listeners)) {
            // The lists passed are the live ones, which the next regroup clears and refills in
            // place.
            listener.onNotificationsLoaded(groups, childNotifications);
        }
    }

    /**
     * Rebuilds groups, childNotifications and appNotifications from records, newest app first.
     */
    public void regroup() {
        // A LinkedHashMap keeps first-seen order, and records are newest first, so records A2, B1,
        // A1 give group A with 2 entries first and group B with 1 entry second.
        Map<String, List<StatusBarNotification>> byApp = new LinkedHashMap<>();
        for (StatusBarNotification sbn : records) {
            List<StatusBarNotification> list = byApp.get(sbn.getPackageName());
            if (list == null) {
                list = new ArrayList<>();
                byApp.put(sbn.getPackageName(), list);
            }
            list.add(sbn);
        }
        PackageManager pm = AppContext2.application.getPackageManager();
        // Cleared in place rather than replaced, so lists a listener already holds show the new
        // content.
        groups.clear();
        childNotifications.clear();
        appNotifications.clear();
        for (Map.Entry<String, List<StatusBarNotification>> entry : byApp.entrySet()) {
            NotificationGroup group = new NotificationGroup();
            group.packageName = entry.getKey();
            group.appName = entry.getKey();
            // If the package cannot be resolved, for example after an uninstall, the group keeps
            // the package name as its app name.
            try {
                group.appName = String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(entry.getKey(), 0)));
            } catch (Throwable ignore) {
            }
            group.count = entry.getValue().size();
            // Element 0 is the app's newest notification because regroup preserves the
            // newest-first order of records.
            group.latestTime = entry.getValue().get(0).getPostTime();
            groups.add(group);
            childNotifications.add(entry.getValue());
            appNotifications.put(entry.getKey(), entry.getValue());
        }
    }

    /** Title of a notification, or "" when it has none. */
    public static CharSequence getTitle(StatusBarNotification sbn) {
        Notification n = sbn.getNotification();
        // A missing notification, missing extras or a missing title all yield "".
        CharSequence title = n == null || n.extras == null ? null : n.extras.getCharSequence(Notification.EXTRA_TITLE);
        return title == null ? "" : title;
    }

    /** Text of a notification, or its ticker, or "". */
    public static CharSequence getText(StatusBarNotification sbn) {
        Notification n = sbn.getNotification();
        if (n == null) {
            return "";
        }
        CharSequence text = n.extras == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT);
        if (text == null) {
            // When the extras have no text, the ticker text is used, and "" if that is null too.
            text = n.tickerText;
        }
        return text == null ? "" : text;
    }

    public interface MessageListener {
        void onNotificationsLoaded(List<NotificationGroup> groups, List<List<StatusBarNotification>> children);
    }
}
