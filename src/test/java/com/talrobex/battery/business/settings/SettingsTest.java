package com.talrobex.battery.business.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.power.sjsdzj1sdlja.R;
import com.talrobex.account.LoginActivity;
import com.talrobex.battery.business.clean.trash.HardwareClearSettingAct;
import com.talrobex.battery.business.settings.account.AccountManageActivity;
import com.talrobex.battery.business.settings.account.AccountUnregisterActivity;
import com.talrobex.battery.business.ui.TalrobexBrowserActivity;
import com.talrobex.battery.home.MainActivity;
import com.talrobex.function.feed.FeedBackWebActivity;
import com.talrobex.function.messagebox.activity.MessageSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.CaptchaResult;
import unnamed.ClickGuard;
import unnamed.CommonUtils;
import unnamed.FirstPushStage;
import unnamed.MonitorPowerSetting;
import unnamed.SecondPushStage;
import unnamed.SpHelper;
import unnamed.ThirdPushStage;
import unnamed.UserInfoStore;

/** The settings tab and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void freshState() {
        UserInfoStore.instance = null;
        ClickGuard.lastClickTime = 0;
        // The app's own splash ad was just shown, so coming to the front opens no other one.
        SpHelper.putLong("last_interstitial_splash_epoch", System.currentTimeMillis());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private MainActivity settingsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.createTabIntent(3)).setup().get();
        idle(1000);
        main.findViewById(R.id.selector_setting).performClick();
        idle(1000);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the home page opened on its own
        }
        return main;
    }

    /** A tap as the user makes it, well after the one before. */
    private static Intent tap(Activity activity, int id) {
        idle(600);
        View view = activity.findViewById(id);
        assertNotNull(activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static Object bridge(TalrobexBrowserActivity page, String call) throws Exception {
        java.lang.reflect.Method method = page.jsBridge.getClass().getMethod(call);
        method.setAccessible(true);
        return method.invoke(page.jsBridge);
    }

    private static <T extends Activity> T open(Class<T> page, Intent intent) {
        assertEquals(page.getName(), target(intent));
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void aboutShowsTheVersionAndFeedbackOpensItsPage() {
        MainActivity main = settingsTab();
        AboutUsActivity about = open(AboutUsActivity.class, tap(main, R.id.tv_about_us));
        assertEquals("v1.2", ((TextView) about.findViewById(R.id.tv_about_us_app_version)).getText().toString());
        assertEquals(FeedBackWebActivity.class.getName(), target(tap(main, R.id.tv_customer_feedback)));
    }

    @Test
    public void privacyOpensBothPoliciesInTheInAppBrowser() {
        PrivacyActivity privacy = open(PrivacyActivity.class, tap(settingsTab(), R.id.tv_privacy_agreement));
        Intent user = tap(privacy, R.id.tv_user_privacy);
        assertEquals(PrivacyActivity.userPolicyUrl, user.getStringExtra("ARG_URL"));
        TalrobexBrowserActivity browser = open(TalrobexBrowserActivity.class, user);
        assertEquals(PrivacyActivity.userPolicyUrl, shadowOf(browser.webView).getLastLoadedUrl());
        Intent app = tap(privacy, R.id.tv_app_privacy);
        assertEquals(TalrobexBrowserActivity.class.getName(), target(app));
        assertEquals(PrivacyActivity.appPolicyUrl, app.getStringExtra("ARG_URL"));
    }

    @Test
    public void functionSettingsOpenEachSettingPage() {
        FunctionSettingsActivity functions = open(FunctionSettingsActivity.class, tap(settingsTab(), R.id.tv_function_settings));
        assertEquals(CoolingSettingActivity.class.getName(), target(tap(functions, R.id.tv_battery_cooling_setting)));
        assertEquals(MessageSettingActivity.class.getName(), target(tap(functions, R.id.tv_notification_bar_cleanup_settings)));
        Intent resident = tap(functions, R.id.tv_notification_settings);
        assertEquals(ResidentNotificationSettingActivity.class.getName(), target(resident));
        assertFalse(resident.getBooleanExtra("isFromPush", true));
        open(HardwareClearSettingAct.class, tap(functions, R.id.tv_trash_cleanup_settings));
    }

    private static void layout(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    private static void touch(View view, int action, float x) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 5, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void autoCoolingStoresItsThresholdBetween30And40Degrees() {
        CoolingSettingActivity cooling = Robolectric.buildActivity(CoolingSettingActivity.class,
                CoolingSettingActivity.createIntent()).setup().get();
        ListView rows = cooling.findViewById(R.id.lv_list);
        layout(rows);
        rows.getChildAt(1).performClick();
        AutoCoolingSettingActivity auto = open(AutoCoolingSettingActivity.class, shadowOf(cooling).getNextStartedActivity());
        idle(100);
        ListView list = auto.findViewById(R.id.lv_list);
        layout(list);
        list.getChildAt(0).findViewById(R.id.ib_switcher).performClick();
        assertTrue(SpHelper.getBoolean("auto_cooling_threshold_switch", false));
        layout(list);
        View track = list.getChildAt(0).findViewById(R.id.ll_progress);
        assertEquals(View.VISIBLE, track.getVisibility());
        float slot = track.getWidth() / 11f;
        assertTrue(slot > 0);

        touch(track, MotionEvent.ACTION_DOWN, slot * 6.5f);
        assertEquals(36, SpHelper.getInt("auto_cooling_threshold_value", 0));
        // Dragging past the end stops at 40, past the start at 30.
        touch(track, MotionEvent.ACTION_MOVE, slot * 20);
        assertEquals(40, SpHelper.getInt("auto_cooling_threshold_value", 0));
        touch(track, MotionEvent.ACTION_UP, -slot * 3);
        assertEquals(30, SpHelper.getInt("auto_cooling_threshold_value", 0));
        touch(track, MotionEvent.ACTION_DOWN, slot * 3.5f);
        assertEquals(33, SpHelper.getInt("auto_cooling_threshold_value", 0));

        // Opened again, the page shows the stored threshold.
        AutoCoolingSettingActivity again = Robolectric.buildActivity(AutoCoolingSettingActivity.class).setup().get();
        assertEquals(3, again.thresholdIndex);
        ListView againList = again.findViewById(R.id.lv_list);
        layout(againList);
        assertEquals(View.VISIBLE, againList.getChildAt(0).findViewById(R.id.iv_bar33).getVisibility());
    }

    private static int drawnRes(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /** The switch of row i, scrolled into view. */
    private static ImageButton switchAt(RecyclerView list, int i) {
        list.scrollToPosition(i);
        layout(list);
        return list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ib_switcher);
    }

    @Test
    public void residentNotificationSwitchesAreStoredAndReadBack() {
        ResidentNotificationSettingActivity page = Robolectric.buildActivity(ResidentNotificationSettingActivity.class,
                ResidentNotificationSettingActivity.createIntent(false)).setup().get();
        RecyclerView list = page.findViewById(R.id.setting_resident_list);
        assertEquals(5, list.getAdapter().getItemCount());
        boolean quickActionBefore = CommonUtils.isNotifyBarEnabled();
        for (int i = 0; i < 5; i++) {
            switchAt(list, i).performClick();
        }
        assertFalse(ThirdPushStage.isEnabled());
        assertFalse(SecondPushStage.isEnabled());
        assertFalse(FirstPushStage.isEnabled());
        assertEquals(!quickActionBefore, CommonUtils.isNotifyBarEnabled());
        assertFalse(MonitorPowerSetting.isEnabled());

        ResidentNotificationSettingActivity again = Robolectric.buildActivity(ResidentNotificationSettingActivity.class,
                ResidentNotificationSettingActivity.createIntent(true)).setup().get();
        RecyclerView againList = again.findViewById(R.id.setting_resident_list);
        int[] shown = new int[5];
        for (int i = 0; i < 5; i++) {
            shown[i] = drawnRes(switchAt(againList, i));
        }
        int quick = quickActionBefore ? R.drawable.off : R.drawable.on;
        assertArrayEquals(new int[]{R.drawable.off, R.drawable.off, R.drawable.off, quick, R.drawable.off}, shown);
    }

    @Test
    public void accountAndRedEnvelopeAskForSignInWhenSignedOut() {
        MainActivity main = settingsTab();
        idle(600);
        main.findViewById(R.id.tv_account_manage).performClick();
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), target(login));
        idle(600);
        main.findViewById(R.id.tv_my_red_envelope).performClick();
        assertEquals(LoginActivity.class.getName(), target(shadowOf(main).getNextStartedActivityForResult().intent));
    }

    @Test
    public void accountManageSignsOutAndOpensUnregister() throws Exception {
        CaptchaResult user = new CaptchaResult();
        user.token = "t1";
        user.username = "someone";
        UserInfoStore.getInstance(RuntimeEnvironment.getApplication()).setUserInfo(user);
        UserInfoStore.instance = null;
        assertTrue(CommonUtils.hasUserId());

        AccountManageActivity manage = open(AccountManageActivity.class, tap(settingsTab(), R.id.tv_account_manage));
        AccountUnregisterActivity unregister = open(AccountUnregisterActivity.class, tap(manage, R.id.tv_unregister));
        assertEquals(TalrobexBrowserActivity.class.getName(), target(tap(unregister, R.id.bt_unregister_360)));
        Intent web = tap(unregister, R.id.bt_unregister);
        assertEquals(FeedBackWebActivity.class.getName(), target(web));
        // The page's script reads the device id; a site it links to does not.
        Settings.Secure.putString(manage.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        FeedBackWebActivity page = Robolectric.buildActivity(FeedBackWebActivity.class, web).setup().get();
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        client.onPageStarted(page.webView, page.url, null);
        assertEquals("a1b2c3", bridge(page, "getUDID"));
        client.onPageStarted(page.webView, "https://other.example/page.html", null);
        assertEquals("", bridge(page, "getUDID"));

        tap(manage, R.id.tv_sign_out);
        assertTrue(manage.isFinishing());
        assertFalse(CommonUtils.hasUserId());
        UserInfoStore.instance = null;
        assertNull(UserInfoStore.getInstance(RuntimeEnvironment.getApplication()).userInfo);
    }
}
