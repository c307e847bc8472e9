/*
 * Drives the notification box under Robolectric. Each test grants listener access, connects a
 * MonitorNotificationService, then posts notifications to the shadow status bar and hands them to
 * the listener, which moves them into MessageBoxManager. The open, list, clear and settings
 * activities are each built from the intent the previous one started, so every test follows the
 * chain of screens a user would. MessageBoxManager.instance is cleared and the splash time stored
 * before each test, so box contents and ad screens from one test cannot leak into the next.
 */
package com.talrobex.function.messagebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.power.sjsdzj1sdlja.R;
import com.talrobex.battery.business.ad.CleanProcessAdActivity;
import com.talrobex.battery.business.clean.MessageBoxClearActivity;
import com.talrobex.battery.business.clean.MessageBoxOpenActivity;
import com.talrobex.battery.business.clean.MessageListActivity;
import com.talrobex.battery.business.clean.MonitorNotificationService;
import com.talrobex.function.messagebox.activity.MessageSettingActivity;
import com.talrobex.function.messagebox.item.MessageChildItem;
import com.talrobex.function.messagebox.item.MessageGroupAppItem;
import com.talrobex.function.messagebox.item.SettingAppItem;
import com.talrobex.function.watchdog.notification.NotificationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.MessageBoxManager;
import unnamed.SpHelper;

