/*
 * Pins the one-key shortcuts through OneKeyShortCutActivity and reads them back from
 * ShortcutManager's pinned list. It then launches the cooling shortcut's intent to run
 * OptimizeOnLauncherActivity. pinThrough checks what follows the launcher's answer: the success
 * toast, the emptied temporary key and an empty callback list in ShortcutRegistry. The cooling
 * test launches the same intent twice in a row so the second launch falls in the rest period.
 */
package com.talrobex.battery.business.shortcus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.power.sjsdzj1sdlja.R;
import com.talrobex.battery.business.clean.MemoryBoostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import unnamed.ShortcutRegistry;
import unnamed.SpHelper;

/** The one-key speed-up and cooling shortcuts, and the cooling the cooling shortcut plays on the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Map<String, ShortcutInfo> pinned() {
        // Keyed by id so each test can fetch one_key_speed or one_key_cooling directly. An id
        // missing from the pinned list gives null.
        Map<String, ShortcutInfo> byId = new HashMap<>();
        for (ShortcutInfo info : app.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
            byId.put(info.getId(), info);
        }
        return byId;
    }

    private void pinThrough(int index) {
        // Index 0 asks for the speed-up shortcut and index 1 for cooling, as the checks in
        // eachOneKeyPageAsksForItsPinnedShortcut show.
        OneKeyShortCutActivity page = Robolectric.buildActivity(OneKeyShortCutActivity.class,
                OneKeyShortCutActivity.getStartIntent(index)).setup().get();
        page.findViewById(R.id.one_key_btn).performClick();
        // 100 ms of looper time lets the pin result come back before the toast is read.
        idle(100);
        // The launcher's answer came back through ShortcutInOReceiver.
        assertEquals(app.getString(R.string.shortcut_added), ShadowToast.getTextOfLatestToast());
        assertEquals("", SpHelper.getString("sp_shortcut_temp_2save_key"));
        assertEquals(0, ShortcutRegistry.getInstance().callbacks.size());
    }

    @Test
    public void eachOneKeyPageAsksForItsPinnedShortcut() {
        pinThrough(0);
        assertEquals(MemoryBoostActivity.class.getName(),
                pinned().get("one_key_speed").getIntent().getComponent().getClassName());
        pinThrough(1);
        ShortcutInfo cooling = pinned().get("one_key_cooling");
        assertEquals(app.getString(R.string.toolbox_one_key_cooling), cooling.getShortLabel().toString());
        assertEquals(OptimizeOnLauncherActivity.class.getName(), cooling.getIntent().getComponent().getClassName());
    }

    private static String customToastText() {
        // The toast uses a custom view, so its text is read from toast_msg rather than from the
        // toast's own text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    @Test
    public void coolingShortcutPlaysItsAnimationThenClosesAndRestsForAMinute() {
        pinThrough(1);
        Intent shortcut = pinned().get("one_key_cooling").getIntent();
        // Zeroing the static last show time puts the first launch outside the rest period.
        OptimizeOnLauncherActivity.lastShowTime = 0;
        OptimizeOnLauncherActivity page = Robolectric.buildActivity(OptimizeOnLauncherActivity.class, shortcut)
                .setup().get();
        assertTrue(page.animatorSet.isRunning());
        // About 700 ms in 16 ms frames (44 steps, 704 ms) brings the animation to the point where
        // the spark view is shown.
        for (int t = 0; t < 700; t += 16) {
            idle(16);
        }
        assertEquals(View.VISIBLE, page.sparkView.getVisibility());
        // Runs up to 2500 ms more, stopping as soon as the page finishes.
        for (int t = 0; t < 2500 && !page.isFinishing(); t += 16) {
            idle(16);
        }
        assertEquals(View.VISIBLE, page.finishView.getVisibility());
        assertEquals(app.getString(R.string.common_result_just_cooling), customToastText());
        assertTrue(page.isFinishing());

        // Launched right after the first run, the page shows the rest toast instead of the
        // animation and finishes within a second.
        OptimizeOnLauncherActivity again = Robolectric.buildActivity(OptimizeOnLauncherActivity.class, shortcut)
                .setup().get();
        assertEquals(app.getString(R.string.cooling_auto_break_toast), customToastText());
        idle(1000);
        assertTrue(again.isFinishing());
    }
}
