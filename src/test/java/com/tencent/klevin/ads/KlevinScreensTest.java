/*
 * Exercises the ad SDK's full-screen pages, its download notification handling and its install
 * receiver under Robolectric. Each page is started with an AdBean holding a template and request
 * id r1, usually with the path to a small PNG written to the files directory. The page is then
 * driven by stepping the main looper clock. Checks read the page's views, its own flags such as
 * videoStarted, the notification manager, or log tags. The reward test registers media info for
 * the file, so the shadow MediaPlayer plays it as a 10 second video.
 */
package com.tencent.klevin.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.power.sjsdzj1sdlja.R;
import com.tencent.klevin.ads.bean.AdBean;
import com.tencent.klevin.ads.receiver.InstallBroadcastReceiver;
import com.tencent.klevin.ads.receiver.NotificationBroadcastReceiver;
import com.tencent.klevin.ads.view.AlertDialogActivity;
import com.tencent.klevin.ads.view.InteractiveActivity;
import com.tencent.klevin.ads.view.InterstitialAdActivity;
import com.tencent.klevin.ads.view.RewardAdActivity;
import com.tencent.klevin.ads.view.SplashAdActivity;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KlevinScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only the Adm template and requestId are set; the splash test passes 100 and the others pass
     * 0.
     */
    private AdBean ad(long template) {
        AdBean bean = new AdBean();
        bean.adm = new Sspservice.Adm();
        bean.adm.template = template;
        bean.requestId = "r1";
        return bean;
    }

    /**
     * Writes a 4 x 4 PNG as ad.png, replacing it on each call, and returns the absolute path that
     * pages receive as the path extra.
     */
    private String image() throws Exception {
        File file = new File(context.getFilesDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Advances the main looper clock in one jump, running every task that falls due along the way.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void splashAdCountsDownAndCloses() throws Exception {
        Intent intent = new Intent(context, SplashAdActivity.class).putExtra("ads", ad(100)).putExtra("path", image());
        SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.klevin_iv_image_ad)).getDrawable());
        // The countdown text is read before and after one second and must differ, which shows the
        // timer ticks; five seconds in all must end the page.
        String first = ((TextView) activity.findViewById(R.id.klevin_tv_countdown)).getText().toString();
        idle(1000);
        assertFalse(first.equals(((TextView) activity.findViewById(R.id.klevin_tv_countdown)).getText().toString()));
        idle(4000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageWithoutAdCloses() {
        // Without an ads extra the page finishes during setup.
        SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class,
                new Intent(context, SplashAdActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialShowsAndCloses() throws Exception {
        Intent intent = new Intent(context, InterstitialAdActivity.class).putExtra("ads", ad(0)).putExtra("path", image());
        InterstitialAdActivity activity = Robolectric.buildActivity(InterstitialAdActivity.class, intent).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.klevin_iv_interstitial)).getDrawable());
        idle(1000);
        // The close tap finishes the page at once, with no further idle needed.
        activity.findViewById(R.id.klevin_iv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rewardVideoPlaysAndGrantsTheReward() throws Exception {
        String path = image();
        // MediaInfo(10000, 0) gives a 10000 ms duration and no preparation delay, keyed to the
        // same file URI the page plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("file://" + path)),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        Intent intent = new Intent(context, RewardAdActivity.class).putExtra("ads", ad(0)).putExtra("path", path);
        RewardAdActivity activity = Robolectric.buildActivity(RewardAdActivity.class, intent).setup().get();
        // 100 ms is enough for the player to prepare and start, but not for the reward.
        idle(100);
        assertTrue(activity.videoStarted);
        assertFalse(activity.rewardGranted);
        // 11 s passes the 10 s end of the video, after which the reward is granted and the end
        // card is shown.
        idle(11000);
        assertTrue(activity.rewardGranted);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.klevin_ll_endcard).getVisibility());
        idle(1000);
        activity.findViewById(R.id.klevin_iv_endcard_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alertDialogCancelsTheDownloadNotification() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 7 matches the taskId extra, which the positive button is expected to
        // cancel.
        nm.notify(7, new Notification());
        Intent intent = new Intent(context, AlertDialogActivity.class).putExtra("appName", "Game")
                .putExtra("url", "http://127.0.0.1/a.apk").putExtra("fileName", "a.apk").putExtra("taskId", 7);
        AlertDialogActivity activity = Robolectric.buildActivity(AlertDialogActivity.class, intent).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.tv_message)).getText().toString().contains("Game"));
        activity.findViewById(R.id.btn_positive).performClick();
        // 500 ms lets work posted by the click run before the notification is checked.
        idle(500);
        assertNull(shadowOf(nm).getNotification(7));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationReceiverCancelsItsNotification() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(9, new Notification());
        // The receiver is called directly; its type extra, 9, is the id of the notification it is
        // expected to cancel.
        new NotificationBroadcastReceiver().onReceive(context, new Intent("notification_pause")
                .putExtra("url", "http://127.0.0.1/a.apk").putExtra("fileName", "a.apk").putExtra("type", 9));
        assertNull(shadowOf(nm).getNotification(9));
    }

    @Test
    public void interactiveAdLoadsItsDownloadedPage() throws Exception {
        // The page is expected under klevin in the files directory, named by the md5 extra, and
        // the activity must load it by file URI.
        File page = new File(new File(context.getFilesDir(), "klevin"), "0123abcd");
        page.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(page)) {
            out.write("<html><body>play</body></html>".getBytes("UTF-8"));
        }
        Intent intent = new Intent(context, InteractiveActivity.class).putExtra("ads", ad(0)).putExtra("md5", "0123abcd");
        InteractiveActivity activity = Robolectric.buildActivity(InteractiveActivity.class, intent).setup().get();
        assertEquals(Uri.fromFile(page).toString(),
                shadowOf(activity.interactiveBrowser.getView()).getLastLoadedUrl());
    }

    @Test
    public void installReceiverHandlesANewPackage() throws Exception {
        // Addressed to the manifest's receiver: Robolectric registers manifest receivers by action only.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"))
                .setClass(context, InstallBroadcastReceiver.class));
        // Delivery runs on the main looper, so a short idle is needed before the install log
        // appears.
        idle(10);
        assertTrue(ShadowLog.getLogsForTag("KLEVINSDK_install").toString().contains("package add: com.example.game"));
        // The stand-in download service holds no task for the package; the receiver's task says so.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("KLEVINSDK_downloadApk").isEmpty(); i++) {
            Thread.sleep(10);
        }
        // The loop above waits up to 200 rounds of 10 ms, about 2 s; exactly one downloadApk log
        // entry must appear.
        assertEquals(1, ShadowLog.getLogsForTag("KLEVINSDK_downloadApk").size());
    }
}
