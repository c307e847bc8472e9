/*
 * Reads device values for the ad requests through one shared cache keyed by name. Each getter
 * passes a Reader to cached, which returns the stored value when allowed; otherwise it runs the
 * reader, turns an exception or null into "" and stores the result. IMEI and IMSI are never read
 * and always come back as "". Brand and model come straight from Build and are not cached.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Device identifiers sent with the ad network's requests. With cached true a value read before is
 * reused. Identifiers the platform withholds come back as "".
 */
public class DeviceInfo {
    /**
     * Shared by all getters and only touched inside cached, which holds the class lock; an empty
     * value is stored like any other.
     */
    public static final Map<String, String> cache = new HashMap<>();

    /**
     * With useCache false the reader always runs, but its result still replaces the stored one, so
     * a later cached call sees the fresh value. Because "" is cached too, a failed read is not
     * retried while callers pass true.
     */
    public static synchronized String cached(String key, boolean useCache, Reader reader) {
        if (useCache && cache.containsKey(key)) {
            return cache.get(key);
        }
        String value;
        try {
            value = reader.read();
        } catch (Throwable e) {
            value = null;
        }
        if (value == null) {
            value = "";
        }
        cache.put(key, value);
        return value;
    }

    /** The first IPv4 address of a network interface that is up. */
    public static String getIp(boolean useCache) {
        return cached("ip", useCache, new Reader() {
            @Override
            public String read() throws Exception {
                // Skips interfaces that are down and loopback ones, and the first IPv4 address
                // found wins; any exception during the scan is caught by cached and yields "".
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (!ni.isUp() || ni.isLoopback()) {
                        continue;
                    }
                    for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                        if (address instanceof Inet4Address) {
                            return address.getHostAddress();
                        }
                    }
                }
                return "";
            }
        });
    }

    public static String getAndroidId() {
        // Always uses the cache, so the settings are queried at most once per process, even when
        // that first read fails.
        return cached("android_id", true, new Reader() {
            @Override
            public String read() {
                return Settings.Secure.getString(AppContext2.application.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        });
    }

    /** Apps may not read the IMEI on current Android versions. */
    public static String getImei(boolean useCache) {
        return "";
    }

    /** Apps may not read the IMSI on current Android versions. */
    public static String getImsi(boolean useCache) {
        return "";
    }

    /** Name of the mobile network operator. */
    public static String getCarrier(boolean useCache) {
        return cached("carrier", useCache, new Reader() {
            @Override
            public String read() {
                TelephonyManager tm = (TelephonyManager) AppContext2.application.getSystemService(Context.TELEPHONY_SERVICE);
                // A missing telephony service gives "" rather than an exception.
                return tm == null ? "" : tm.getNetworkOperatorName();
            }
        });
    }

    /** The vendor's sales code (system property ro.csc.sales_code). */
    public static String getCsc(boolean useCache) {
        return cached("csc", useCache, new Reader() {
            @Override
            public String read() {
                return AppContext2.getSystemProperty("ro.csc.sales_code");
            }
        });
    }

    public interface Reader {
        String read() throws Exception;
    }

    /** The device id the game SDK sends: the Android id. */
    public static String getDeviceId(android.app.Application application) {
        return getAndroidId();
    }

    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /** The maker's system (ROM) name and version, and its build code when known. */
    public static class RomInfo {
        public final String name;
        public final String version;
        public final String code;

        public RomInfo(String name, String version, String code) {
            this.name = name;
            this.version = version;
            this.code = code;
        }
    }
}
