// Stands in for the game SDK's entry point, which no registry serves. It reaches no game service: init keeps the settings, builds the list address from the game host and never reports itself initialized, so no game account is started.
package unnamed;

import android.app.Application;

/** The game SDK: init, account refresh and release. */
public class GameSdk {
    public static boolean initialized;
    /** When the game account was last started; repeated starts within 5 s are skipped. */
    public static long initAccountTime;
    public static Application application;
    public static GameSdkConfig config;

    public static void init(Application app, GameSdkConfig sdkConfig, SdkCallback callback, boolean debug) {
        application = app;
        config = sdkConfig;
        GameInfoManager.requestUrl = sdkConfig.appHost + "/gamelist";
        GameLogger.logger.info("gamesdk_start", "no game service in this build");
    }

    /** Refreshes the game account; there are no game accounts here. */
    public static void refreshAccount() {
    }

    /** Drops the page callbacks the SDK holds. */
    public static void release() {
        AppContext.gameListListener = null;
    }

    /** Version of the game SDK the app was built with. */
    public static String getSdkVersion() {
        return "2.0.9";
    }
}
