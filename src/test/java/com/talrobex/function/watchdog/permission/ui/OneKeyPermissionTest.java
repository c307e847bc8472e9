/*
 * Checks which one-key permission page createOkpIntent picks for a phone, and what that page's
 * next button opens. Each case sets Build.BRAND and Build.MANUFACTURER by reflection and may
 * override one ROM system property before asking for the intent. The page follows the manufacturer
 * together with that property, not the brand alone. The button test first registers the settings
 * screens in the package manager so they resolve, then reads back both activities the page
 * started. Build fields and property overrides are static, so they are saved before each test and
 * restored after it.
 */
package com.talrobex.function.watchdog.permission.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.power.sjsdzj1sdlja.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import unnamed.SpHelper;

/** The one-key permission page: one page per phone maker, and its button leads into the maker's settings. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyPermissionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The real Build values, saved by keepBuild and put back by restoreBuild so later tests see
     * the real phone again.
     */
    private String brand;
    private String manufacturer;

    @Before
    public void keepBuild() {
        brand = Build.BRAND;
        manufacturer = Build.MANUFACTURER;
        // The app's own splash ad was just shown, so coming to the front opens no other one.
        SpHelper.putLong("last_interstitial_splash_epoch", System.currentTimeMillis());
    }

    @After
    public void restoreBuild() {
        phone(brand, manufacturer, null, null);
        ShadowSystemProperties.reset();
    }

    /**
     * Sets the phone's identity. Brand and manufacturer go by reflection into Build's static
     * fields, earlier property overrides are cleared, and, when given, one ROM property is set,
     * for example ro.miui.ui.version.name to V12. A null property leaves the phone with no ROM
     * property set.
     */
    private static void phone(String brand, String manufacturer, String romProperty, String romVersion) {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        ShadowSystemProperties.reset();
        if (romProperty != null) {
            ShadowSystemProperties.override(romProperty, romVersion);
        }
    }

    /** A settings screen of the maker's system, present on this phone. */
    private void installSettings(ComponentName component, String action) {
        // addActivityIfNotPresent makes the component exist. The filter with the given action and
        // CATEGORY_DEFAULT lets an intent started by action alone resolve to it, as implicit
        // activity starts require the default category.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void eachMakerGetsItsOwnPage() {
        phone("HUAWEI", "HUAWEI", "ro.build.version.emui", "EmotionUI_9.1.0");
        assertEquals(HuaweiOkpActivity.class.getName(), target(AbsOneKeyPermissionActivity.createOkpIntent("src_icon")));
        // Honor phones are Huawei's too, whatever their brand says.
        phone("HONOR", "HUAWEI", "ro.build.version.emui", "EmotionUI_10.0");
        assertEquals(HuaweiOkpActivity.class.getName(), target(AbsOneKeyPermissionActivity.createOkpIntent("src_icon")));
        phone("Xiaomi", "Xiaomi", "ro.miui.ui.version.name", "V12");
        assertEquals(XiaomiOkpActivity.class.getName(), target(AbsOneKeyPermissionActivity.createOkpIntent("src_icon")));
        phone("OPPO", "OPPO", "ro.build.version.opporom", "V7.1");
        assertEquals(OppoOkpActivity.class.getName(), target(AbsOneKeyPermissionActivity.createOkpIntent("src_icon")));
        phone("vivo", "vivo", "ro.vivo.os.version", "4.0");
        assertEquals(VivoOkpActivity.class.getName(), target(AbsOneKeyPermissionActivity.createOkpIntent("src_icon")));
        // Another maker, or a known maker without its own system, gets the plain page.
        phone("samsung", "samsung", null, null);
        assertEquals(NormalOkpActivity.class.getName(), target(AbsOneKeyPermissionActivity.createOkpIntent("src_icon")));
        // Same manufacturer as the XiaomiOkpActivity case but with no ROM property, so the plain
        // page is chosen; the source tag passed in travels in the key_of_src extra.
        phone("Xiaomi", "Xiaomi", null, null);
        Intent plain = AbsOneKeyPermissionActivity.createOkpIntent("src_clean");
        assertEquals(NormalOkpActivity.class.getName(), target(plain));
        assertEquals("src_clean", plain.getStringExtra("key_of_src"));
    }

    /**
     * Reads the class name an intent is addressed to; every intent checked here is expected to
     * name a component.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Opens the page for this phone, taps its button and returns the settings screen it opened. */
    private Intent tapNext(Class<?> page, int tipsType, Class<?> tips) {
        // The page is first checked against what createOkpIntent picks, then built from that same
        // intent so it sees the same extras.
        Intent intent = AbsOneKeyPermissionActivity.createOkpIntent("src_icon");
        assertEquals(page.getName(), target(intent));
        AbsOneKeyPermissionActivity activity = (AbsOneKeyPermissionActivity) Robolectric
                .buildActivity(page.asSubclass(AbsOneKeyPermissionActivity.class), intent).setup().get();
        activity.findViewById(R.id.btn_next).performClick();
        idle(100);
        // Consumed most recent first: the tips page, started last, lies on top of the settings screen.
        Intent tipsIntent = shadowOf(activity).getNextStartedActivity();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(tips.getName(), target(tipsIntent));
        // The tips page must carry the caller's permission_type; a missing extra reads as 0 and
        // fails.
        assertEquals(tipsType, tipsIntent.getIntExtra("permission_type", 0));
        AbsPermissionTipsActivity tipsPage = (AbsPermissionTipsActivity) Robolectric
                .buildActivity(tips.asSubclass(AbsPermissionTipsActivity.class), tipsIntent).setup().get();
        // The tips page must show at least one tip row; the class's simple name is the failure
        // message.
        assertTrue(tips.getSimpleName(), tipsPage.tipsGroup.getChildCount() > 0);
        return settings;
    }

    @Test
    public void nextOpensTheMakersSettingsWithTheTipsOnTop() {
        // Each maker's component is registered under ACTION_MAIN, and the notification access
        // screen under the platform's listener settings action, so intents started either by
        // component or by action resolve.
        ComponentName huawei = ComponentName.unflattenFromString(
                "com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity");
        ComponentName oppo = ComponentName.unflattenFromString("com.coloros.phonemanager/.FakeActivity");
        ComponentName vivo = ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.PurviewTabActivity");
        for (ComponentName c : new ComponentName[]{huawei, oppo, vivo}) {
            installSettings(c, Intent.ACTION_MAIN);
        }
        installSettings(new ComponentName("com.android.settings", "com.android.settings.NotificationAccess"),
                Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);

        // Auto start first where the page offers it.
        phone("HUAWEI", "HUAWEI", "ro.build.version.emui", "EmotionUI_9.1.0");
        // The auto-start pages name the settings component outright, so the returned intent is
        // compared by component.
        assertEquals(huawei, tapNext(HuaweiOkpActivity.class, 1004, HuaweiPermissionTipsActivity.class).getComponent());
        phone("OPPO", "OPPO", "ro.build.version.opporom", "V7.1");
        assertEquals(oppo, tapNext(OppoOkpActivity.class, 1008, OppoPermissionTipsActivity.class).getComponent());
        phone("vivo", "vivo", "ro.vivo.os.version", "4.0");
        assertEquals(vivo, tapNext(VivoOkpActivity.class, 1002, VivoPermissionTipsActivity.class).getComponent());
        // The Xiaomi and plain pages list no auto start item, so they go on to notification access.
        phone("Xiaomi", "Xiaomi", "ro.miui.ui.version.name", "V12");
        // These pages reach notification access by action, so the returned intent is compared by
        // action.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                tapNext(XiaomiOkpActivity.class, 1001, XiaomiPermissionTipsActivity.class).getAction());
        phone("samsung", "samsung", null, null);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                tapNext(NormalOkpActivity.class, 1001, NormalPermissionTipsActivity.class).getAction());
    }
}
