/*
 * Robolectric tests that run the app against a LocalServer started once for the class.
 * KeyedApplication gives JMLink the server's base URL and public key before the application's
 * onCreate, so the start-up config fetch goes there. The tests drive the splash, the ad reporter
 * and both video players, then check either the requests the server took or the events recorded.
 * startServer must run before any test application is created, because onCreate reads the static
 * server field.
 */
package cn.jiguang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.talrobex.battery.SplashActivity;
import com.talrobex.battery.application.TestBatteryApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.jiguang.jmlinksdk.ApiPaths;
import cn.jiguang.jmlinksdk.config.JMLinkConfig;
import cn.jiguang.jmlinksdk.utils.ConfigStore;
import cn.jiguang.junion.jgad.entity.AdReportParams;
import cn.jiguang.junion.jgad.entity.JGAdEntity;
import cn.jiguang.junion.jgad.report.AdReporter;
import cn.jiguang.junion.jgad.report.ReportData;
import cn.jiguang.junion.jgad.report.ReportEvent;
import cn.jiguang.junion.player.ylplayer.IjkPlayer;
import cn.jiguang.junion.player.ylplayer.PlayerControl;
import cn.jiguang.junion.player.ylplayer.PlayerListener;
import cn.jiguang.junion.player.ylplayer.SystemPlayer;
import cn.jiguang.local.LocalServer;

