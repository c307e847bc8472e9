/*
 * Chooses a device-settings implementation once, at construction, and forwards every settings
 * query to it. The constructor scans /proc/cpuinfo for a hardware line naming one of four listed
 * chips. On a match, a system property decides whether the dual-SIM variant is used. With no
 * match, or if the file cannot be read, the default variant is used.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class PlatformSelector implements SettingsReader, SettingsWriter {
    public DeviceSettings delegate = null;
    public static PlatformSelector instance;

    public PlatformSelector(Context context) {
        BufferedReader reader = null;
        boolean mediaTekDualSim = false;
        String s = null;
        // The hardware value must equal one of these names exactly after lowercasing and trimming.
        // For example, "mt6577" matches, but "mt6577t" does not.
        String[] platforms = new String[4];
        platforms[0] = "mt6575";
        platforms[1] = "mt6573";
        platforms[2] = "mt6577";
        platforms[3] = "mt6589";
        try {
            FileReader fileReader = new FileReader("/proc/cpuinfo");
            reader = new BufferedReader(fileReader);
            while ((s = reader.readLine()) != null) {
                s = s.toLowerCase();
                if (s.contains("hardware")) {
                    // Any line containing "hardware" is checked. For "hardware\t: mt6589", the
                    // second part trims to "mt6589". A line with no colon gives one part and is
                    // skipped.
                    String[] parts = s.split(":");
                    if ((parts != null) && (parts.length >= 2)) {
                        for (int i = 0; i < platforms.length; i++) {
                            if (platforms[i].equals(parts[1].toLowerCase().trim())) {
                                // stays set if reading the property fails
                                mediaTekDualSim = true;
                                // parseBoolean yields true only for the text "true" in any case.
                                // Anything else, including null, gives false.
                                mediaTekDualSim = Boolean.parseBoolean(SystemPropertyReader.get("ro.mediatek.gemini_support"));
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        } finally {
            // The reader is closed whether scanning finished or failed, and any error from close
            // is ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        // The variant is chosen only here, so every later call goes to the delegate picked at
        // construction.
        delegate = mediaTekDualSim ? new MtkDeviceSettings(context) : new DefaultDeviceSettings(context);
    }

    @Override
    public boolean isAirplaneModeOn() {
        return this.delegate.isAirplaneModeOn();
    }

    @Override
    public int getWifiState() {
        return this.delegate.getWifiState();
    }

    @Override
    public int getScreenTimeout() {
        return this.delegate.getScreenTimeout();
    }

    @Override
    public boolean isAutoRotateOn() {
        return this.delegate.isAutoRotateOn();
    }

    @Override
    public boolean isGpsEnabled() {
        return this.delegate.isGpsEnabled();
    }

    @Override
    public int getBluetoothState() {
        return this.delegate.getBluetoothState();
    }

    @Override
    public boolean isAutoSyncEnabled() {
        return this.delegate.isAutoSyncEnabled();
    }

    @Override
    public boolean isRingVolumeOn() {
        return this.delegate.isRingVolumeOn();
    }

    @Override
    public boolean isVibrateWhenRinging() {
        return this.delegate.isVibrateWhenRinging();
    }

    @Override
    public int getHapticFeedback() {
        return this.delegate.getHapticFeedback();
    }

    @Override
    public int getBrightnessPercent() {
        return this.delegate.getBrightnessPercent();
    }

}
