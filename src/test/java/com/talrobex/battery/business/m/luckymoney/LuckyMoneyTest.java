/*
 * Covers the lucky-money screens against a local AppServer whose address is stored in SpHelper
 * before each test, with user u1 signed in through UserInfoStore. Pages are built with
 * Robolectric, their server calls answer off the main thread, and waitFor alternates real sleeps
 * with idling the main looper until the answer shows. Static state (the ClickGuard tap time, the
 * UserInfoStore instance, the ad position one test adds) is reset around each test.
 * runTaskUntilPickUp carries a red-envelope task through download, install, open and return, so
 * the two task tests differ only in whether the pick-up call fails.
 */
package com.talrobex.battery.business.m.luckymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.GameView;
import com.power.sjsdzj1sdlja.R;
import com.talrobex.battery.business.m.game.ui.CmGameListActivity;
import com.talrobex.battery.business.m.luckymoney.mymoney.AlipayWithdrawActivity;
import com.talrobex.battery.business.m.luckymoney.mymoney.MyMoneyActivity;
import com.talrobex.battery.home.MainActivity;
import com.talrobex.local.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.AdConfigManager;
import unnamed.AdPosition;
import unnamed.CommonUtils;
import unnamed.DownloadTask;
import unnamed.AppContext;
import unnamed.CaptchaResult;
import unnamed.ClickGuard;
import unnamed.MoneyRecordItem;
import unnamed.SpHelper;
import unnamed.UserInfoStore;