/** Jiguang pieces: the JMLink deep links of the splash, the JUnion ad reports and video players. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JiguangTest.KeyedApplication.class)
public class JiguangTest {
    private static LocalServer server;
    private static String serverKey;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer().start();
        serverKey = server.getPublicKey();
        // The config the server hands out at start. waitForServerConfig takes a non-empty stored
        // config as proof that this fetch completed.
        server.setSdkConfig("{\"linkTag\":3,\"schemeTag\":3,\"domains\":[],\"clip\":0,\"replay\":1}");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Polls up to 300 times, 10 ms apart, draining the main looper each round: about three seconds
     * plus looper work before the final assertTrue fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Draining the main looper lets work posted from background threads run between
            // checks.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The app with an app key in its manifest's JPUSH_APPKEY meta-data (the app's own key is not in the code), so
     * JMLink does its work from the app's start.
     */
    public static class KeyedApplication extends TestBatteryApplication {
        @Override
        public void onCreate() {
            // Edits the package info that Robolectric keeps, so the key is present when the
            // application starts.
            PackageInfo info = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
            // A manifest without meta-data leaves this null, so a Bundle is made before the key is
            // put in.
            if (info.applicationInfo.metaData == null) {
                info.applicationInfo.metaData = new Bundle();
            }
            info.applicationInfo.metaData.putString("JPUSH_APPKEY", "app-key");
            // Must come before super.onCreate, so the work JMLink does at the app's start already
            // targets the local server.
            JMLinkConfig.setServer(this, server.getBaseUrl(), serverKey);
            super.onCreate();
        }
    }

    /** JMLink has its server config, fetched at the app's start. */
    private void waitForServerConfig() throws Exception {
        waitFor(() -> !ConfigStore.getInstance().getSdkConfig().isEmpty());
    }

    @Test
    public void splashRoutesItsLinkThroughTheServer() throws Exception {
        waitForServerConfig();
        Uri link = Uri.parse("http://127.0.0.1/open?mw_mk=home&from=push");
        // The VIEW intent carries the link into the splash, which must forward it to the server's
        // remote path.
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link)).create();
        // Waits up to 5000 ms for a request on that path; null means none arrived.
        LocalServer.Received remote = server.takeRequest(ApiPaths.REMOTE_PATH, 5000);
        // On failure the message lists every request the server did receive.
        assertNotNull(server.getRequests().toString(), remote);
        assertEquals("app-key", remote.appKey);
        // The link's mw_mk parameter must be in the body sent, showing the link itself was passed
        // on.
        assertTrue(remote.body.toString(), remote.body.toString().contains("mw_mk"));
    }

    @Test
    public void splashReplayGetsItsAnswerFromTheServer() throws Exception {
        waitForServerConfig();
        // Past the SDK's one-second window for reusing an earlier replay's outcome.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // The server answers a replay request with this link; the splash handling it is what logs
        // "replay success".
        server.setReplayUrl("http://127.0.0.1/open?mw_mk=home");
        Robolectric.buildActivity(SplashActivity.class).create();
        assertNotNull(server.takeRequest(ApiPaths.REPLY_PATH, 5000));
        waitFor(() -> ShadowLog.getLogsForTag("splash_page").toString().contains("replay success"));
    }

    /**
     * Builds report data whose only URL is the given path on the local server, so takeRequest can
     * match the report exactly.
     */
    private static ReportData report(String path) {
        ReportData data = new ReportData();
        data.setUrls(Collections.singletonList(server.getBaseUrl() + path));
        return data;
    }

    @Test
    public void adReportsWaitForTheShowThenGoToTheServer() throws Exception {
        JGAdEntity ad = new JGAdEntity();
        ad.pid = "p1";
        ad.adReportParams = new AdReportParams();
        ad.reportEvent = new ReportEvent();
        // The report event points back to its ad, so the reporter can reach the ad from the event.
        ad.reportEvent.entity = ad;
        ad.reportEvent.setShow(report("/show?pid=p1"));
        ad.reportEvent.setClick(report("/click?pid=p1"));

        // A click before the show is kept back, then sent once the show's report is done.
        AdReporter.getInstance().reportClick(ad, false);
        // With no show reported yet, the click stays at state 2.
        assertEquals(2, ad.reportEvent.getClick().getState());
        AdReporter.getInstance().reportShow(ad);
        // Reports finish through the main looper, so it is drained before the states are read.
        shadowOf(Looper.getMainLooper()).idle();
        // After the show is sent, the show and the held click both reach state 4, and the server
        // then holds both requests.
        assertEquals(4, ad.reportEvent.getShow().getState());
        assertEquals(4, ad.reportEvent.getClick().getState());
        assertNotNull(server.takeRequest("/show?pid=p1", 5000));
        assertNotNull(server.takeRequest("/click?pid=p1", 5000));
    }

    /** Records what a player tells its listener. */
    private static class Events implements PlayerListener {
        final List<String> seen = new ArrayList<>();

        @Override public void onPrepared() { seen.add("prepared"); }
        @Override public void onCompletion() { seen.add("completion"); }
        @Override public void onBufferingUpdate(int percent) { }
        @Override public void onSeekComplete() { seen.add("seek"); }
        @Override public void onVideoSizeChanged(int width, int height) { }
        @Override public void onError(int what, int extra) { seen.add("error " + what); }
        @Override public void onInfo(int what, int extra) { }
    }

    /**
     * Writes a 64-byte file and registers it with ShadowMediaPlayer as 1000 ms long with no
     * preparation delay. Prepare then reports a duration of 1000, and completion follows about
     * 1000 ms after start. The player is released before its events are returned.
     */
    private List<String> play(PlayerControl player) throws Exception {
        File clip = new File(app.getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[64]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Events events = new Events();
        player.setListener(events);
        player.setDataSource(clip.getAbsolutePath());
        player.prepareAsync();
        // Runs the asynchronous prepare, so onPrepared has fired before the duration is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1000, player.getDuration());
        player.start();
        // 1100 ms of looper time covers the 1000 ms clip, so completion is reported before
        // release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        player.release();
        return events.seen;
    }

    @Test
    public void bothPlayersPlayALocalClipToTheEnd() throws Exception {
        // Both players must give exactly prepared then completion, with no seek or error in
        // between.
        assertEquals(List.of("prepared", "completion"), play(new SystemPlayer()));
        assertEquals(List.of("prepared", "completion"), play(new IjkPlayer()));
    }
}
