/*
 * Saves the system brightness and brightness mode through SpHelper, switches to manual mode and
 * lowers the brightness; restore writes both back. The saved brightness doubles as the applied
 * flag: -1 or absent means nothing is saved, and 0 or more means night mode is in force. Because
 * of that flag, apply never saves the dimmed level over the real one.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Applies night mode by dimming the screen (manual brightness 20 of 255) and puts the user's
 * brightness back afterwards; it needs the write-settings permission and does nothing without it.
 */
public class NightModeController {
    public static final int NIGHT_BRIGHTNESS = 20;
    public static final String KEY_SAVED_BRIGHTNESS = "night_mode_saved_brightness";
    public static final String KEY_SAVED_MODE = "night_mode_saved_brightness_mode";

    public final Context context;

    public NightModeController(Context context) {
        this.context = context;
    }

    public boolean canWriteSettings() {
        // Below Android 6.0 the manifest permission alone allows writing system settings, so the
        // runtime check applies only from M on.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    /** Saves the brightness and dims the screen; false when not allowed or already applied. */
    public boolean apply() {
        // Refusing while a value is saved keeps a second apply from storing 20 as the user's
        // brightness.
        if (!canWriteSettings() || SpHelper.getInt(KEY_SAVED_BRIGHTNESS, -1) >= 0) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        // Defaults: 128 when the brightness setting is missing, manual mode when the mode is
        // missing.
        int brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128);
        int mode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        SpHelper.putInt(KEY_SAVED_BRIGHTNESS, brightness);
        SpHelper.putInt(KEY_SAVED_MODE, mode);
        // Manual mode is set first, because in automatic mode the system would keep changing the
        // brightness.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // Math.min never raises the brightness: a user at 10 stays at 10, and a user at 200 drops
        // to 20.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, Math.min(brightness, NIGHT_BRIGHTNESS));
        return true;
    }

    /** Puts the saved brightness back, if one is saved. */
    public void restore() {
        int brightness = SpHelper.getInt(KEY_SAVED_BRIGHTNESS, -1);
        // Without the permission the saved value is kept, so a later restore that has permission
        // can still put it back.
        if (brightness < 0 || !canWriteSettings()) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                SpHelper.getInt(KEY_SAVED_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL));
        // Clearing to -1 last marks nothing as saved, so the next apply may save again.
        SpHelper.putInt(KEY_SAVED_BRIGHTNESS, -1);
    }
}
