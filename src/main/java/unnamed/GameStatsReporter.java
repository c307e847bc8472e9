/*
 * Process-wide singleton that reports each game scene name at most once, filling one shared
 * parameter map with game details set beforehand plus per-scene timing and download-speed figures,
 * then calling report. Scenes "start" and "init_webview" reset the traffic and time baseline that
 * later scenes measure against.
 */
package unnamed;

import android.app.Application;
import android.net.TrafficStats;

import androidx.collection.ArraySet;

/**
 * 上报游戏场景事件
 */

public class GameStatsReporter {

    public static volatile GameStatsReporter sInstance;
    public long prevTimestamp = 0L;
    /**
     * Never cleared here, so a scene name repeated later is silently skipped.
     */
    public ArraySet<String> reportedScenes = new ArraySet<>();
    /**
     * Shared by all reports, so values set once, such as game info or x5, carry into every later
     * report.
     */
    public ParamMap reportParams = new ParamMap();
    public long lastRxMByte;
    public String prevScene;
    public long lastTimestamp;

    public static GameStatsReporter getInstance() {
        if (sInstance == null) {
            synchronized (GameStatsReporter.class) {
                if (sInstance == null) {
                    sInstance = new GameStatsReporter();
                }
            }
        }
        return sInstance;
    }

    public GameStatsReporter() {
    }

    public long getRxKilobytes() {
        Application application = AppContext.getApplication();
        if (application == null) {
            return 0;
        }
        // Example: 3,145,728 total received bytes gives 3072; yields 0 when there is no
        // Application or the app's uid reports UNSUPPORTED.
        return TrafficStats.getUidRxBytes(AppContext.getApplication().getApplicationInfo().uid) != TrafficStats.UNSUPPORTED ?
                (TrafficStats.getTotalRxBytes() / 1024) : 0;
    }

    public void setGameInfo(String gameName, String gameVer, String gameURL, boolean isX5) {
        // prevTimestamp is 0 until the first scene is reported, so before that the oid ends in _0.
        String oid = AppContext.getIdPrefix() + "_" + prevTimestamp;
        reportParams.putParam("oid", oid);
        reportParams.putParam("game_url", gameURL);
        reportParams.putParam("game_ver", gameVer);
        reportParams.putParam("gamename", gameName);
        byte network = (byte) SpStore.getNetworkType(AppContext.getContext());
        reportParams.params.put("network", String.valueOf(network));
        setX5Kernel(isX5);
    }

    public void setX5Kernel(boolean isX5) {
        reportParams.params.put("x5", String.valueOf(isX5 ? 2 : 1));
    }

    public void reportScene(String scene) {
        if (reportedScenes.contains(scene)) {
            return;
        }
        reportedScenes.add(scene);

        reportParams.putParam("scene", scene);
        if ("start".equals(scene)) {
            reportParams.putParam("prev_scene", "");
            reportParams.params.put("spantime", String.valueOf(0));
        } else {
            reportParams.putParam("prev_scene", prevScene);
            reportParams.params.put("spantime", String.valueOf((int) (System.currentTimeMillis() - prevTimestamp)));
        }

        if ("init_webview".equals(scene) || "start".equals(scene)) {
            lastRxMByte = getRxKilobytes();
            lastTimestamp = System.currentTimeMillis();
            reportParams.params.put("net_speed", String.valueOf(0));
        } else {
            // Clamped to 1 ms so the speed division never divides by zero.
            int delta = (int) (System.currentTimeMillis() - lastTimestamp);
            if (delta == 0) {
                delta = 1;
            }
            // Kilobytes per second since the baseline: 2048 KB over 4000 ms gives 2048*1000/4000 =
            // 512.
            reportParams.params.put("net_speed",
                    String.valueOf((int) (getRxKilobytes() - lastRxMByte) * 1000 / delta));
        }
        // Updated only after the figures are computed, so the next scene measures from this one.
        prevScene = scene;
        prevTimestamp = System.currentTimeMillis();
        reportParams.putParam("extra1", "");
        reportParams.putParam("extra2", "");
        reportParams.report();
    }

    public void setFirstLaunch(boolean first) {
        reportParams.params.put("is_1st", String.valueOf(first ? 1 : 2));
    }
}
