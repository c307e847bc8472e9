/*
 * Drives the app's push entry points under Robolectric by calling receivers directly or building
 * activities and services, then reading what the shadows recorded: started activities and
 * services, sent broadcasts, scheduled alarms, posted notifications and log lines. One test widens
 * the static PushConfig push hours, and the @After method puts in a fresh config so later tests
 * see the defaults again. The local push tests first send a sticky battery broadcast, because
 * whether the alarm starts the service, and what the service posts, depends on that battery state.
 */
package com.talrobex.battery.business.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;

import com.talrobex.battery.SplashActivity;
import com.talrobex.battery.business.jpush.pull.JPushPullReceiver;
import com.talrobex.battery.business.local.LocalPushReceiver;
import com.talrobex.battery.business.local.LocalPushService;
import com.umeng.message.notify.UPushMessageNotifyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.WakedResultReceiver;
import cn.jpush.android.thirdpush.huawei.HWPushManager;
import unnamed.PushConfig;

/** Push: the JPush receivers and Huawei plugin, the Umeng notify page, and the local push chain. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restorePushHours() {
        // The whole static instance is replaced rather than single fields reset, so any hour
        // window a test set is gone before the next test runs.
        PushConfig.instance = new PushConfig();
    }

    /**
     * Walks every broadcast sent so far, in order, and returns the first whose action matches, or
     * null; the expected action is the receiver of equals, so a broadcast with no action simply
     * fails to match.
     */
    private Intent findBroadcast(String action) {
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(sent.getAction())) {
                return sent;
            }
        }
        return null;
    }

    @Test
    public void openingAJPushNotificationStartsTheSplashWithItsTexts() {
        // The receiver is called directly instead of through a sent broadcast, so it runs at once
        // and its started activity can be read on the next line. The texts go in under JPush's
        // constants and are read back under literal keys, which checks that the receiver copies
        // them into the splash intent.
        new MyJPushMessageReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "Battery hot")
                .putExtra(JPushInterface.EXTRA_ALERT, "Cool it down"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Battery hot", started.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        assertEquals("Cool it down", started.getStringExtra("cn.jpush.android.ALERT"));
        // Starting an activity from a non-activity Context needs FLAG_ACTIVITY_NEW_TASK, so the
        // receiver must have set it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void wakeReceiverLogsItsSource() {
        new JPushPullReceiver().onReceive(app, new Intent(WakedResultReceiver.ACTION_WAKED)
                .putExtra(WakedResultReceiver.EXTRA_WAKE_TYPE, 4));
        // The wake type 4 passed above has to appear after the fixed prefix in the "jiguang" log.
        assertTrue(ShadowLog.getLogsForTag("jiguang").toString().contains("被极光拉起: 4"));
    }

    @Test
    public void huaweiPluginHandsItsTokenToJPush() throws Exception {
        // getToken gives null at once; the token only arrives later as a broadcast, which the loop
        // below waits for.
        assertNull(new HWPushManager().getToken(app));
        Intent token = null;
        // Up to 200 rounds of a 10 ms sleep plus draining the main looper, about two seconds in
        // all, so background work can post its broadcast; the loop stops at the first match.
        for (int i = 0; i < 200 && token == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            token = findBroadcast("action_register_token");
        }
        assertNotNull(token);
        // The default of 0 makes a missing platform extra fail the check instead of matching by
        // accident.
        assertEquals(2, token.getByteExtra("platform", (byte) 0));
        assertTrue(token.getStringExtra("token").length() > 0);
    }

    @Test
    public void umengNotifyPageHandsItsIntentOnAndCloses() {
        Intent intent = new Intent(app, UPushMessageNotifyActivity.class)
                .putExtra("body", "{\"msg_id\":\"m1\",\"body\":{\"title\":\"t\",\"text\":\"x\",\"after_open\":\"go_app\"}}");
        // Only create() runs, so the page must hand its intent on to the splash and finish inside
        // onCreate.
        UPushMessageNotifyActivity page = Robolectric.buildActivity(UPushMessageNotifyActivity.class, intent).create().get();
        assertTrue(page.isFinishing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Sticky, so code that asks for the battery state after the send still gets this intent. The
     * level is fixed at 80 of 100, the temperature is in tenths of a degree (420 is 42.0), and the
     * status follows plugged: 0 gives discharging, any other value charging.
     */
    private void battery(int tenthsOfDegree, int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, plugged == 0
                        ? BatteryManager.BATTERY_STATUS_DISCHARGING : BatteryManager.BATTERY_STATUS_CHARGING));
    }

    /** The alarm's broadcast: reschedules itself an interval later and starts the service. */
    private Intent fireAlarm() {
        // The explicit intent reaches only LocalPushReceiver, and idling the main looper runs its
        // onReceive before the checks.
        app.sendBroadcast(new Intent(app, LocalPushReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertNotNull(next);
        // Exact equality holds only because the test clock does not move between the receiver
        // setting the alarm and this read; the alarm is expected 60 minutes on, whatever the
        // battery state.
        assertEquals(SystemClock.elapsedRealtime() + TimeUnit.MINUTES.toMillis(60), next.getTriggerAtMs());
        // Null when the receiver started no service, which is how the charging case shows it only
        // rescheduled.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void localPushAlarmStartsTheServiceWhichPostsTheCoolingNotification() {
        // A window from hour 0 to 24 covers the whole day, so the outcome does not depend on the
        // hour the test runs at.
        PushConfig.instance.startHour = 0;
        PushConfig.instance.endHour = 24;
        // 420 tenths while unplugged: a discharging battery at 42 degrees.
        battery(420, 0);
        Intent service = fireAlarm();
        assertEquals(LocalPushService.class.getName(), service.getComponent().getClassName());

        Robolectric.buildService(LocalPushService.class, service).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification cooling = shadowOf(nm).getNotification(4369);
        assertNotNull(cooling);
        // The title carries the 420 reading in whole degrees, so "42" must appear in it.
        assertTrue(cooling.extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains("42"));

        // Shown today: the next run skips the cooling push and hands on through the later stages.
        nm.cancelAll();
        // A second start with a new startId; the cooling push already counts as shown today, so
        // nothing is posted under its id.
        Robolectric.buildService(LocalPushService.class, service).create().startCommand(0, 2);
        assertNull(shadowOf(nm).getNotification(4369));
        assertTrue(ShadowLog.getLogsForTag("local_push").toString().contains("ThirdPushStage"));
    }

    @Test
    public void localPushAlarmWhileChargingOnlyReschedules() {
        battery(420, BatteryManager.BATTERY_PLUGGED_AC);
        // While plugged in the alarm is still set again inside fireAlarm, but no service is
        // started.
        assertNull(fireAlarm());
    }
}
