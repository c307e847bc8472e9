// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.utils) DeviceInfo2, which no registry serves.
package cn.jiguang.jmlinksdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Facts about the device and app that go into requests and events. */
public class DeviceInfo2 {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static String getOsType() {
        return "android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static String getAppVersion(Context ctx) {
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The Android id of the device for this app. */
    public static String getDeviceId(Context ctx) {
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** MD5 of the facts a link click and the app's first start share: brand, model, OS version, screen. */
    public static String getFingerprint(Context ctx) {
        String text = getBrand() + "|" + getModel() + "|" + getOsVersion() + "|" + getScreenResolution(ctx);
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static DisplayMetrics metrics(Context ctx) {
        return (ctx != null ? ctx : context).getResources().getDisplayMetrics();
    }

    /** "width*height" in pixels. */
    public static String getScreenResolution(Context ctx) {
        DisplayMetrics m = metrics(ctx);
        return m.widthPixels + "*" + m.heightPixels;
    }

    public static float getPixelRatio(Context ctx) {
        return metrics(ctx).density;
    }

    public static float getDensity(Context ctx) {
        return metrics(ctx).density;
    }

    public static int getScreenWidth(Context ctx, int defaultValue) {
        try {
            return metrics(ctx).widthPixels;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int getScreenHeight(Context ctx, int defaultValue) {
        try {
            return metrics(ctx).heightPixels;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** Total memory in bytes. */
    public static long getMemory(Context ctx) {
        ActivityManager manager = (ActivityManager) (ctx != null ? ctx : context).getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem;
    }

    /** The device's IPv4 addresses, loopback left out. */
    public static List<String> getLocalIps() {
        List<String> ips = new ArrayList<>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        ips.add(address.getHostAddress());
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return ips;
    }

    /** The first of getLocalIps, or "". */
    public static String getLocalIp() {
        List<String> ips = getLocalIps();
        return ips.isEmpty() ? "" : ips.get(0);
    }
}
