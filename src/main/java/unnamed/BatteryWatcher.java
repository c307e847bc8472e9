/*
 * Maps each settings event code to its system settings key and, on watch, registers a main-thread
 * ContentObserver on that key's URI that passes the code to the Callback. keyFor feeds watch, and
 * ChargeStateMonitor.uriFor picks the System, Secure or Global URI for the key. Observers stay in
 * a list until unwatchAll unregisters and drops them all, so a caller pairs its watch calls with
 * one unwatchAll.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the system settings behind the settings events (brightness, screen timeout, Wi-Fi,
 * Bluetooth, mobile data, location, airplane mode, auto-rotate, haptic feedback) and reports each
 * change under its ChargeStateMonitor event code.
 */
public class BatteryWatcher {

    /** Told the event code of a changed setting. */
    public interface Callback {
        void onSettingChanged(int event);
    }

    public final ContentResolver resolver;
    public final Callback callback;
    /**
     * Every observer registered by watch, in order; unwatchAll walks this list, so an observer
     * kept out of it would never be unregistered.
     */
    public final List<ContentObserver> observers = new ArrayList<>();

    public BatteryWatcher(ContentResolver resolver, Callback callback) {
        this.resolver = resolver;
        this.callback = callback;
    }

    /** The settings key of an event code, or null for codes without one. */
    public static String keyFor(int event) {
        // Codes such as ACTION_AUTO_SYNC or ACTION_BATTERY_CHANGED fall to the default and give
        // null, which makes watch return false without registering anything.
        switch (event) {
            case ChargeStateMonitor.ACTION_BRIGHTNESS:
                return Settings.System.SCREEN_BRIGHTNESS;
            case ChargeStateMonitor.ACTION_BRIGHTNESS_MODE:
                return Settings.System.SCREEN_BRIGHTNESS_MODE;
            case ChargeStateMonitor.ACTION_SCREEN_TIMEOUT:
                return Settings.System.SCREEN_OFF_TIMEOUT;
            case ChargeStateMonitor.ACTION_WIFI:
                return Settings.Global.WIFI_ON;
            case ChargeStateMonitor.ACTION_BLUETOOTH:
                return Settings.Global.BLUETOOTH_ON;
            case ChargeStateMonitor.ACTION_MOBILE_DATA:
                return "mobile_data";
            case ChargeStateMonitor.ACTION_LOCATION:
                return Settings.Secure.LOCATION_MODE;
            case ChargeStateMonitor.ACTION_AIRPLANE_MODE:
                return Settings.Global.AIRPLANE_MODE_ON;
            case ChargeStateMonitor.ACTION_AUTO_ROTATE:
                return Settings.System.ACCELEROMETER_ROTATION;
            case ChargeStateMonitor.ACTION_HAPTIC_FEEDBACK:
                return Settings.System.HAPTIC_FEEDBACK_ENABLED;
            default:
                return null;
        }
    }

    /** Starts watching the setting of event; false when the event has no setting. */
    public boolean watch(final int event) {
        String key = keyFor(event);
        if (key == null) {
            return false;
        }
        Uri uri = ChargeStateMonitor.uriFor(key);
        // Each call makes a new observer, so watching the same code twice delivers every change
        // twice until unwatchAll; the main-looper handler puts onChange on the main thread.
        ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                callback.onSettingChanged(event);
            }
        };
        // Passing false for notifyForDescendants means only this exact settings URI is watched.
        resolver.registerContentObserver(uri, false, observer);
        observers.add(observer);
        return true;
    }

    public void unwatchAll() {
        for (ContentObserver observer : observers) {
            resolver.unregisterContentObserver(observer);
        }
        observers.clear();
    }
}
