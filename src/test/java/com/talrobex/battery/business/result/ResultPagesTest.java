/*
 * Checks the pages shown after a clean flow by building each activity under Robolectric, driving
 * the paused main looper with idle and frames, and reading the intent each tap starts. Result
 * animations hand their page type through a CleanProcessAdActivity step to the result list, which
 * completeLeadsToTheResultList verifies. The click guard time and the splash timestamp are set
 * before each test, and the data source's cached items are dropped after it, because both are
 * shared static state that would leak between tests.
 */
package com.talrobex.battery.business.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.power.sjsdzj1sdlja.R;
import com.talrobex.battery.business.ad.CleanProcessAdActivity;
import com.talrobex.battery.business.app.AppManageActivity;
import com.talrobex.battery.business.app.AppNecessaryActivity;
import com.talrobex.battery.business.app.InstallPkgCleanActivity;
import com.talrobex.battery.business.clean.CoolingDownActivity;
import com.talrobex.battery.business.clean.DeepClearActivity;
import com.talrobex.battery.business.clean.MemoryBoostActivity;
import com.talrobex.battery.business.clean.MessageBoxOpenActivity;
import com.talrobex.battery.business.clean.TrashCleanActivity;
import com.talrobex.battery.business.clean.WxCleanActivity;
import com.talrobex.battery.business.opt.PowerSavingActivity;
import com.talrobex.battery.business.shortcus.OneKeyShortCutActivity;
import com.talrobex.function.watchdog.permission.ui.AbsOneKeyPermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdListItem;
import unnamed.CleanResultDataSource;
import unnamed.ClickGuard;
import unnamed.ResultItem;
import unnamed.SpHelper;

