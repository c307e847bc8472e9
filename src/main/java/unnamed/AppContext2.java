/*
 * Static helper hub for an Android app. It keeps process-wide references in static fields
 * (application, context, config, the current toast) and offers helpers for screen metrics, network
 * state, package queries, APK install, file and text I/O, size formatting, coloured spans, toasts
 * and per-day counters stored through SpHelper. Most helpers read the static application field
 * directly, so it must be assigned before they run or they throw NullPointerException. Every toast
 * helper goes through showToast, which shares the single toast field: each new toast cancels the
 * last one and, on older Android versions, has its internal handler wrapped. Installing runs
 * through a chain of overloads, each adding one default argument, down to installApkVerified. Many
 * readers and formatters catch failures and return "", 0, -1, false or an empty list instead of
 * throwing.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Process;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppContext2 {
    /**
     * Cache for isBenchmarkInstalled: null until that method first runs, then it holds that answer
     * for the rest of the process.
     */
    public static Boolean benchmarkInstalled;
    /**
     * Process-wide Application used by most helpers here for system services, the package manager,
     * startActivity and string lookup; it must be set before any of them is called.
     */
    public static Application application;
    /**
     * Among the methods here, only dpToPxStatic reads this field; the other methods that take a
     * context use their own parameter, which hides this field.
     */
    public static Context context;
    public static Handler handler;
    /**
     * Supplies packageName, from which installApkVerified builds the FileProvider authority.
     */
    public static AppConfig2 appConfig;
    public static AppState helper;
    /**
     * Most recent toast from showToast; it is cancelled before the next one is shown, so toasts
     * from here never stack up.
     */
    public static Toast toast;
    /**
     * Reflected checkOp method, looked up once by hasUsageStatsPermission and reused on later
     * calls.
     */
    public static Method checkOpMethod;

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the framework has no such dimen, and the method then
        // returns 0 px rather than throwing.
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        return identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
    }

    public static int getScreenWidth(Context context) {
        // "window" is the string value of Context.WINDOW_SERVICE; the width comes from the default
        // display and is in pixels.
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        return windowManager.getDefaultDisplay().getWidth();
    }

    public static String getNetworkGeneration() {
        // Type 0 is ConnectivityManager.TYPE_MOBILE, so only the mobile network's info is read,
        // even while Wi-Fi is active.
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService("connectivity");
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(0);
        String cellularType = "";
        // No mobile network info gives an empty string, the same result as an unrecognised
        // subtype.
        if (networkInfo == null) {
            return "";
        }
        int subtype = networkInfo.getSubtype();
        Logger.info("lds_5g", "getCellularType()", Integer.valueOf(subtype));
        // Maps the numeric subtype to a generation label; 18 and 20 are matched as literal numbers
        // and labelled 4G and 5G as written.
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                cellularType = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                cellularType = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case 18:
                cellularType = "4G";
                break;
            case 20:
                cellularType = "5G";
                break;
            default:
                // Unknown subtype: fall back to the subtype's name, which counts as 3G only when
                // it equals one of three names ignoring case; for example "wcdma" gives "3G" and
                // "unknown" leaves "". A null name never matches, because equalsIgnoreCase(null)
                // is false.
                String subtypeName = networkInfo.getSubtypeName();
                Collection<String> stringCollection = Arrays.asList(new String[]{"SCDMA", "WCDMA", "CDMA2000"});

                boolean contains = false;
                if (!isCollectionEmpty(stringCollection)) {
                    Iterator<String> it = stringCollection.iterator();
                    // Stops at the first match or when the iterator runs out, so afterwards
                    // contains records whether any name matched.
                    do {
                        if (!it.hasNext()) {
                            break;
                        }
                        contains = it.next().equalsIgnoreCase(subtypeName);
                    } while (!contains);
                }
                if (contains) {
                    cellularType = "3G";
                }
                break;
        }

        return cellularType;

    }

    public static ComponentName getTopActivity() {
        ActivityManager activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the top task; since Android 5.0 getRunningTasks may report only this app's
        // own tasks, and an empty list makes the method return null.
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
        if (!isCollectionEmpty(taskInfo)) {
            return taskInfo.get(0).topActivity;
        }
        return null;
    }

    public static boolean isBenchmarkInstalled() {
        if (benchmarkInstalled == null) {
            // The lookup runs once; later calls return the cached Boolean without asking the
            // package manager again.
            benchmarkInstalled = isPackageInstalled("com.talrobex.benchmark");
        }
        return benchmarkInstalled;
    }

    public static void setStatusBarColor(final Activity activity, int colorRes) {
        // colorRes is a color resource id, resolved through ContextCompat before it is applied,
        // not a packed ARGB value.
        int color = ContextCompat.getColor(activity, colorRes);
        activity.getWindow().setStatusBarColor(color);
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Looks only at the active network; no active network means false.
        return (networkInfo != null && networkInfo.isAvailable());
    }

    public static boolean isAppInForeground() {
        String packageName = application.getPackageName();
        ComponentName topActivity = getTopActivity();
        // True only when the top activity's package equals this app's; when no top activity is
        // found the result is false.
        return packageName != null && topActivity != null && TextUtils.equals(packageName, topActivity.getPackageName());
    }

    // Replaces the toast's internal handler on Android 7.1 and below.
    public static void wrapToastHandler(Toast toast) {
        // All of the reflection on the toast's private fields is guarded; any failure is only
        // logged, and the toast is then shown with its handler unchanged.
        try {
            if (toast == null) return;

            // Only API 25 (Android 7.1) and below go on to wrap the handler.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) return;


            Field mTNField = Toast.class.getDeclaredField("mTN");
            mTNField.setAccessible(true);
            Object mTNInstance = mTNField.get(toast);
            if (mTNInstance == null) return;

            Field mHandlerField = mTNInstance.getClass().getDeclaredField("mHandler");
            mHandlerField.setAccessible(true);
            Object mHandlerInstance = mHandlerField.get(mTNInstance);
            if (mHandlerInstance == null) return;

            // The toast's original handler is passed to WrappedHandler, and that wrapper is stored
            // back into the same field of the toast's TN object.
            mHandlerField.set(mTNInstance, new WrappedHandler(mHandlerInstance));
        } catch (Throwable e) {
            Logger.log(Logger.LogLevel.ERROR, "WrapToastHandler", "hook exception, ", e);
        }
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            // Only the lookup's success matters; NameNotFoundException means not installed, while
            // any other exception reaches the caller.
            application.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    public static boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // False when offline or when the active network is of any other type, such as mobile.
        return (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Tells whether any activity can open the usage-access settings screen, so callers can check
     * before launching it; a failing query counts as false.
     */
    public static boolean hasUsageAccessSettings(Context context) {
        final Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = null;
        try {
            list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (Throwable ignored) {
        }
        return list != null && !list.isEmpty();
    }

    public static boolean launchPackage(final String packageName) {
        final PackageManager packageManager = application.getPackageManager();
        // Null when the package is not installed or has no launcher activity; that case is logged
        // and reported as false.
        final Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);

        if (launchIntentForPackage == null) {
            Logger.warn("ApkUtil", "getLaunchIntentForPackage " + packageName + ", is null");
            return false;
        }

        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // Application, which is not an Activity context.
            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            application.startActivity(launchIntentForPackage);
            return true;
        } catch (Throwable e) {
            Logger.log(Logger.LogLevel.WARN, "ApkUtil", Strings.concat("launchPackage ", packageName, " failed"), e);
        }

        return false;
    }

    public static int getScreenWidthDp(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        // Pixel width converted with pxToDp; for example 1080 px at density 3.0 gives 360 dp.
        return pxToDp(context, (float) windowManager.getDefaultDisplay().getWidth());
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard is showing or input is otherwise restricted by it.
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    public static boolean deleteFileByPath(String path) {
        // A null or empty path gives false; otherwise deleteFile decides, which also counts a
        // missing file as success.
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    public static int getDaysBetween(long timeMillisStart, long timeMillisEnd) {
        // Both times are snapped to local midnight before subtracting, so 23:00 and 01:00 the next
        // day are 1 day apart. Rounding, not truncation, absorbs a 23- or 25-hour day around a DST
        // change (23 h → 0.958 → 1), and abs makes the order of the arguments irrelevant.
        return (int) Math.round(Math.abs(startOfDay(timeMillisEnd) - startOfDay(timeMillisStart)) / 86400000.0);
    }


    // The stored value is the show count times 1000 plus the day of year.
    public static void updateFunctionGuideTime() {
        Calendar c = Calendar.getInstance();
        int today = c.get(Calendar.DAY_OF_YEAR);
        int saveTime = SpHelper.getInt("sp_key_function_guide_time", 0);
        // Example: a stored 2045 splits into day 45 and count 2.
        int saveDay = saveTime % 1000;
        int saveTimes = saveTime / 1000;
        if (saveDay != today) {
            // On a new day the count restarts at 1, so day 46 stores 1046.
            SpHelper.putInt("sp_key_function_guide_time", today + 1000, null);
        } else {
            // On the same day the count goes up by one: 2045 becomes 3045.
            SpHelper.putInt("sp_key_function_guide_time", (saveTimes + 1) * 1000 + today, null);
        }
    }

    public static long startOfDay(long timeMills) {
        // Uses the default time zone, so the result is local midnight of the day that holds
        // timeMills.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeMills);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    public static void showToastById(int resId) {
        showToast(application, application.getString(resId), Toast.LENGTH_SHORT);
    }

    public static boolean isCleanFunctionRecentlyUsed(int function) {
        // The key is built by appending the function id to a fixed prefix, the same key
        // getCleanFunctionUseDate reads; a function never recorded defaults to 0 and so counts as
        // not recent.
        long functionDate = SpHelper.getLong("sp_key_clean_function_use_date_prefix" + function,
                0L);
        long current = System.currentTimeMillis();
        // Recent means less than 600000 ms (10 minutes) ago; a stored time in the future gives a
        // negative difference and also counts as recent.
        return current - functionDate < 10 * 60 * 1000;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing power service counts as screen off.
        return pm != null && pm.isInteractive();
    }

    /**
     * Pins the intent to the first matching activity, in the order the package manager returns
     * them; when nothing matches, the intent comes back unchanged.
     */
    public static Intent resolveActivityIntent(Intent intent) {
        PackageManager packageManager = application.getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (!isCollectionEmpty(resolveInfoList) && resolveInfoList.size() >= 1) {
            ActivityInfo activity = resolveInfoList.get(0).activityInfo;
            intent.setClassName(activity.packageName, activity.name);
            // setFlags replaces every flag the caller set with NEW_TASK alone, which lets the
            // intent be started from the Application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Nullable
    public static JSONObject getConditionConfigs() {
        // Reads from the SpHelper store named "sp_mm_ad_times"; an empty value or malformed JSON
        // gives null.
        String s = SpHelper.getString("key_condition_configs", "", "sp_mm_ad_times");

        if (TextUtils.isEmpty(s)) {
            return null;
        }

        try {
            return new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean hasShortcut(Context context, String appName) {
        boolean result = false;
        try {
            // Finds a settings provider whose permissions match a naming pattern, then queries its
            // favorites table for rows whose title equals appName.
            String authority = findSettingsAuthority(context);
            Logger.debug("ShortCutUtil", "authority=" + authority);
            final Uri CONTENT_URI = Uri.parse("content://" + authority
                + "/favorites?notify=true");
            Cursor c = context.getContentResolver().query(CONTENT_URI, new String[]{"title",
                "iconResource"}, "title=?", new String[]{appName}, null);

            // Any matching row means the shortcut exists; the cursor is closed on both branches.
            if (c != null && c.getCount() > 0) {
                result = true;
                Logger.debug("ShortCutUtil", "shortcut already exist");
                c.close();
            } else if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("ShortCutUtil", "shortcut exception");
        }
        if (!result) {
            Logger.debug("ShortCutUtil", "shortcut not exist");
        }
        return result;
    }

    public static boolean hasInstalledPackage(Context context, String name) {
        try {
            // Scans every installed package and compares names, rather than asking for the one
            // package as isPackageInstalled does; any exception gives false.
            List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
            if (packageInfos != null) {
                for (int i = 0; i < packageInfos.size(); i++) {
                    if (TextUtils.equals(packageInfos.get(i).packageName, name)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(Logger.LogLevel.WARN, null, null, e);
        }

        return false;
    }

    public static int pxToDp(Context context, float px) {
        // Adding 0.5 before the int cast rounds half up for positive values: 100 px at density
        // 2.625 is 38.1, which becomes 38.
        return (int) ((px / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static String findSettingsAuthority(Context context) {
        // GET_PROVIDERS fills each PackageInfo's providers array, which the loop below inspects.
        List<PackageInfo> list = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);


        if (list == null) {
            return null;
        }

        for (PackageInfo packageInfo : list) {
            ProviderInfo[] providers = packageInfo.providers;

            if (providers == null) {
                continue;
            }

            for (ProviderInfo providerInfo : providers) {
                if (providerInfo == null) {
                    continue;
                }

                String readPermission = providerInfo.readPermission;
                String writePermission = providerInfo.writePermission;

                // A provider must declare both a read and a write permission to be considered.
                if (readPermission == null || writePermission == null) {
                    continue;
                }

                // Matches names such as com.x.permission.READ_SETTINGS; the first provider, in
                // installed-package order, that matches both patterns wins, and null means none
                // did.
                boolean r = readPermission.startsWith("com.")
                    && readPermission.endsWith(".permission.READ_SETTINGS");

                boolean w = writePermission.startsWith("com.")
                    && writePermission.endsWith(".permission.WRITE_SETTINGS");

                if (r && w) {
                    return providerInfo.authority;
                }
            }
        }

        return null;
    }

    public static void showToast(@NonNull Context ctx, @NonNull String message, int duration) {
        // The previous toast is cancelled before the empty check, so an empty message just clears
        // the toast on screen.
        if (toast != null) {
            toast.cancel();
        }

        if (TextUtils.isEmpty(message)) {
            return;
        }

        toast = Toast.makeText(ctx, message, duration);
        // Wrapped before show so the replaced handler is in place when the toast is displayed.
        wrapToastHandler(toast);

        toast.show();
    }

    public static <E> boolean isCollectionEmpty(Collection<E> collection) {
        return collection == null || collection.isEmpty();
    }

    public static  <E> boolean isArrayEmpty(E[] array) {
        return null == array || array.length == 0;
    }

    public static <E> ArrayList<E> newArrayList(E... elements) {
        // Capacity is about 110% of the element count plus 5, using integer math: 10 elements
        // gives 16 and 0 elements gives 5.
        int capacity = elements.length * 110 / 100 + 5;
        ArrayList<E> list = new ArrayList<>(capacity);
        Collections.addAll(list, elements);
        return list;
    }

    public static boolean installPackage(String path) {
        Logger.debug("installPackage", path);
        // A null packageName skips the name match in installApkVerified, but the archive must
        // still parse.
        return installApk(path, null);
    }

    public static boolean installApk(String path, String packageName) {
        // installer=true means the install intent does not ask the installer to return a result.
        return installApkChecked(path, packageName, true);
    }

    public static boolean installApkChecked(String path, String packageName, boolean installer) {
        // Always turns on archive verification.
        return installApkVerified(path, packageName, installer, true);
    }

    /**
     * A null filter returns the full list; any exception gives a new empty list rather than null.
     */
    public static List<PackageInfo> getInstalledPackages(final ActionFunction<PackageInfo, Boolean> filter) {
        try {
            List<PackageInfo> packages = application.getPackageManager().getInstalledPackages(0);

            if (filter != null) {
                return filterList(packages, filter);
            }
            return packages;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static <E> List<E> filterList(Collection<E> toFilter, final ActionFunction<E, Boolean> filter) {
        List<E> result = new ArrayList<>();
        for (E element : toFilter) {
            // The filter must return a non-null Boolean for every element, since unboxing null
            // throws NullPointerException.
            if (filter.apply(element).booleanValue()) {
                result.add(element);
            }
        }
        return result;
    }

    public static long getAvailableSpace(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                StatFs stat = new StatFs(path);
                // The block size is widened to long before multiplying, so 4096 bytes × 1,000,000
                // blocks gives 4,096,000,000 and does not overflow int; an empty path or a StatFs
                // failure gives 0.
                return (long) stat.getBlockSize() * stat.getAvailableBlocks();
            } catch (Throwable e) {
                return 0;
            }
        }
        return 0;
    }

    public static long getTotalSpace(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                StatFs statFs = new StatFs(path);
                // Same long widening as getAvailableSpace, using the total block count instead.
                return (long) statFs.getBlockSize() * statFs.getBlockCount();
            } catch (Throwable e) {
                return 0;
            }
        }
        return 0;
    }

    public static DialogBuilder.Callback createProxy(DialogBuilder.Callback callback) {
        // The proxy implements only the interfaces the callback's own class declares directly,
        // because getInterfaces skips inherited ones; that class must list DialogBuilder.Callback
        // itself, or this cast throws ClassCastException. Every call is routed through
        // ProxyHandler.
        return (DialogBuilder.Callback) Proxy.newProxyInstance(DialogBuilder.class.getClassLoader(),
                callback.getClass().getInterfaces(), new ProxyHandler(callback));
    }

    public static String getSystemProperty(String propName) {
        String line;
        try {
            // android.os.SystemProperties is a hidden framework class reached by reflection; any
            // failure is logged and gives "".
            Class sysClass = Class.forName("android.os.SystemProperties");
            Method get = sysClass.getDeclaredMethod("get", String.class);
            line = (String) get.invoke(null, propName);
        } catch (Throwable t) {
            Logger.info("SystemProperties", "get", propName, t);
            line = "";
        }
        return line;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        // Pixel height of the default display, found the same way as getScreenWidth.
        return windowManager.getDefaultDisplay().getHeight();
    }

    public static boolean installApkVerified(String path, String packageName, boolean installer, boolean verifyIdentity) {
        // The path must name an existing file that is not a directory; nothing else about its
        // content is checked here.
        if (TextUtils.isEmpty(path) || !isApkFile(path)) {
            return false;
        }

        if (verifyIdentity) {
            PackageManager pm = application.getPackageManager();
            // With verification on, the archive must parse with a non-empty package name and, when
            // packageName is given, match it ignoring case.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            if (packageInfo == null || TextUtils.isEmpty(packageInfo.packageName)) {
                return false;
            }
            if (packageName != null && !packageInfo.packageName.equalsIgnoreCase(packageName)) {
                return false;
            }
        }

        try {
            Intent i = new Intent("android.intent.action.VIEW");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Grants read access on the content URI to the installer; NEW_TASK is added below
                // with addFlags so this grant is kept.
                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String authority = appConfig.packageName + ".fileprovider";
                Uri apkUri = FileProvider.getUriForFile(application, authority, new File(path));
                i.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                i.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
            }
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With installer=false the installer is asked, through EXTRA_RETURN_RESULT, to report
            // a result.
            if (!installer) {
                i.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            }
            application.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static boolean deleteFile(File file) {
        // True for null, for a missing file or when delete succeeds; false only when an existing
        // file cannot be deleted, such as a non-empty directory.
        return file == null || !file.exists() || file.delete();
    }

    public static boolean isApkFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File f = new File(path);
        return !f.isDirectory() && f.exists();
    }

    /**
     * getPackageArchiveInfo returns null for a file it cannot parse; the NullPointerException that
     * follows is caught and gives null.
     */
    @Nullable
    public static String getApkPackageName(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        try {
            PackageManager packageManager = application.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            return packageInfo.packageName;
        } catch (Throwable e) {
        }
        return null;
    }

    @NonNull
    public static SpannableStringBuilder colorText(CharSequence content, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // Color 0 (fully transparent) leaves the text uncoloured; any other value colours the
        // whole text.
        if (color != 0) {
            builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static SpannableStringBuilder colorSpan(String string, int color, int start, int end) {
        SpannableStringBuilder mSpan = new SpannableStringBuilder(string);
        // start and end must lie within the string, or setSpan throws IndexOutOfBoundsException.
        mSpan.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return mSpan;
    }

    // Ranges are given as start/end pairs.
    public static SpannableStringBuilder colorSpans(String string, int color, int... s) {
        SpannableStringBuilder mSpan = new SpannableStringBuilder(string);
        // A null array or one of odd length adds no spans; for example, (0, 3, 5, 8) colours [0,3)
        // and [5,8).
        if (s != null && s.length % 2 == 0) {
            for (int i = 0; i < s.length; i += 2) {
                mSpan.setSpan(new ForegroundColorSpan(color), s[i], s[i + 1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return mSpan;
    }

    public static int getApkVersionCode(File file) {

        if (file != null) {
            try {
                PackageManager packageManager = application.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(),
                    PackageManager.GET_ACTIVITIES);
                // -1 stands for a null file, an archive that cannot be parsed or a
                // RuntimeException during parsing.
                if (packageInfo != null) {
                    return packageInfo.versionCode;
                }
            } catch (RuntimeException ignored) {
            }
        }
        return -1;
    }

    public static String formatSizeOneDecimal(long size, boolean trimZeros) {
        String result;
        if (size < 0) {
            result = "";
        } else if (size < 1024L) {
            result = size + "B";
        } else if (size < 1024L * 1024L) {
            result = String.format("%.1fKB", size / 1024f);
        } else if (size < 1024L * 1024L * 1024L) {
            result = String.format("%.1fMB", bytesToMb(size));
        } else {
            result = String.format("%.1fGB", bytesToGb(size));
        }
        // Removes every ".0", so "10.0MB" becomes "10MB"; with one decimal place there is nothing
        // else for it to match.
        if (trimZeros && result.contains(".0")) {
            result = result.replace(".0", "");
        }
        return result;
    }

    public static String formatSize(long size, boolean trimZeros) {
        String result;
        if (size < 0) {
            result = "";
        } else if (size < 1024L) {
            result = size + "B";
        } else if (size < 1024L * 1024L) {
            // Same thresholds as formatSizeOneDecimal but with two decimals: 1536 gives "1.50KB".
            result = String.format("%.2fKB", size / 1024f);
        } else if (size < 1024L * 1024L * 1024L) {
            result = String.format("%.2fMB", bytesToMb(size));
        } else {
            result = String.format("%.2fGB", bytesToGb(size));
        }
        // "2.00MB" becomes "2MB"; "2.50MB" keeps both digits.
        if (trimZeros && result.contains(".00")) {
            result = result.replace(".00", "");
        }
        return result;
    }

    public static String formatGigabytes(long size, boolean trimZeros) {
        // No unit is appended: 1610612736 bytes gives "1.5", and 1073741824 gives "1.0", which
        // becomes "1" when trimmed.
        String result = String.format("%.1f", bytesToGb(size));
        if (trimZeros && result.endsWith(".0")) {
            result = result.replace(".0", "");
        }
        return result;
    }

    /**
     * Returns the first line starting with prefix, or "" when none does or reading fails; the
     * finally block closes the BufferedReader, and with it r, on every path including the early
     * return.
     */
    public static String readLineWithPrefix(Reader r, String prefix) {
        if (r == null || prefix == null) {
            return "";
        }

        BufferedReader b = null;
        try {
            b = new BufferedReader(r);

            String line;
            while ((line = b.readLine()) != null) {
                if (line.startsWith(prefix)) {
                    return line;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(b);
        }

        return "";
    }

    public static List<String> readLinesWithPrefix(String path, String prefix) {
        ArrayList<String> ret = new ArrayList<>();
        // An empty path or prefix, or a missing file, gives an empty list; a read error keeps the
        // lines already collected.
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(prefix)) {
            File f = new File(path);
            if (f.exists()) {
                BufferedReader b = null;
                try {
                    b = new BufferedReader(new FileReader(f));
                    String line;
                    while ((line = b.readLine()) != null) {
                        if (line.startsWith(prefix)) {
                            ret.add(line);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(b);
                }
                return ret;
            }
        }
        return ret;
    }

    /**
     * Close failures are printed, not thrown, so callers in finally blocks go on.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String readPropertyFromFile(String path, String prefix) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                try {
                    // The reader passes to readLineWithPrefix, which closes it when done.
                    Reader r = new FileReader(file);
                    String line = readLineWithPrefix(r, prefix);
                    return line;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";

    }

    public static String readPropertyFromFile(File file, String prefix) {
        if (file != null && file.exists()) {
            try {
                // The File overload works the same as the path overload: missing file or read
                // failure gives "".
                return readLineWithPrefix(new FileReader(file), prefix);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    public static boolean writeStringToFile(String string, File out) {
        boolean result = true;
        // A null string writes nothing and reports true; the text is encoded with the platform's
        // default charset, and out is overwritten.
        if (string != null) {
            result = false;
            byte[] bytes = string.getBytes();
            if (bytes != null) {
                try {
                    FileOutputStream out1 = new FileOutputStream(out);
                    out1.write(bytes);
                    out1.flush();
                    out1.close();
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    public static float bytesToGb(long bytes) {
        // For example 1610612736 bytes gives 1.5.
        return bytes / (1024f * 1024f * 1024f);
    }

    public static float bytesToMb(long bytes) {
        return bytes / (1024f * 1024f);
    }

    public static String readFileToString(File file) {
        // Null or missing files give ""; an open failure is printed and also gives "".
        if (file == null || !file.exists()) {
            return "";
        }
        try {
            return readStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String readStream(InputStream inputStream) {
        if (inputStream != null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            StringBuilder builder = new StringBuilder();
            try {
                while ((line = reader.readLine()) != null) {
                    // Each line gets "\n" appended, so the result always ends with a newline when
                    // any line was read, and "\r\n" endings come out as "\n".
                    builder.append(line).append("\n");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(reader);
            }
            return builder.toString();
        }
        return "";
    }

    public static File ensureDirectory(File file) {
        // The mkdirs result is not checked; the same File, or null, is returned so calls can be
        // chained.
        if (file != null && !file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Overwrites target; open failures throw to the caller, while copy and close are handled
     * inside the try.
     */
    public static void copyFile(File source, File target) throws IOException {
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(target);
        try {
            // Copies in 8 KB chunks, writing only the bytes each read returned.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    // Lower-cases the text and upper-cases its first letter.
    public static String capitalize(String text) {
        // text must be non-null; empty text gives "".
        char[] chars = text.toLowerCase().toCharArray();
        if (chars.length > 0) {
            chars[0] = Character.toUpperCase(chars[0]);
        }
        return String.valueOf(chars);
    }

    public static int getDaysSinceMillis(long millis) {
        // Whole local days from millis to now, by the same rule as getDaysBetween.
        return getDaysBetween(millis, System.currentTimeMillis());
    }

    public static boolean hasUsageStatsPermission(Context context) {
        boolean result = false;
        try {
            final Object appOpsService = context.getSystemService(Context.APP_OPS_SERVICE);
            // OP_GET_USAGE_STATS and checkOp are read from AppOpsManager by reflection; any
            // failure leaves the result false.
            final int opGetUsageStats = appOpsService.getClass().getDeclaredField("OP_GET_USAGE_STATS").getInt(null);

            if (checkOpMethod == null) {
                checkOpMethod = appOpsService.getClass().getDeclaredMethod("checkOp", int.class, int.class, String.class);
            }
            Integer mode = (Integer) checkOpMethod.invoke(
                appOpsService,
                opGetUsageStats,
                Process.myUid(),
                context.getPackageName()
            );
            // MODE_DEFAULT defers to the PACKAGE_USAGE_STATS permission check; any other mode
            // counts only when it is MODE_ALLOWED.
            if (mode.intValue() == AppOpsManager.MODE_DEFAULT) {
                result = context.checkCallingPermission(Manifest.permission.PACKAGE_USAGE_STATS)
                    == PackageManager.PERMISSION_GRANTED;
            } else {
                result = mode.intValue() == AppOpsManager.MODE_ALLOWED;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    public static int dpToPxWithContext(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds half up: 15 dp at density 1.5 is 22.5, plus 0.5 gives 23.
        return (int) (density * dp + 0.5f);
    }

    public static int dpToPxStatic(float dp) {
        // Same as dpToPxWithContext but reads the static context field, which must be set first.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (density * dp + 0.5f);
    }

    public static float spToPx(Context context, float sp) {
        // Takes the user's font scale into account and returns an unrounded float.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static long getCleanFunctionUseDate(int function) {
        return SpHelper.getLong("sp_key_clean_function_use_date_prefix" + function, 0L);
    }

    public static int getCleanFunctionUseTime(int function) {
        // Count key built from a prefix plus the function id; 0 when never stored.
        return SpHelper.getInt("sp_key_clean_function_use_time_prefix" + function, 0);
    }


    public static void showShortToast(@NonNull String message) {
        showToast(application, message, Toast.LENGTH_SHORT);
    }

    public static View setTransparentStatusBar(@NonNull Activity activity, @ColorInt int statusColor) {
        Window window = activity.getWindow();
        // Lets the window draw the status bar background itself, lays content under the status bar
        // and makes the real bar transparent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int windowVisibilityFlag = window.getDecorView().getSystemUiVisibility();
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(windowVisibilityFlag | flag);
        window.setStatusBarColor(Color.TRANSPARENT);
        final String tag = "TAG_STATUS_BAR";
        Window contentWindow = activity.getWindow();
        ViewGroup contentView = (ViewGroup) contentWindow.findViewById(android.R.id.content);
        View statusBarView = contentView.findViewWithTag(tag);
        // An existing tagged view is made visible again and recoloured.
        if (statusBarView != null) {
            if (statusBarView.getVisibility() == View.GONE) {
                statusBarView.setVisibility(View.VISIBLE);
            }
            statusBarView.setBackgroundColor(statusColor);
            return statusBarView;
        }
        statusBarView = new View(contentWindow.getContext());
        // Full-width view whose height is the framework's status_bar_height dimen, added last to
        // the content view.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            Resources.getSystem().getDimensionPixelSize(
                Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(statusColor);
        statusBarView.setTag(tag);
        contentView.addView(statusBarView);

        return statusBarView;
    }

    /** Shows a short toast; callers on a worker thread (a scan's callback) hand it to the main thread. */
    public static void toast(final String message) {
        MainThread2.postNow(new Runnable() {
            @Override
            public void run() {
                showToast(application, message, Toast.LENGTH_SHORT);
            }
        });
    }

    /** Shows a short toast of a string resource. */
    public static void toastRes(int resId) {
        showToast(application, application.getString(resId), Toast.LENGTH_SHORT);
    }

    /** Bytes as megabytes, e.g. 3145728 gives 3.0. */
    public static double toDisplaySize(long bytes) {
        return bytes / 1048576.0;
    }

    /** True when path names an existing file; a null path gives false. */
    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** True unless the ringer is silent. */
    public static boolean shouldVibrate(Context context) {
        android.media.AudioManager am = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A missing audio service counts as allowed to vibrate; only RINGER_MODE_SILENT gives
        // false.
        return am == null || am.getRingerMode() != android.media.AudioManager.RINGER_MODE_SILENT;
    }
}
