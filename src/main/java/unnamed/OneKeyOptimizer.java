/*
 * Checks for and pins two launcher shortcuts, cooling and speed-up, through ShortcutManager. Both
 * paths run the same steps. They report "exists" at once if the labelled shortcut is present and
 * report "failed" when pinning is unsupported. Otherwise they build the ShortcutInfo, register the
 * result callback in ShortcutRegistry, save the key in preferences and send the pin request with a
 * broadcast to ShortcutInOReceiver. The result callback takes its three flags in the order failed,
 * added, exists.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.power.sjsdzj1sdlja.R;
import com.talrobex.battery.business.clean.MemoryBoostActivity;
import com.talrobex.battery.business.shortcus.OptimizeOnLauncherActivity;
import com.talrobex.battery.business.shortcus.ShortcutInOReceiver;

/**
 * The one-key speed-up and cooling desktop shortcuts.
 */
public class OneKeyOptimizer {

    /** True when the one-key speed-up shortcut is on the launcher. */
    public static boolean isSpeedUpDone() {
        return AppContext2.hasShortcut(AppContext2.application,
                AppContext2.application.getString(R.string.toolbox_one_key_speed));
    }

    /** True when the one-key cooling shortcut is on the launcher. */
    public static boolean isCoolingDone() {
        return AppContext2.hasShortcut(AppContext2.application,
                AppContext2.application.getString(R.string.toolbox_one_key_cooling));
    }

    /**
     * Asks the launcher to pin the one-key cooling shortcut. The callback hears the outcome: at
     * once when the shortcut exists or pinning is unsupported, otherwise through
     * ShortcutInOReceiver once the launcher has added it.
     */
    public static void run(ShortcutRegistry.Callback callback) {
        Context context = AppContext2.application;
        String label = context.getString(R.string.toolbox_one_key_cooling);
        // Already pinned: reports failed=false, added=false, exists=true and sends no request.
        if (isCoolingDone()) {
            callback.onResult(false, false, true);
            return;
        }
        // Pin requests need API 26. Below that the manager stays null, and the same unsupported
        // path is taken as when the launcher cannot pin.
        ShortcutManager manager = Build.VERSION.SDK_INT >= 26
                ? context.getSystemService(ShortcutManager.class) : null;
        if (manager == null || !manager.isRequestPinShortcutSupported()) {
            callback.onResult(true, false, false);
            return;
        }
        // The shortcut ID; its hash code is also the key under which the callback is registered.
        String key = "one_key_cooling";
        Intent target = new Intent(context, OptimizeOnLauncherActivity.class).setAction(Intent.ACTION_MAIN);
        ShortcutInfo info = new ShortcutInfo.Builder(context, key)
                .setShortLabel(label)
                .setIcon(Icon.createWithResource(context, R.drawable.icon_phone_cool))
                .setIntent(target)
                .build();
        // The callback and the saved key are set before the request, so both are in place when the
        // launcher's broadcast arrives. Both paths write the same preference key, so a later
        // request overwrites the key an earlier one saved.
        ShortcutRegistry.getInstance().callbacks.put(key.hashCode(), callback);
        SpHelper.putString("sp_shortcut_temp_2save_key", key);
        // Request code 0 here and 1 in the speed-up path keep the two broadcast PendingIntents
        // apart; with equal request codes the otherwise identical intents would resolve to one.
        PendingIntent added = PendingIntent.getBroadcast(context, 0,
                new Intent(context, ShortcutInOReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        manager.requestPinShortcut(info, added.getIntentSender());
    }

    /**
     * The button of OneKeyShortCutActivity: asks the launcher to pin the cooling shortcut (null)
     * or the speed-up shortcut (a value) and toasts the outcome.
     */
    public static void launch(Boolean speedUp) {
        // Checks exists first, then failed, then added; a result with all three false shows no
        // toast.
        ShortcutRegistry.Callback toast = new ShortcutRegistry.Callback() {
            @Override
            public void onResult(boolean failed, boolean added, boolean exists) {
                if (exists) {
                    AppContext2.toastRes(R.string.shortcut_exists);
                } else if (failed) {
                    AppContext2.toastRes(R.string.shortcut_unsupported);
                } else if (added) {
                    AppContext2.toastRes(R.string.shortcut_added);
                }
            }
        };
        // Only null selects cooling; any non-null value, Boolean.FALSE included, pins the speed-up
        // shortcut.
        if (speedUp == null) {
            run(toast);
            return;
        }
        Context context = AppContext2.application;
        if (isSpeedUpDone()) {
            toast.onResult(false, false, true);
            return;
        }
        ShortcutManager manager = Build.VERSION.SDK_INT >= 26
                ? context.getSystemService(ShortcutManager.class) : null;
        if (manager == null || !manager.isRequestPinShortcutSupported()) {
            toast.onResult(true, false, false);
            return;
        }
        // Same steps as in run, with the speed-up ID, MemoryBoostActivity as target and request
        // code 1.
        String key = "one_key_speed";
        Intent target = MemoryBoostActivity.newIntent().setAction(Intent.ACTION_MAIN);
        ShortcutInfo info = new ShortcutInfo.Builder(context, key)
                .setShortLabel(context.getString(R.string.toolbox_one_key_speed))
                .setIcon(Icon.createWithResource(context, R.drawable.icon_clean_memory))
                .setIntent(target)
                .build();
        ShortcutRegistry.getInstance().callbacks.put(key.hashCode(), toast);
        SpHelper.putString("sp_shortcut_temp_2save_key", key);
        PendingIntent added = PendingIntent.getBroadcast(context, 1,
                new Intent(context, ShortcutInOReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        manager.requestPinShortcut(info, added.getIntentSender());
    }
}
