/*
 * Starts TalrobexService with the show-notification intent and checks the foreground notification
 * it builds from the sticky battery broadcast. It then sends the hide intent to the same
 * controller and checks that the foreground state ends. The controller is destroyed in finally, so
 * a failed assertion still tears the service down.
 */
package com.talrobex.battery.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.BatteryManager;

import com.power.sjsdzj1sdlja.R;
import com.talrobex.battery.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.SpHelper;

/** The resident notification service. */
@RunWith(RobolectricTestRunner.class)
public class TalrobexServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void servicePostsTheResidentNotificationAndTakesItDown() {
        SpHelper.putBoolean("temp_notify_bar", true, "c_s_f");
        // A sticky broadcast stays available, so the service reads level 64 of 100 whenever it
        // asks for battery state. That is why the notification text is checked for 64.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 64).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ServiceController<TalrobexService> controller = Robolectric.buildService(TalrobexService.class,
                TalrobexService.createShowNotificationIntent()).create().startCommand(0, 1);
        TalrobexService service = controller.get();
        try {
            Notification shown = shadowOf(service).getLastForegroundNotification();
            assertNotNull(shown);
            assertEquals(12356, shadowOf(service).getLastForegroundNotificationId());
            assertEquals(app.getString(R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
            assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("64"));
            assertEquals(3, shown.actions.length);
            // The content intent's saved intent shows what a tap on the notification opens.
            Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
            assertTrue(service.notificationShown);

            // withIntent swaps the intent the same controller delivers, so the hide command
            // reaches the running instance rather than a new one.
            controller.withIntent(TalrobexService.createHideNotificationIntent()).startCommand(0, 2);
            assertTrue(shadowOf(service).isForegroundStopped());
            assertNull(shadowOf(service).getLastForegroundNotification());
        } finally {
            controller.destroy();
        }
    }
}
