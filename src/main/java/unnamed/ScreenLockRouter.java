/*
 * Turns page class names into explicit intents for the app's own package and starts them from the
 * application context. route also knows a special home target, and start failures are logged
 * instead of thrown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Builds intents for the lock-screen and pop-up pages, which are addressed by class name.
 */
public class ScreenLockRouter {

    /**
     * Returns an intent for the activity of this class name in the app's package, or null when
     * the name is empty or no such activity is declared.
     */
    public static Intent buildIntent(Context context, String className) {
        if (context == null || className == null || className.isEmpty()) {
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), className);
        // resolveActivity returns null when no declared activity matches, so an unknown name
        // yields null here instead of an ActivityNotFoundException at start time.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }

    /**
     * Leaves for the given page: AdConstants.HOME_ROUTE goes to the launcher's home screen, any
     * other value is the class name of a page of the app. A page that is not declared is ignored.
     */
    public static void route(String target) {
        Context context = AppContext2.application;
        Intent intent;
        if (AdConstants.HOME_ROUTE.equals(target)) {
            // HOME_ROUTE is checked first because it is not a class name; buildIntent would reject
            // it.
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        } else {
            intent = buildIntent(context, target);
        }
        if (intent == null) {
            return;
        }
        // Starting from the application context rather than an activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Logger.log("lock_screen", "route failed", target, e);
        }
    }

    /** Opens the page of intent from outside any page (a new task). */
    public static void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppContext2.application.startActivity(intent);
        } catch (RuntimeException e) {
            Logger.log("lock_screen", "start failed", intent, e);
        }
    }
}
