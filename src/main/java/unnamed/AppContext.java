/*
 * Adds small static helpers over the global context: toast, channel, install and foreground
 * shortcuts, unit conversions, and the game SDK's hooks (listeners, app id, image loader, account
 * id, report switch name). Everything reads the fields the Application set on AppContext2, so
 * calls made before that set-up find them null.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import java.util.Collection;

/**
 * The global context under the name most SDK-side files use. It is {@link AppContext2} itself: the fields
 * (application, context, appConfig, helper) are AppContext2's, so what the Application sets here is what the
 * rest reads there.
 */
public class AppContext extends AppContext2 {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static void showToast(int resId) {
        showToastById(resId);
    }

    public static void showToast(String message) {
        showToast(application, message, Toast.LENGTH_SHORT);
    }

    public static Context getContext() {
        return context;
    }

    public static String getChannel() {
        return appConfig.channel;
    }

    /** Whole days from {@code time} to now. */
    public static long daysSince(long time) {
        // 86400000 ms is one day and the division truncates, so 47 hours ago gives 1. A time in
        // the future gives zero or a negative count.
        return (System.currentTimeMillis() - time) / 86400000L;
    }

    public static int dpToPx(Context ctx, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28 px.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isInstalled(String packageName) {
        return isPackageInstalled(packageName);
    }

    public static boolean isForeground() {
        return isAppInForeground();
    }

    /** Width in dp of a feed ad when the ad config names none: the screen's width. */
    public static int defaultFeedSlot(Context ctx) {
        android.util.DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        // Pixels divided by density, truncated: 1080 px at density 2.75 is 392.7, which gives 392
        // dp.
        return (int) (metrics.widthPixels / metrics.density);
    }

    /** The game SDK's callbacks, which the game list page registers while it is open. */
    public static GameStateListener gameStateListener;
    public static GameListListener gameListListener;
    public static GameAdActionListener adActionListener;

    public static void setAdActionListener(GameAdActionListener listener) {
        adActionListener = listener;
    }

    /** The game SDK's app id, once GameSdk.init has it; "" before. */
    public static String getAppId() {
        return GameSdk.config == null ? "" : GameSdk.config.appId;
    }

    /** The game SDK's check that it has the app's context; the Application sets it here before any page. */
    public static void ensureInitialized() {
        // Only the context is checked, so application and appConfig may still be unset when this
        // passes.
        if (context == null) {
            throw new IllegalStateException("AppContext is not initialized");
        }
    }

    /** The game SDK's image loader. */
    public static GameImageLoader imageLoader = new GameImageLoader();

    /** The game account's id; this build signs no game account in, so it is 0. */
    public static long getAccountId() {
        return 0L;
    }

    /** Name of the game SDK's switch for web page load reports. */
    public static String getReportSwitch() {
        return "webview_load_report";
    }
}