/** The pages after a clean flow: the result animations, the result list, the function guides and the news page. */
@RunWith(RobolectricTestRunner.class)
public class ResultPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets animations run frame by frame for the given time. */
    private static void frames(long millis) {
        // Steps of 16 ms, about one display frame each, make animators update many times rather
        // than jump. For example, frames(7100) takes 444 steps and advances 7104 ms.
        for (long t = 0; t < millis; t += 16) {
            idle(16);
        }
    }

    @Before
    public void freshTaps() {
        // The guard's last click time is static, so a tap in an earlier test could otherwise get
        // the first tap here dropped.
        ClickGuard.lastClickTime = 0;
        // The app is already in use: no interstitial splash comes in front of these pages.
        SpHelper.putLong("last_interstitial_splash_epoch", System.currentTimeMillis());
    }

    @After
    public void dropCachedItems() {
        // The singleton keeps its list between tests. Without clearing it, a later result page
        // would show the items fed in by resultListOpensTheScreenOfEachItem.
        CleanResultDataSource.getInstance().cachedItems = null;
    }

    private static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so each call yields the next started intent,
        // or null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The holder of the result list's row at that adapter position, laid out on a phone-sized screen. */
    private static RecyclerView.ViewHolder row(CleanResultActivity page, int position) {
        RecyclerView list = page.resultListView;
        // Scrolling alone only requests a layout. The explicit 1080 by 1920 measure and layout
        // create the holder, and findViewHolderForAdapterPosition returns null for a row that was
        // not laid out.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The complete button of a result animation leads through the ad step to the clean result list. */
    private void completeLeadsToTheResultList(BaseResultAnimActivity page, int pageType) {
        // The page type travels with the intent through the ad step, so the result list must get
        // the same type the animation was opened with.
        page.findViewById(R.id.btn_animate_complete_clean).performClick();
        Intent adStep = next(page);
        assertEquals(CleanProcessAdActivity.class.getName(), adStep.getComponent().getClassName());
        assertTrue(page.isFinishing());
        CleanProcessAdActivity ad = Robolectric.buildActivity(CleanProcessAdActivity.class, adStep).setup().get();
        Intent result = next(ad);
        assertEquals(CleanResultActivity.class.getName(), result.getComponent().getClassName());
        // The default 0 matches neither page type used here (1 and 6), so a lost extra fails.
        assertEquals(pageType, result.getIntExtra("extra_page_type", 0));
    }

    @Test
    public void commonResultAnimationPlaysThenOpensTheResultList() {
        Bundle extras = new Bundle();
        extras.putInt("extra_page_type", 1);
        // 3 × 1024 × 1024 = 3145728 bytes, which the page is expected to show as 3.00 with the
        // unit MB.
        extras.putLong("extra_trash_size", 3L * 1024 * 1024);
        CommonResultAnimActivity page = Robolectric.buildActivity(CommonResultAnimActivity.class,
                new Intent(app, CommonResultAnimActivity.class).putExtras(extras)).setup().get();
        assertEquals("3.00", page.trashSizeText.getText().toString());
        assertEquals("MB", page.unitText.getText().toString());
        // Only the animator at index 1 is checked. It must be running right after setup and must
        // have stopped after 1600 ms of frames.
        assertTrue(page.animators.get(1).isRunning());
        frames(1600);
        assertTrue(!page.animators.get(1).isRunning());
        completeLeadsToTheResultList(page, 1);
    }

    @Test
    public void coolingResultAnimationCountsDownThenOpensTheResultList() {
        // A hot count of 3 is shown first and counted down to 0 over the frames. The complete
        // button stays invisible until then.
        Intent intent = new Intent(app, CoolingResultAnimActivity.class).putExtra("extra_page_type", 6)
                .putExtra("extra_hot_count", 3);
        CoolingResultAnimActivity page = Robolectric.buildActivity(CoolingResultAnimActivity.class, intent).setup().get();
        assertEquals("3", page.snowLeftNumText.getText().toString());
        assertEquals(View.INVISIBLE, page.completeButton.getVisibility());
        frames(7100);
        assertEquals("0", page.snowLeftNumText.getText().toString());
        assertEquals(View.VISIBLE, page.completeButton.getVisibility());
        completeLeadsToTheResultList(page, 6);
    }

    @Test
    public void resultListOpensTheScreenOfEachItem() {
        // A LinkedHashMap keeps insertion order, which is the order the items are cached and so
        // the order of their rows.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("wx_clean", WxCleanActivity.class);
        screens.put("deep_clean", DeepClearActivity.class);
        screens.put("notification_clean", MessageBoxOpenActivity.class);
        screens.put("app_manage", AppManageActivity.class);
        screens.put("trash_clean", TrashCleanActivity.class);
        screens.put("phone_speed", MemoryBoostActivity.class);
        screens.put("one_key_speed", OneKeyShortCutActivity.class);
        screens.put("one_key_cooling", OneKeyShortCutActivity.class);
        screens.put("power_saving", PowerSavingActivity.class);
        screens.put("cooling", CoolingDownActivity.class);
        screens.put("necessary_app", AppNecessaryActivity.class);
        screens.put("supper_cooling", AbsOneKeyPermissionActivity.class);
        List<ResultItem> items = new ArrayList<>();
        for (String type : screens.keySet()) {
            // The title is the type itself, so a row's title text tells which type the row holds.
            items.add(new AdListItem(type, type, "", 0));
        }
        CleanResultDataSource.getInstance().cachedItems = items;
        Intent intent = new Intent(app, CleanResultActivity.class).putExtra("extra_page_type", 5);

        int row = 0;
        for (Map.Entry<String, Class<?>> entry : screens.entrySet()) {
            // A fresh page is built per item, since tapping a row finishes the page that held it.
            CleanResultActivity page = Robolectric.buildActivity(CleanResultActivity.class, intent).setup().get();
            // Runs 600 ms of the main looper before the rows are read or tapped.
            idle(600);
            // The +1 skips the extra row that comes before the items. With one header, item 0 sits
            // at adapter position 2 and item 3 at position 5.
            RecyclerView.ViewHolder holder = row(page, page.resultAdapter.getHeaderLayoutCount() + 1 + row++);
            assertNotNull(entry.getKey(), holder);
            assertEquals(entry.getKey(), ((TextView) holder.itemView.findViewById(R.id.tv_result_item_title))
                    .getText().toString());
            holder.itemView.performClick();
            Intent opened = next(page);
            assertNotNull(entry.getKey(), opened);
            // WeChat clean first asks for storage access, and the permission guide is the phone brand's page.
            Intent jump = opened.getParcelableExtra("extra_key_jump");
            // The started intent may wrap the real destination in extra_key_jump. When that extra
            // is present, the inner intent names the screen.
            String target = (jump != null ? jump : opened).getComponent().getClassName();
            if (entry.getValue() == AbsOneKeyPermissionActivity.class) {
                // Only the class name's ending is checked here, since the exact class differs from
                // device to device.
                assertTrue(target, target.endsWith("OkpActivity"));
            } else {
                assertEquals(entry.getKey(), entry.getValue().getName(), target);
            }
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void resultListOfAFinishedCleanOffersTheOtherFunctions() {
        // Page type 1 with a trash size is a finished trash clean. The list must leave out
        // trash_clean and offer the other functions.
        CleanResultActivity page = Robolectric.buildActivity(CleanResultActivity.class,
                new Intent(app, CleanResultActivity.class).putExtra("extra_page_type", 1)
                        .putExtra("extra_trash_size", 2048L)).setup().get();
        List<String> types = new ArrayList<>();
        // Only AdListItem entries carry a type, so other result items are skipped.
        for (ResultItem item : page.dataList) {
            if (item instanceof AdListItem) {
                types.add(((AdListItem) item).type);
            }
        }
        assertTrue(types.toString(), types.contains("phone_speed") && types.contains("cooling"));
        assertTrue(types.toString(), !types.contains("trash_clean"));
        assertTrue(types.toString(), types.containsAll(Arrays.asList("app_manage", "necessary_app", "super_trash_clean",
                "supper_cooling")));
        assertEquals(app.getString(R.string.common_result_trash_cleaned), page.resultController.descView.getText().toString());

        // The app manager's row opens it (the placeholder row comes first), and from it APK clean.
        idle(600);
        // types holds only AdListItem entries, in list order. Its index plus the header count plus
        // the extra row gives the adapter position, which holds only while no other item kind sits
        // before app_manage.
        row(page, page.resultAdapter.getHeaderLayoutCount() + 1 + types.indexOf("app_manage")).itemView.performClick();
        Intent opened = next(page);
        assertEquals(AppManageActivity.class.getName(), opened.getComponent().getClassName());
        AppManageActivity manager = Robolectric.buildActivity(AppManageActivity.class, opened).setup().get();
        idle(600);
        manager.findViewById(R.id.item_apk_manage).performClick();
        assertEquals(InstallPkgCleanActivity.class.getName(), next(manager).getComponent().getClassName());
    }

    @Test
    public void resultListOpenedWithoutExtrasClosesItself() {
        // Opened with no page type, the page is expected to finish during setup. destroy then runs
        // the rest of its lifecycle.
        ActivityController<CleanResultActivity> controller = Robolectric.buildActivity(CleanResultActivity.class,
                new Intent(app, CleanResultActivity.class)).setup();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void functionGuideShowsEachOfItsFourGuides() {
        // These are parallel arrays: style i is expected to show titles[i] and open screens[i].
        // For example, 10002 goes with the cooling title and CoolingDownActivity.
        int[] styles = {10002, 10003, 10004};
        int[] titles = {R.string.function_guide_cooling_bottom_title, R.string.function_guide_speed_up_bottom_title,
                R.string.function_guide_notification_bottom_title};
        Class<?>[] screens = {CoolingDownActivity.class, MemoryBoostActivity.class, MessageBoxOpenActivity.class};
        for (int i = 0; i < styles.length; i++) {
            Intent intent = new Intent(app, FunctionGuideActivity.class).putExtra("extra_page_type", 5)
                    .putExtra("extra_function_guide_ui_style", styles[i]);
            FunctionGuideActivity guide = Robolectric.buildActivity(FunctionGuideActivity.class, intent).setup().get();
            assertEquals(app.getString(titles[i]), guide.bottomTitleText.getText().toString());
            guide.actionButton.performClick();
            assertEquals(screens[i].getName(), next(guide).getComponent().getClassName());
            assertTrue(guide.isFinishing());
        }

        // Style 10001 behaves differently. It shows a description instead of a title, and its
        // close button goes through the ad step to the result list rather than opening a function.
        Intent permission = new Intent(app, FunctionGuideActivity.class).putExtra("extra_page_type", 5)
                .putExtra("extra_function_guide_ui_style", 10001);
        FunctionGuideActivity guide = Robolectric.buildActivity(FunctionGuideActivity.class, permission).setup().get();
        assertEquals(app.getString(R.string.function_guide_app_use_permission_bottom_desc),
                guide.bottomDescText.getText().toString());
        assertEquals(View.GONE, guide.bottomTitleText.getVisibility());
        guide.findViewById(R.id.iv_guide_close).performClick();
        Intent adStep = next(guide);
        assertEquals(CleanProcessAdActivity.class.getName(), adStep.getComponent().getClassName());
        // The ad step names the page to open after it in extra_next_page_name.
        assertEquals(CleanResultActivity.class.getName(), adStep.getStringExtra("extra_next_page_name"));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void newsPageOpensItsUrl() throws Exception {
        // A local HTML file in the app's files directory gives the page a real URL to load without
        // network access.
        File html = new File(app.getFilesDir(), "news.html");
        try (FileWriter out = new FileWriter(html)) {
            out.write("<html><head><title>News</title></head><body>story</body></html>");
        }
        String url = "file://" + html.getAbsolutePath();
        NewsDetailsActivity page = Robolectric.buildActivity(NewsDetailsActivity.class,
                NewsDetailsActivity.createIntent(url)).setup().get();
        // page.webView wraps the view. The cast expects a platform WebView, so that its shadow can
        // report the last loaded URL.
        android.webkit.WebView web = (android.webkit.WebView) page.webView.webView.getView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.tv_close).performClick();
        assertTrue(page.isFinishing());
    }
}