/** Lucky money: the party page, the wallet and its withdraw, the rules page and the game list. */
@RunWith(RobolectricTestRunner.class)
public class LuckyMoneyTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppServer server;

    @Before
    public void signInAndStartServer() throws Exception {
        ClickGuard.lastClickTime = 0;
        // Nulling the instance makes getInstance build a new store, so the user set here is the
        // only one, whatever an earlier test left.
        UserInfoStore.instance = null;
        CaptchaResult user = new CaptchaResult();
        user.userId = "u1";
        user.token = "t1";
        UserInfoStore.getInstance(app).setUserInfo(user);
        server = new AppServer().start();
        SpHelper.putString("app_server_base_url", server.getBaseUrl());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        UserInfoStore.instance = null;
        // Drops the ad position the reward test adds, so other tests do not see that position
        // switched on.
        AdConfigManager.Holder.INSTANCE.positions.remove("lucky_money_get_video_ad");
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the background call's answer has arrived. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep plus 10 ms of looper idling, about five seconds; the
        // final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeEntryOpensThePartyPageWhichClosesAtOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.createTabIntent(0)).setup().get();
        // The 1000 ms idle lets the home page's delayed setup run before the entry is clicked.
        idle(1000);
        main.findViewById(R.id.iv_lucky_money).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LuckyMoneyPartyActivity.class.getName(), started.getComponent().getClassName());

        // The page sets its layout, builds its exit ad, then finishes ("spreadEntry is null").
        LuckyMoneyPartyActivity party = Robolectric.buildActivity(LuckyMoneyPartyActivity.class, started).create().get();
        assertTrue(party.isFinishing());
        assertNotNull(party.exitPopupAd);
        assertTrue(ShadowLog.getLogsForTag("lucky_money").toString().contains("spreadEntry is null"));
    }

    @Test
    public void walletShowsTheBalanceAndLoadsTheNextPageOfRecords() throws Exception {
        // Twelve records of 0.5 make the 6.00 balance checked below; the first page holds only
        // PAGE_SIZE of them, newest first, so "Red envelope 11" leads.
        for (int i = 0; i < 12; i++) {
            server.addRecord("Red envelope " + i, 0.5);
        }
        server.setTips("Keep going");
        MyMoneyActivity wallet = Robolectric.buildActivity(MyMoneyActivity.class, MyMoneyActivity.createIntent()).setup().get();
        waitFor(() -> wallet.recordAdapter.getData().size() == AppServer.PAGE_SIZE);
        assertEquals("6.00", text(wallet, R.id.sum_money_text));
        assertEquals("Keep going", text(wallet, R.id.tv_lucky_money_tips));
        assertEquals("Red envelope 11", ((MoneyRecordItem) wallet.recordAdapter.getData().get(0)).title);
        assertEquals(View.GONE, wallet.hintView.getVisibility());

        // Scrolling to the end shows the load-more row, which asks for page 2.
        RecyclerView list = wallet.findViewById(R.id.money_list_view);
        // Scrolling to the last row shows the load-more row, which asks for the next page; the
        // list then holds all 12.
        list.scrollToPosition(wallet.recordAdapter.getItemCount() - 1);
        idle(100);
        waitFor(() -> wallet.recordAdapter.getData().size() == 12);
        assertEquals(2, wallet.userLevel);
        // The oldest record ends up last, at index 11.
        assertEquals("Red envelope 0", ((MoneyRecordItem) wallet.recordAdapter.getData().get(11)).title);
    }

    @Test
    public void withdrawChecksAccountAndNameThenSendsAndTheWalletReloads() throws Exception {
        // A single 3.00 record gives the balance the withdraw below draws on.
        server.addRecord("Red envelope", 3);
        MyMoneyActivity wallet = Robolectric.buildActivity(MyMoneyActivity.class, MyMoneyActivity.createIntent()).setup().get();
        waitFor(() -> "3.00".equals(text(wallet, R.id.sum_money_text)));
        wallet.findViewById(R.id.btn_alipay).performClick();
        Intent form = shadowOf(wallet).getNextStartedActivityForResult().intent;
        AlipayWithdrawActivity withdraw = Robolectric.buildActivity(AlipayWithdrawActivity.class, form).setup().get();

        withdraw.findViewById(R.id.btn_sure).performClick();
        // An empty account is refused first, then an empty name; in neither case may a request
        // reach the server, which the zero-timeout takeRequest returning null confirms.
        assertEquals(app.getString(R.string.alipay_account_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.et_account)).setText("user@example.com");
        withdraw.findViewById(R.id.btn_sure).performClick();
        assertEquals(app.getString(R.string.alipay_name_empty), ShadowToast.getTextOfLatestToast());
        assertNull(server.takeRequest("qianbaoTixian", 0));

        ((EditText) withdraw.findViewById(R.id.et_authentication)).setText("Li Lei");
        ((EditText) withdraw.findViewById(R.id.et_withdraw_amount)).setText("2");
        withdraw.findViewById(R.id.btn_sure).performClick();
        waitFor(withdraw::isFinishing);
        AppServer.Received sent = server.takeRequest("qianbaoTixian", 0);
        assertEquals("user@example.com", sent.fields.getString("bank_no"));
        assertEquals("Li Lei", sent.fields.getString("real_name"));
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());

        // Handing RESULT_OK back to the wallet is what makes it reload its balance and records.
        shadowOf(wallet).receiveResult(form, Activity.RESULT_OK, null);
        waitFor(() -> "1.00".equals(text(wallet, R.id.sum_money_text)));
        assertEquals(2, wallet.recordAdapter.getData().size());
        assertTrue(((MoneyRecordItem) wallet.recordAdapter.getData().get(0)).isWithdraw);
    }

    @Test
    public void walletShowsItsHintWhenEmptyOrWhenTheCallFails() throws Exception {
        MyMoneyActivity wallet = Robolectric.buildActivity(MyMoneyActivity.class, MyMoneyActivity.createIntent()).setup().get();
        // userLevel reaching 1 marks the first load as answered; with no records the empty view
        // shows and the error hint stays hidden.
        waitFor(() -> wallet.userLevel == 1);
        assertEquals(View.VISIBLE, wallet.noDataView.getVisibility());
        assertEquals(View.GONE, wallet.hintView.getVisibility());

        // A reload (after a withdraw) that fails shows the error hint with its retry button.
        server.setFailing(true);
        wallet.findViewById(R.id.btn_alipay).performClick();
        // Opening the withdraw form and returning RESULT_OK triggers the reload, which fails while
        // the server is failing.
        shadowOf(wallet).receiveResult(shadowOf(wallet).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor(() -> wallet.hintView.errorMoneyView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, wallet.hintView.getVisibility());

        server.setFailing(false);
        // With the server answering again, the retry button's reload succeeds and hides the hint.
        wallet.hintView.refreshButton.performClick();
        waitFor(() -> wallet.hintView.getVisibility() == View.GONE);
    }

    @Test
    public void rulesPageLoadsItsUrl() {
        String url = "http://127.0.0.1/lucky_rule.html";
        LuckyMoneyRuleActivity rules = Robolectric.buildActivity(LuckyMoneyRuleActivity.class,
                LuckyMoneyRuleActivity.createIntent(url)).setup().get();
        assertEquals(url, shadowOf(rules.webView).getLastLoadedUrl());
    }

    @Test
    public void gameListOpensWithTheEmptyList() {
        CmGameListActivity games = Robolectric.buildActivity(CmGameListActivity.class).setup().get();
        idle(100);
        GameView list = games.findViewById(R.id.gameView);
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
        assertEquals(games, AppContext.gameListListener);
    }

    /**
     * Opens the task page for a task on the app's server (the setting app_server_base_url), downloads,
     * installs and opens its app, then comes back to the page, which picks up the reward; with
     * failPickUp the server answers that with HTTP 500.
     */
    private RedEnvelopeTaskActivity runTaskUntilPickUp(boolean failPickUp) throws Exception {
        // The download runs with ConnectivityManager reporting a connected Wi-Fi network.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DownloadTask task = new DownloadTask();
        task.id = "t1";
        // version holds the package name; the downloaded file is named from it below
        // ("com.example.game.apk").
        task.version = "com.example.game";
        task.url = server.getBaseUrl() + "game.apk";
        ActivityController<RedEnvelopeTaskActivity> controller = Robolectric.buildActivity(RedEnvelopeTaskActivity.class,
                RedEnvelopeTaskActivity.newIntent(app, task, "")).setup();
        RedEnvelopeTaskActivity page = controller.get();
        assertEquals(app.getString(R.string.download_red_envelope), page.downloadButton.getText().toString());

        // Download: the dialog fetches the apk from the task's address.
        page.downloadButton.performClick();
        File apk = new File(CommonUtils.getDownloadDir(), "com.example.game.apk");
        waitFor(() -> page.downloaded);
        assertTrue(apk.exists());

        // The app gets installed while the page waits; back on the page the task unpacks.
        controller.pause();
        ComponentName launcher = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        idle(100);
        controller.resume();
        assertEquals(app.getString(R.string.activate_red_envelope), page.downloadButton.getText().toString());

        // Unpack opens the app; coming back picks up the reward from the task server.
        idle(1000);
        page.downloadButton.performClick();
        assertEquals("com.example.game", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // The page is paused while the game runs; the failure switch is set before resume, because
        // resuming is what sends the pick-up call.
        controller.pause();
        idle(5000);
        server.setFailing(failPickUp);
        controller.resume();
        assertEquals(app.getString(R.string.reveal_lucky_money), page.downloadButton.getText().toString());
        // picking clears once the pick-up answer, good or failed, has been handled.
        waitFor(() -> !page.picking);
        return page;
    }

    @Test
    public void redEnvelopeTaskGoesFromDownloadThroughUnpackToPickUp() throws Exception {
        // A 0.8 reward makes the server balance 0.8 after one successful pick-up.
        server.setReward(0.8);
        server.setTaskTitle("You got 0.80");
        RedEnvelopeTaskActivity page = runTaskUntilPickUp(false);
        AppServer.Received pick = server.takeRequest("pickHongbao", 0);
        assertEquals("t1", pick.fields.getString("task_id"));
        // After a successful pick-up the button is disabled, so the reward cannot be picked up
        // twice.
        assertFalse(page.downloadButton.isEnabled());
        assertEquals(0.8, server.getBalance(), 0.001);

        // The reward dialog comes with the task's texts; its button opens the reward video. The ad
        // position is on (the app's remote ad config), the ad stand-in has no ad, and the video page
        // closes; the reward is asked again and the dialog shows the second texts.
        waitFor(() -> page.rewardDialog != null && page.rewardDialog.isShowing());
        assertEquals("You got 0.80", page.rewardDialog.messageView.getText().toString());
        AdPosition position = new AdPosition();
        position.enabled = true;
        position.options.add(new AdPosition.Option("reward", 1));
        // Switches the reward-video ad position on with one option, so the dialog's button opens
        // the video page.
        AdConfigManager.Holder.INSTANCE.positions.put("lucky_money_get_video_ad", position);
        page.rewardDialog.actionButton.performClick();
        Intent video = shadowOf(page).getNextStartedActivityForResult().intent;
        RedEnvelopeRewardVideoActivity videoPage = Robolectric.buildActivity(RedEnvelopeRewardVideoActivity.class, video).setup().get();
        idle(2000);
        assertTrue(videoPage.isFinishing());
        // The video page closes with result code 1001, and that code is handed back to the task
        // page.
        assertEquals(1001, shadowOf(videoPage).getResultCode());
        server.setTaskTitle("Second red envelope");
        shadowOf(page).receiveResult(video, 1001, null);
        AppServer.Received retry = server.takeRequest("pickHongbao", 5000);
        // The second pick-up carries retry=1, and the dialog then shows the server's new title
        // without its action button.
        assertEquals(1, retry.fields.getInt("retry"));
        waitFor(() -> "Second red envelope".equals(page.rewardDialog.messageView.getText().toString())
                && page.rewardDialog.isShowing());
        assertEquals(View.GONE, page.rewardDialog.actionButton.getVisibility());
    }

    @Test
    public void redEnvelopeTaskPickUpThatTheServerFailsResetsTheTask() throws Exception {
        RedEnvelopeTaskActivity page = runTaskUntilPickUp(true);
        // A failed pick-up leaves the button enabled, shows no reward dialog and adds nothing to
        // the balance.
        assertTrue(page.downloadButton.isEnabled());
        assertNull(page.rewardDialog);
        assertEquals(0, server.getBalance(), 0.001);

        // Picked up again once the app is gone, the task goes back to its download step.
        shadowOf(app.getPackageManager()).removePackage("com.example.game");
        // With the app removed, pickUpReward sends nothing: picking is false straight after the
        // call and the button is back on its download text.
        page.pickUpReward();
        assertFalse(page.picking);
        assertTrue(page.downloadButton.isEnabled());
        assertEquals(app.getString(R.string.download_red_envelope), page.downloadButton.getText().toString());
    }
}
