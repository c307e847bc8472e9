/*
 * Runs the whole app start against two local servers and prints what a user would see, as a
 * console run rather than an assertion test. start() brings up AppServer and LocalServer, loads
 * any JSON configs into the app server, and writes both servers' addresses into the app's settings
 * before SplashActivity is built. It then drives the splash through the privacy agreement, keeps
 * the MainActivity intent the splash fired and builds MainActivity from it. texts() walks a view
 * tree recursively to gather the visible text that gets printed.
 */
package com.talrobex.battery;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.power.sjsdzj1sdlja.R;
import com.talrobex.battery.home.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import cn.jiguang.jmlinksdk.config.JMLinkConfig;
import cn.jiguang.local.LocalServer;
import com.talrobex.local.AppServer;
import unnamed.SpHelper;

/**
 * README's start command: starts the app's server (AppServer) and the JMLink server (LocalServer) on this machine and
 * points the app's settings at them, then starts the app in Robolectric the way the launcher does (Application, then
 * SplashActivity), agrees to the privacy dialog and prints what MainActivity shows. -Dserver.configs=DIR puts configs
 * into the app's server: one file per module, named after it (e.g. adCountLimitConfig.json).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer appServer = new AppServer().start();
        LocalServer jmlinkServer = new LocalServer().start();
        String configs = System.getProperty("server.configs");
        // Only files ending in .json are taken; with no server.configs property the array is empty
        // and the loop below runs zero times.
        File[] files = configs == null ? new File[0] : new File(configs).listFiles((dir, name) -> name.endsWith(".json"));
        for (File file : files) {
            // The module name is the file name minus the five characters of its .json suffix, so
            // home.json becomes home.
            String module = file.getName().substring(0, file.getName().length() - ".json".length());
            // The file is read whole as UTF-8 and parsed as one JSON object; a file that is not a
            // JSON object throws JSONException and ends the run.
            appServer.putConfig(module, new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
            System.out.println("App server: config " + module);
        }
        SpHelper.putString("app_server_base_url", appServer.getBaseUrl());
        JMLinkConfig.setServer(RuntimeEnvironment.getApplication(), jmlinkServer.getBaseUrl(), jmlinkServer.getPublicKey());
        // Granted before the splash is built, so the activity already holds the storage permission
        // when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Built from the package manager's launch intent for this package, the same intent a
        // launcher tap delivers.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("Splash: privacy dialog shown, agreeing");
        splash.findViewById(R.id.privacy_yes).performClick();
        // Lets three seconds of main-looper time pass, so delayed work posted after the agreement
        // runs and the splash starts its next activities.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = null;
        // Drains every activity the splash started and prints each one; if several are
        // MainActivity the last one wins, and if none is, next stays null.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            System.out.println("Splash opened: " + started.getComponent().getClassName());
            if (started.getComponent().getClassName().equals(MainActivity.class.getName())) {
                next = started;
            }
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // One second of looper time lets the tabs and the first page fill in before their text is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("MainActivity tabs:");
        int[] tabs = {R.id.selector_home, R.id.selector_video, R.id.selector_toolbox, R.id.selector_setting};
        for (int tab : tabs) {
            System.out.println("  [" + main.getResources().getResourceEntryName(tab) + "] " + texts(main.findViewById(tab)));
        }
        System.out.println("Home page: " + texts(main.findViewById(R.id.tab_view_pager)));
    }

    /**
     * Depth-first walk that joins the text of every shown, non-empty TextView, each followed by "
     * | "; a view that is neither a TextView nor a ViewGroup adds an empty string.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // isShown() also checks every ancestor, so text under a hidden parent is skipped, even
        // though the loop below still descends into that parent.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.isShown()) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
