/*
 * Drives the pages and managers that show ads while no ad ever loads, and checks the path each one
 * takes instead: moving on to the next page, finishing with result code 1001, reporting a load
 * error, or leaving its container empty. configure() writes an enabled ad position and its single
 * slot into the AdConfigManager singleton. clearAdConfig() empties that singleton, the
 * TabSwitchAdManager fields and the AdSdkInitializer mark after each test, because these statics
 * outlive a test in the same process. Time moves only through idle(), so the checks made before
 * and after each idle call pin down when a page acts.
 */
package com.talrobex.battery.business.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.power.sjsdzj1sdlja.R;
import com.talrobex.battery.business.m.luckymoney.RedEnvelopeRewardVideoActivity;
import com.talrobex.battery.business.result.CommonResultAnimActivity;
import com.talrobex.battery.home.MainActivity;
import com.talrobex.newad.AdTestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AdConfigItem2;
import unnamed.AdInfo;
import unnamed.AdLoadCallback;
import unnamed.AdRequest;
import unnamed.AdSdkInitializer;
import unnamed.KsAdLoader;
import unnamed.AdConfigManager;
import unnamed.AdPosition;
import unnamed.SpHelper;

/** The ad pages and the app's no-ad paths: every SDK stand-in answers "no ad". */
@RunWith(RobolectricTestRunner.class)
public class AdPagesTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Turns on the app's ad position pos for one kind of ad, served by one GDT slot. */
    private static void configure(String pos, String kind) {
        // The position gets one option of the given kind with value 1, and oldUserIds maps that
        // kind to one group holding the single item (2, "slot_" + kind), so reward_video gives
        // slot_reward_video.
        AdPosition position = new AdPosition();
        position.enabled = true;
        position.options.add(new AdPosition.Option(kind, 1));
        // Entries are put by key, so configuring the same pos a second time replaces the earlier
        // position.
        AdConfigManager.Holder.INSTANCE.positions.put(pos, position);
        List<ArrayList<AdConfigItem2>> groups = new ArrayList<>();
        groups.add(new ArrayList<>(Collections.singletonList(new AdConfigItem2(2, "slot_" + kind))));
        AdConfigManager.Holder.INSTANCE.oldUserIds.put(kind, groups);
    }

    @After
    public void clearAdConfig() {
        AdConfigManager.Holder.INSTANCE.positions.clear();
        AdConfigManager.Holder.INSTANCE.oldUserIds.clear();
        TabSwitchAdManager.Holder.INSTANCE.maxShowCount = 0;
        TabSwitchAdManager.Holder.INSTANCE.adLoader = null;
        // Key 4 is the mark that ksRewardVideoWithANonNumericIdFailsOnce sets; removing it keeps
        // the mark out of later tests.
        AdSdkInitializer.SingletonHolder.instance.initedSdks.remove(4);
    }

    @Test
    public void cleanProcessAdPageGoesOnToTheNextPageWhenNoAdIsCached() {
        Bundle extras = new Bundle();
        extras.putString("extra_next_page_name", CommonResultAnimActivity.class.getName());
        extras.putString("extra_process_ad_pos", "trash_clean_complete_front_ad");
        extras.putInt("extra_page_type", 1);
        extras.putLong("extra_trash_size", 4096L);
        extras.putString("extra_stat_prefix", "clean_done");
        // No position is configured for trash_clean_complete_front_ad, so the page has no ad to
        // show.
        Intent intent = CleanProcessAdActivity.createIntent(RuntimeEnvironment.getApplication(), extras);
        CleanProcessAdActivity page = Robolectric.buildActivity(CleanProcessAdActivity.class, intent).setup().get();

        // Checked straight after setup() with no idle, so the hand-off happens while the activity
        // is being created.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonResultAnimActivity.class.getName(), next.getComponent().getClassName());
        // The extras are carried on: the trash size of 4096 set above arrives in the next page's
        // intent.
        assertEquals(4096L, next.getLongExtra("extra_trash_size", 0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void redEnvelopeRewardVideoEndsWithTheFailedAdResult() {
        configure("red_ad", "reward_video");
        RedEnvelopeRewardVideoActivity page = Robolectric.buildActivity(RedEnvelopeRewardVideoActivity.class,
                RedEnvelopeRewardVideoActivity.createIntent("red_ad")).setup().get();
        // At 100 ms the page is still open and at 2100 ms it has finished with 1001, so the
        // failure result comes somewhere in between.
        idle(100);
        assertFalse(page.isFinishing());
        idle(2000);
        assertTrue(page.isFinishing());
        assertEquals(1001, shadowOf(page).getResultCode());
    }

    @Test
    public void ksRewardVideoWithANonNumericIdFailsOnce() {
        // Marks SDK key 4 as initialised, so the load does not stop before it looks at posId.
        AdSdkInitializer.SingletonHolder.instance.initedSdks.put(4, true);
        AdRequest request = new AdRequest();
        request.context = RuntimeEnvironment.getApplication();
        request.posId = "slot_reward_video";
        request.slot = "reward_video";
        final List<String> calls = new ArrayList<>();
        // The id slot_reward_video cannot be read as a long; the list must hold exactly that one
        // error message, so a second call or a loaded call fails the test.
        new KsAdLoader().loadRewardAd(request, new AdLoadCallback<AdInfo>() {
            @Override public void onLoaded(AdInfo ad) { calls.add("loaded"); }
            @Override public void onError(int code, String message) { calls.add(message); }
        });
        idle(100);
        assertEquals(Collections.singletonList("id is not a long value"), calls);
    }

    @Test
    public void deepCleanRewardVideoEndsWithTheFailedAdResult() {
        configure("unlock_deep_clean_ad", "reward_video");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeepCleanVideoActivity.class)
                .putExtra("extra_ad_pos", "unlock_deep_clean_ad");
        DeepCleanVideoActivity page = Robolectric.buildActivity(DeepCleanVideoActivity.class, intent).setup().get();
        // The loading text is already shown right after setup, before any idle.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.deep_clean_reward_video_loading_text),
                page.taskContentView.getText().toString());
        idle(100);
        // Within 100 ms the failed unlock is reported in a toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.deep_clean_unlock_fail),
                ShadowToast.getTextOfLatestToast());
        // A back press during the failure wait does not close the page; only the 5 s idle does,
        // leaving result 1001 and no other page started.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        idle(5000);
        assertTrue(page.isFinishing());
        assertEquals(1001, shadowOf(page).getResultCode());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void adTestPageShowsItsEmptyContainerAndReloads() {
        configure("trash_clean_chaping", "interstitial");
        AdTestActivity page = Robolectric.buildActivity(AdTestActivity.class).setup().get();
        // The container id comes from the newad module's R, not from the app's R.
        ViewGroup feed = page.findViewById(com.talrobex.newad.R.id.feed_wrapper);
        assertNotNull(feed);
        page.findViewById(com.talrobex.newad.R.id.reload).performClick();
        idle(100);
        // With no ad to place, reloading leaves the container without children and the page open.
        assertEquals(0, feed.getChildCount());
        assertFalse(page.isFinishing());
    }

    @Test
    public void tabSwitchAndExitAdsFallThroughToTheNoAdPath() {
        // Stored before MainActivity is built, so the page starts with that flag already set.
        SpHelper.putBoolean("permission_dialog_showed", true, "app");
        configure("home_pop_chaping", "interstitial");
        TabSwitchAdManager tabAds = TabSwitchAdManager.Holder.INSTANCE;
        // One allowed show and a zero interval let the very first tab switch ask for an ad.
        tabAds.maxShowCount = 1;
        tabAds.interval = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.createTabIntent(0)).setup().get();
        idle(1000);
        main.findViewById(R.id.selector_setting).performClick();
        idle(100);
        // The switch created a loader, but no ad came back and nothing is cached, and the tab
        // change still went through to setting.
        assertNotNull(tabAds.adLoader);
        assertFalse(tabAds.adLoaded);
        assertNull(tabAds.cachedAd);
        assertEquals("setting", main.selectedTab);

        // The first back press only shows the quit hint; after the clock moves 500 ms on, a second
        // press finishes MainActivity.
        main.onBackPressed();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.quithint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 500);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