/** The notification box: the listener takes other apps' notifications, the list shows them by app, clean empties it. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MonitorNotificationService service;
    private ShadowNotificationListenerService statusBar;

    @Before
    public void grantAccessAndConnect() {
        // Clearing the singleton makes every test start with an empty box instead of the messages
        // an earlier test left behind.
        MessageBoxManager.instance = null;
        // The app's own splash ad was just shown, so coming to the front opens no other one.
        SpHelper.putLong("last_interstitial_splash_epoch", System.currentTimeMillis());
        // Writing the listener's flattened component name here is what marks access as granted;
        // the open page relies on that grant, together with the box switch, to go straight on to
        // the list.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, MonitorNotificationService.class).flattenToString());
        // Both apps get a label and a launcher entry, so the list can show Chat and Mail as group
        // names and the settings page can find them as apps.
        install("com.example.chat", "Chat");
        install("com.example.mail", "Mail");
        // setupService creates the service, and onListenerConnected is called by hand in place of
        // the system's bind; the shadow extracted afterwards holds the status bar's active
        // notifications.
        service = Robolectric.setupService(MonitorNotificationService.class);
        service.onListenerConnected();
        statusBar = Shadow.extract(service);
    }

    @After
    public void disconnect() {
        // The app's local broadcasts outlive the test; the system unbinds the listener when it goes.
        service.onListenerDisconnected();
    }

    /**
     * Registers an installed package whose application info carries the label, then a launcher
     * ResolveInfo for the same package, with the label set on both so either lookup yields it.
     */
    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new android.content.pm.ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = packageName + ".Main";
        resolve.activityInfo.applicationInfo = info.applicationInfo;
        resolve.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, resolve);
    }

    /** A notification the system shows for another app, handed to the listener as the system does. */
    private StatusBarNotification post(String packageName, int id, String title) {
        // The builder needs a channel id, so c is passed. The text is the title plus " text", and
        // the time is now.
        Notification notification = new Notification.Builder(app, "c").setContentTitle(title)
                .setContentText(title + " text").setWhen(System.currentTimeMillis()).build();
        // The shadow returns the key it gave the notification. The loop finds the matching
        // StatusBarNotification, so the listener receives the same object the status bar holds and
        // removing it empties the status bar.
        String key = statusBar.addActiveNotification(packageName, id, notification);
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                service.onNotificationPosted(sbn);
                return sbn;
            }
        }
        // Reached only if the shadow does not list the notification it just accepted; the key
        // becomes the failure message.
        throw new AssertionError(key);
    }

    /** Lets the clock run as on a phone, in steps, so work posted on the way runs on time. */
    private static void idle(long millis) {
        // Steps of 50 ms, rounded up: idle(100) runs two steps, idle(1000) twenty, idle(30) one,
        // and idle(0) none.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The list page as the open page starts it once access is granted. */
    private ActivityController<MessageListActivity> openList() {
        // The open page is expected to find access granted, start the list and finish itself at
        // once. The list is then built from that very intent, so any extras it carries reach the
        // page.
        MessageBoxOpenActivity open = Robolectric.buildActivity(MessageBoxOpenActivity.class,
                MessageBoxOpenActivity.newIntent()).setup().get();
        Intent next = shadowOf(open).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(open.isFinishing());
        ActivityController<MessageListActivity> list = Robolectric.buildActivity(MessageListActivity.class, next).setup();
        // Lets work the list page posted during setup run, so its views show the box contents
        // before the test reads them.
        idle(100);
        return list;
    }

    /**
     * Reads the rows a laid-out ExpandableListView holds, in order: a group row as name:count and
     * a child row as its title, for example Chat:2 followed by Lunch?. Rows exist only after
     * measure and layout, and other view types are skipped.
     */
    private static List<String> texts(ViewGroup list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof MessageGroupAppItem) {
                MessageGroupAppItem row = (MessageGroupAppItem) list.getChildAt(i);
                out.add(row.nameView.getText() + ":" + row.countView.getText());
            } else if (list.getChildAt(i) instanceof MessageChildItem) {
                out.add(((MessageChildItem) list.getChildAt(i)).titleView.getText().toString());
            }
        }
        return out;
    }

    @Test
    public void bothListenersAreOfferedToTheSystem() {
        // Queries only this package for services with the listener interface, so the test checks
        // the manifest's declarations rather than the running service.
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0)) {
            names.add(info.serviceInfo.name);
        }
        assertTrue(names.toString(), names.contains(MonitorNotificationService.class.getName()));
        assertTrue(names.toString(), names.contains(NotificationService.class.getName()));
    }

    @Test
    public void postedNotificationsAreTakenAndListedByApp() {
        post("com.example.chat", 1, "Hello");
        post("com.example.mail", 2, "Invoice");
        post("com.example.chat", 3, "Lunch?");
        // Taken out of the status bar into the box.
        assertEquals(0, service.getActiveNotifications().length);
        assertEquals(3, MessageBoxManager.getInstance().getMessageCount());

        MessageListActivity list = openList().get();
        assertEquals("3", ((TextView) list.findViewById(R.id.tv_msg_count)).getText().toString());
        // Both groups are expanded and the view is laid out 4000 px tall, so every group and child
        // row exists as a child for texts to read.
        list.listView.expandGroup(0);
        list.listView.expandGroup(1);
        list.listView.measure(0, 0);
        list.listView.layout(0, 0, 480, 4000);
        // Groups come in the order chat then mail, and within a group the newer title comes first,
        // since Lunch? was posted after Hello.
        assertEquals("[Chat:2, Lunch?, Hello, Mail:1, Invoice]", texts(list.listView).toString());

        // A notification arriving while the page is open shows up at once.
        post("com.example.mail", 4, "Receipt");
        // The idle lets the open page refresh before the count is read: 3 earlier messages plus
        // this one give 4.
        idle(100);
        assertEquals("4", ((TextView) list.findViewById(R.id.tv_msg_count)).getText().toString());
    }

    @Test
    public void cleanAnimatesEmptiesTheBoxAndEndsInTheType4Result() {
        post("com.example.chat", 1, "Hello");
        post("com.example.mail", 2, "Invoice");
        ActivityController<MessageListActivity> listController = openList();
        MessageListActivity list = listController.get();

        // Tapping clear starts the clear page, which the test builds from that intent as the
        // system would.
        list.findViewById(R.id.btn_clear).performClick();
        Intent clearIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(MessageBoxClearActivity.class.getName(), clearIntent.getComponent().getClassName());
        MessageBoxClearActivity clear = Robolectric.buildActivity(MessageBoxClearActivity.class, clearIntent).setup().get();
        // After one second the animation is still running and no next page has been started; the
        // remaining four seconds let it end.
        idle(1000);
        assertTrue(clear.animLayout.animating);
        assertNull(shadowOf(clear).getNextStartedActivity());
        // Once the animation ends the box is empty, and the clear page starts the list page with
        // the number it removed, 2, in clean_msg_count and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertFalse(clear.animLayout.animating);
        assertEquals(0, MessageBoxManager.getInstance().getMessageCount());
        Intent back = shadowOf(clear).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2, back.getIntExtra("clean_msg_count", 0));
        assertTrue(clear.isFinishing());

        // singleTask: the open list page gets the count through onNewIntent.
        listController.newIntent(back);
        // Given that count, the list page starts the ad result page with page type 4 and the same
        // count of 2, then finishes itself.
        Intent result = shadowOf(list).getNextStartedActivity();
        assertEquals(CleanProcessAdActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(4, result.getIntExtra("extra_page_type", 0));
        assertEquals(2, result.getIntExtra("extra_notification_count", 0));
        assertTrue(list.isFinishing());
    }

    @Test
    public void settingsStorePerAppChoicesAndTurningTheBoxOffGoesBackToTheOpenPage() throws Exception {
        // The third child of the navigation bar acts as the settings button; its tap starts the
        // settings page, whose result comes back to the list below.
        MessageListActivity list = openList().get();
        ((ViewGroup) list.findViewById(R.id.naviBar)).getChildAt(2).performClick();
        Intent settingsIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(MessageSettingActivity.class.getName(), settingsIntent.getComponent().getClassName());
        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class, settingsIntent).setup().get();
        // The app list fills asynchronously, so the loop alternates short real sleeps with looper
        // steps and stops after 100 rounds, about 2 s of sleep. If the adapter is still empty by
        // then, assertNotNull below fails.
        for (int i = 0; i < 100 && settings.appAdapter.getCount() == 0; i++) {
            Thread.sleep(20);
            idle(10);
        }
        ListView apps = settings.findViewById(R.id.app_list);
        apps.measure(0, 0);
        apps.layout(0, 0, 480, 2000);
        SettingAppItem chat = null;
        // Finds the chat row by its label among the rows the layout above created.
        for (int i = 0; i < apps.getChildCount(); i++) {
            SettingAppItem row = (SettingAppItem) apps.getChildAt(i);
            if ("Chat".contentEquals(row.nameView.getText())) {
                chat = row;
            }
        }
        assertNotNull(chat);
        // Switching the chat row off stores false under the key SettingAppItem.getKey builds for
        // that package, and the listener checks that key per app.
        chat.switchButton.performClick();
        assertFalse(SpHelper.getBoolean(SettingAppItem.getKey("com.example.chat"), true));
        // The chat app's notifications now stay in the status bar; others still go to the box.
        post("com.example.chat", 1, "Hello");
        post("com.example.mail", 2, "Invoice");
        // Only mail's notification was taken: one is left in the status bar and one is in the box.
        assertEquals(1, service.getActiveNotifications().length);
        assertEquals(1, MessageBoxManager.getInstance().getMessageCount());

        // This switch turns the whole box off through key_msg_box_switch. Leaving the page
        // afterwards reports result code 1001.
        settings.findViewById(R.id.ib_msg_box_switcher).performClick();
        assertFalse(SpHelper.getBoolean("key_msg_box_switch", true));
        settings.onBackPressed();
        assertEquals(1001, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());

        // Feeding that result back makes the list page start the open page and finish, since the
        // box is now off.
        shadowOf(list).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), null);
        assertEquals(MessageBoxOpenActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
        // With the box off nothing more is taken.
        post("com.example.mail", 3, "Receipt");
        // Still 1 after the new mail post, because with the box off the listener leaves every
        // notification in place.
        assertEquals(1, MessageBoxManager.getInstance().getMessageCount());
    }

    @Test
    public void turningTheBoxBackOnListsTheNotificationsShowingNow() {
        // The box starts off, so both posts below stay in the status bar instead of being taken.
        SpHelper.putBoolean("key_msg_box_switch", false, null);
        post("com.example.chat", 1, "Hello");
        post("com.example.mail", 2, "Invoice");
        // While the box is off they stay in the status bar.
        assertEquals(2, service.getActiveNotifications().length);

        MessageBoxOpenActivity open = Robolectric.buildActivity(MessageBoxOpenActivity.class,
                MessageBoxOpenActivity.newIntent()).setup().get();
        // With the box off the open page stays put; only its button turns the box on and moves on
        // to the list.
        assertNull(shadowOf(open).getNextStartedActivity());
        open.findViewById(R.id.btn_clear).performClick();
        assertTrue(SpHelper.getBoolean("key_msg_box_switch", false));
        Intent next = shadowOf(open).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();
        // After the list page has run, the notifications still showing have been moved into the
        // box: the status bar drops to 0 and the count reads 2.
        idle(100);
        assertEquals(0, service.getActiveNotifications().length);
        assertFalse(list.isFinishing());
        assertEquals("2", ((TextView) list.findViewById(R.id.tv_msg_count)).getText().toString());
    }
}
