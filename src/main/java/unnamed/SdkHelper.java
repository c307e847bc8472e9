/*
 * Static helpers for an Android SDK that mixes a storage cleaner, a game centre and crash
 * reporting, sharing state through the public static fields below. Several channel-keyed
 * preference helpers throw NullPointerException until instance is set, and createSdkConfig fills
 * CleanSdkOptions once, guarded by localeInitialized, before any clean client is built. Byte
 * counts flow through splitSizeParts into formatSizeText, and in-app links flow from checkUrlCode
 * into resolveUrl and the registered UriHandlers. Duplicate-file selection counters are kept in
 * step by selectGroup, toggleFileSelection, toggleFileInList and summarizeRepeatGroups, all
 * reporting deltas through SelectionChange. The remaining helpers cover file, zip, JSON, HTTP,
 * thread-dump and stack-trace work.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;

import com.ralrobex.sdk.R;
import com.ralrobex.sdk.trash.adapter.HeaderAdNoderBinder;
import com.ralrobex.sdk.trash.adapter.LevelThreeNodeBinder;
import com.ralrobex.sdk.trash.adapter.LevelTwoNodeBinder;
import com.ralrobex.sdk.trash.views.TreeViewAdapter;
import com.cmcm.cmgame.bean.PlayGameBean;
import com.google.gson.Gson;
import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileGroup;
import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileInfo;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.utils.SystemUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkHelper {
    public static Context appContext;
    /**
     * Set during initialization; the channel-keyed preference helpers and getSdkPackage throw
     * NullPointerException while it is null.
     */
    public static SdkInstance instance;
    /**
     * Copied into CleanSdkOptions.authCode the first time createSdkConfig runs; later changes are
     * not picked up after that.
     */
    public static String appKey;
    /**
     * Guards the one-time CleanSdkOptions setup in createSdkConfig; once true, language, auth code
     * and unique id are never set again by this class.
     */
    public static boolean localeInitialized;
    /**
     * Cached by getDelegate on first use; once non-null, delegateProvider is no longer consulted.
     */
    public static SdkDelegate delegate;
    /**
     * Raised to true by buildCommonParams when no layout payload is stored; nothing in this class
     * lowers it again.
     */
    public static boolean needsPayload;
    public static String emptyPrefix = "";
    public static TrashIconBase config;
    public static Provider<SdkDelegate> delegateProvider;
    public static Provider<TrashIconBase> fallbackConfigProvider;
    public static Provider<TrashIconBase> configProvider;
    /**
     * Copied into CleanSdkOptions.uniqueId on the first createSdkConfig call, which throws
     * SecurityException if it is empty at that point.
     */
    public static String uniqueId;
    public static String sdkVersion;


    /**
     * Empty or null input returns 800 without parsing, the same code resolveUrl gives to a link
     * whose scheme is not one of the two accepted ones.
     */
    public static int checkUrlCode(Context context, String url){
        if(TextUtils.isEmpty(url)){
            return 800;
        }
        return resolveUrl(context, Uri.parse(url));
    }


    /**
     * Returns a fixed package name; the null check only enforces that the SDK has been initialized
     * first.
     */
    public static String getSdkPackage() {
        if (instance == null) {
            throw new NullPointerException();
        }
        return "com.cmcm.cheetahfun_sdk";
    }


    /**
     * Compares against the permissions the app's manifest requests, read through GET_PERMISSIONS,
     * not against those granted at runtime. If the package lookup fails, an empty list is used, so
     * the result is true only when SdkPermissions.required is empty.
     */
    public static boolean hasRequiredPermissions(@NonNull Context context){
        List<String> grantedPermissions;
        try {
            grantedPermissions = Arrays.asList(context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            grantedPermissions = Collections.emptyList();
        }
        return grantedPermissions.containsAll(SdkPermissions.required);
    }



    /**
     * Either starts a cloud fetch or, inside the 30-minute window, runs LocalConfigTask through
     * SpStore.execute instead. The check time is stored before the fetch starts, so a failed fetch
     * still blocks another one for the full window.
     */
    public static void scheduleCloudConfigCheck() {
        long lastCheckTime = PrefsHelper.getLong(getCloudConfigTimeKey(), 0L);
        long now = System.currentTimeMillis();
        boolean shouldCheckImmediately;
        // The cloud config is fetched again at most every 30 minutes
        if (now - lastCheckTime >= TimeUnit.MINUTES.toMillis(30L)) {
            shouldCheckImmediately = true;
            PrefsHelper.putLong(getCloudConfigTimeKey(), now);
        } else {
            shouldCheckImmediately = false;
        }
        if (!shouldCheckImmediately) {
            LocalConfigTask delayedTask = new LocalConfigTask();
            SpStore.execute(delayedTask);
            return;
        }
        CloudConfigListener task = new CloudConfigListener();
        CloudConfigManager checker = CloudConfigManager.getInstance();
        // The listener is added on every due call; run is only started when the manager is not
        // already running, so a second call during a fetch just attaches another listener.
        checker.addListener(task);
        if (!CloudConfigManager.getInstance().isRunning()) {
            CloudConfigManager checker2 = CloudConfigManager.getInstance();
            checker2.run(task);
        }
    }


    /**
     * Key is "cloudcfg_time_" plus the channel with colons removed; a channel "ab:12" gives
     * "cloudcfg_time_ab12".
     */
    public static String getCloudConfigTimeKey() {
        String cn = AppContext.getChannel();
        StringBuilder sb = StringUtils.builder("cloudcfg_time_");
        sb.append(cn.replace(":", ""));
        return sb.toString();
    }

    public static String getDialogSectionKey(String sectionKey) {
        return StringUtils.concat("section_common_sdk_dialog_", sectionKey);
    }

    /**
     * Stores under key + "_" + channel, so values written here are read back only by
     * getCommonValue with the same key and channel.
     */
    public static void saveCommonValue(String key, String value){
        if (instance == null) {
            throw new NullPointerException();
        }
        String cn = key + "_" + AppContext.getChannel();
        SpStore.log(cn, value);
    }


    @NonNull
    public static SdkDelegate getDelegate() {
        if (delegate == null) {
            if (delegateProvider == null) {
                delegate = new DefaultSdkDelegate();
            } else {
                delegate = delegateProvider.get();
            }
        }
        return delegate;
    }



    /**
     * Splits a byte count into a number string and a unit, using 1024-based divisors but switching
     * units at 1000 of the smaller unit; for example GB starts at 1000 MiB and MB at 1000 KiB.
     * Each unit caps at "999", shows 0 decimals at 100 or more, 1 decimal at 10 or more, and 2
     * below. NumberFormat uses the default locale, so separators follow it.
     */
    public static String[] splitSizeParts(long size){
        String[] parts = new String[2];
        String unit = null;
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        // Comparisons use float, so the thresholds below are float literals; 1.0737418E9 is 2^30
        // and 1048576 is 2^20.
        float floatSize = (float) size;
        if (floatSize >= 1.048576E9F) {
            unit = "GB";
            // 1.0726681E12 is 999 GiB; anything larger is shown as "999" GB rather than moving to
            // a larger unit.
            if (floatSize > 1.0726681E12F) {
                parts[0] = "999";
            } else if (floatSize >= 1.0737418E11F) {
                format.setMaximumFractionDigits(0);
                format.setMinimumFractionDigits(0);
                parts[0] = format.format(floatSize / 1.0737418E9F);
            } else if (floatSize >= 1.0737418E10F) {
                format.setMaximumFractionDigits(1);
                format.setMinimumFractionDigits(1);
                parts[0] = format.format(floatSize / 1.0737418E9F);
            } else {
                format.setMaximumFractionDigits(2);
                format.setMinimumFractionDigits(2);
                parts[0] = format.format(floatSize / 1.0737418E9F);
            }
        } else if (floatSize >= 1.024E6F) {
            unit = "MB";
            // 1.0475274E9 is 999 MiB, so sizes between 999 MiB and 1000 MiB show "999" MB before
            // the GB branch takes over.
            if (floatSize >= 1.0475274E9F) {
                parts[0] = "999";
            } else if (floatSize >= 1.048576E8F) {
                format.setMaximumFractionDigits(0);
                format.setMinimumFractionDigits(0);
                parts[0] = format.format(floatSize / 1048576.0F);
            } else if (floatSize >= 1.048576E7F) {
                format.setMaximumFractionDigits(1);
                format.setMinimumFractionDigits(1);
                parts[0] = format.format(floatSize / 1048576.0F);
            } else {
                format.setMaximumFractionDigits(2);
                format.setMinimumFractionDigits(2);
                parts[0] = format.format(floatSize / 1048576.0F);
            }
        } else if (size >= 1000L) {
            unit = "KB";
            // 1022976 is 999 * 1024, the KB cap.
            if (floatSize >= 1022976.0F) {
                parts[0] = "999";
            } else if (floatSize >= 102400.0F) {
                format.setMaximumFractionDigits(0);
                format.setMinimumFractionDigits(0);
                parts[0] = format.format(floatSize / 1024.0F);
            } else if (floatSize >= 10240.0F) {
                format.setMaximumFractionDigits(1);
                format.setMinimumFractionDigits(1);
                parts[0] = format.format(floatSize / 1024.0F);
            } else {
                format.setMaximumFractionDigits(2);
                format.setMinimumFractionDigits(2);
                parts[0] = format.format(floatSize / 1024.0F);
            }
        } else {
            // Negative sizes are clamped so the byte branch never prints a minus sign.
            if (size < 0L) {
                size = 0L;
            }
            unit = "B";
            parts[0] = String.valueOf(size);
        }
        parts[1] = unit;
        return parts;
    }

    /**
     * Builds the common request parameters: device id, app version code, channel, device brand and
     * model, API level, vendor ROM name and version, account id and the stored layout payload.
     * Several keys are sent with fixed values.
     */
    public static ContentValues buildCommonParams(Application application) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("xaid", DeviceInfo.getDeviceId(application));
        contentValues.put("ver", Integer.valueOf(AppTimeUtil.getVersionCode(application)));
        contentValues.put("cn", AppContext.getChannel());
        String stringPref = SpStore.getStringPref("key_masked_mobile", "");
        // "mcc" carries only a 1/0 flag for whether a masked mobile number is stored, not a
        // country code.
        contentValues.put("mcc", Integer.valueOf(!TextUtils.isEmpty(stringPref) ? 1 : 0));
        contentValues.put("mnc", Integer.valueOf(0));
        contentValues.put("brand", DeviceInfo.getBrand());
        contentValues.put("model", DeviceInfo.getModel());
        int sdkVersion;
        try {
            sdkVersion = Build.VERSION.SDK_INT;
        } catch (Exception e) {
            sdkVersion = 0;
        }
        contentValues.put("api_level", sdkVersion);
        // Detect the vendor ROM from its system properties
        String name = "MIUI";
        // Each vendor property is tried in turn; the first one that returns something other than
        // null or "UNKNOWN" fixes the ROM version, and the matching else branch further down sets
        // the ROM name.
        String version = SystemProps.get("ro.miui.ui.version.name", "UNKNOWN");
        if (version == null || "UNKNOWN".equals(version)) {
            version = SystemProps.get("ro.build.version.emui", "UNKNOWN");
            if (version == null || "UNKNOWN".equals(version)) {
                version = SystemProps.get("ro.build.version.opporom", "UNKNOWN");
                if (version == null || "UNKNOWN".equals(version)) {
                    version = SystemProps.get("ro.yunos.version", "UNKNOWN");
                    if (version == null || "UNKNOWN".equals(version)) {
                        version = SystemProps.get("ro.vivo.os.build.display.id", "UNKNOWN");
                        if (version == null || "UNKNOWN".equals(version)) {
                            version = SystemProps.get("ro.letv.release.version", "UNKNOWN");
                            if (version == null || "UNKNOWN".equals(version)) {
                                version = SystemProps.get("ro.coolpad.ui.theme", "UNKNOWN");
                                if (version == null || "UNKNOWN".equals(version)) {
                                    version = SystemProps.get("ro.build.nubia.rom.code", "UNKNOWN");
                                    if (version == null || "UNKNOWN".equals(version)) {
                                        // No vendor property matched: the build display id is
                                        // checked for two vendor markers, case-insensitively.
                                        String brandFingerprint = SystemProps.get("ro.build.display.id", "UNKNOWN");
                                        boolean foundBrand = false;
                                        if (brandFingerprint != null && !"UNKNOWN".equals(brandFingerprint)) {
                                            String lower = brandFingerprint.toLowerCase();
                                            if (lower.contains("amigo")) {
                                                version = brandFingerprint;
                                                name = "GiONEE";
                                                foundBrand = true;
                                            } else if (lower.contains("flyme")) {
                                                version = brandFingerprint;
                                                name = "Flyme";
                                                foundBrand = true;
                                            }
                                        }
                                        if (!foundBrand) {
                                            String fingerprint = "";
                                            // The fingerprint is read inside try so any failure
                                            // leaves it empty and falls to the display-id fallback
                                            // below.
                                            try {
                                                fingerprint = Build.FINGERPRINT.toLowerCase();
                                                if (fingerprint.contains("flyme")) {
                                                    version = brandFingerprint;
                                                    name = "FLYME";
                                                    foundBrand = true;
                                                }
                                            } catch (Exception e2) {
                                            }
                                            if (!foundBrand) {
                                                // The ROM name becomes the text before the first "/"
                                                // in the lower-cased fingerprint, with the
                                                // incremental build as version; with no "/" or no
                                                // fingerprint, the display id becomes the name and
                                                // the version is empty.
                                                if (!fingerprint.isEmpty()) {
                                                    int index = fingerprint.indexOf("/");
                                                    if (index == -1) {
                                                        name = brandFingerprint;
                                                        version = "";
                                                    } else {
                                                        name = fingerprint.substring(0, index);
                                                        version = SystemProps.get("ro.build.version.incremental", "UNKNOWN");
                                                    }
                                                } else {
                                                    name = brandFingerprint;
                                                    version = "";
                                                }
                                            }
                                        }
                                    } else {
                                        name = "nubia";
                                    }
                                } else {
                                    name = "Coolpad";
                                }
                            } else {
                                name = "letv";
                            }
                        } else {
                            name = "VIVO";
                        }
                    } else {
                        name = "YunOS";
                    }
                } else {
                    name = "OPPO";
                }
            } else {
                name = "EMUI";
            }
        }
        DeviceInfo.RomInfo mobileROMInfo = new DeviceInfo.RomInfo(name, version, null);
        if (mobileROMInfo.name == null) {
            contentValues.put("rom", "");
        } else {
            contentValues.put("rom", mobileROMInfo.name);
        }
        // When the version is null, the name is sent as rom_ver as well, so the key always gets a
        // value.
        if (mobileROMInfo.version == null) {
            contentValues.put("rom_ver", mobileROMInfo.name);
        } else {
            contentValues.put("rom_ver", mobileROMInfo.version);
        }
        contentValues.put("iid", "202105181138");
        GameSdk.getSdkVersion();
        contentValues.put("cube_ver", "2.0.9_202105181138");
        contentValues.put("accountid", Long.toString(AppContext.getAccountId()));
        contentValues.put("uptime", 1000);
        contentValues.put("imei", "");
        contentValues.put("mac", "");
        contentValues.put("game_version", "");
        contentValues.put("subcn", "");
        // The payload is sent even when empty; in that case needsPayload is set so other code can
        // know none is stored.
        String stringPref2 = SpStore.getStringPref("sp_layout_payload", "");
        if (TextUtils.isEmpty(stringPref2)) {
            needsPayload = true;
        }
        contentValues.put("payload", stringPref2);
        return contentValues;
    }

    /**
     * True for any scheme other than the two in-app schemes, including a null scheme.
     */
    public static boolean isNotCfScheme(String scheme) {
        return !"cfgame".equals(scheme) && !"cfaction".equals(scheme);
    }


    /**
     * Strips every space from the version name, so "1.2 beta" becomes "1.2beta"; an empty or null
     * name yields "".
     */
    public static String getAppVersionName(){
        if (instance == null) {
            throw new NullPointerException();
        }
        String versionName = AppTimeUtil.getVersionName();
        if (!TextUtils.isEmpty(versionName)) {
            versionName = versionName.replace(" ", "");
        } else {
            versionName = "";
        }

        return versionName;
    }

    /**
     * Reads the channel-suffixed key written by saveCommonValue; defaultValue is returned when
     * nothing is stored.
     */
    public static String getCommonValue(String key, String defaultValue){
        if (instance == null) {
            throw new NullPointerException();
        }
        String cn = key + "_" + AppContext.getChannel();
        String value = SpStore.getStringPref(cn, defaultValue);
        return value;
    }

    /**
     * A regular file sitting at the directory path is deleted so mkdirs can create the directory
     * there. Only the directory is created; the returned File itself may not exist.
     */
    public static File ensureFile(String directoryPath, String fileName){
        File directory = new File(directoryPath);
        if (directory.isFile()) {
            directory.delete();
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return new File(directory, fileName);
    }


    /**
     * Like resolveUrl, but only asks the host's handler whether it accepts the URI; it neither
     * records history nor calls handle. Any scheme other than the two in-app ones, a missing host
     * or an unknown host gives false.
     */
    public static boolean isTrustedUrl(String url){
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri != null && !isNotCfScheme(uri.getScheme())) {
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            UriHandler stoppedUrlHandler = UriHandlers.handlers.get(host);
            if (stoppedUrlHandler != null && stoppedUrlHandler.canHandle(uri)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads a dump written by saveRequestDump. Any failure, including a missing or malformed file,
     * returns null, and "encrypt" defaults to false when absent.
     */
    public static DumpedRequest parseRequest(String filePath){
        try {
            String content = readFileText(filePath);
            JSONObject jsonObject = new JSONObject(content);
            DumpedRequest request = new DumpedRequest();
            request.url = jsonObject.optString("url");
            request.body = jsonObject.optJSONObject("body");
            jsonObject.optString("dump_file");
            request.encrypt = jsonObject.optBoolean("encrypt", false);
            return request;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Lines are joined without separators before parsing, so JSON whose strings span lines loses
     * the line breaks. A missing file returns null without logging, an empty file returns null,
     * and other failures are logged and return null.
     */
    public static JSONObject loadJsonFile(String filePath){
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        GameLogger.logger.info("FileUtil", "load json real");
        JSONObject result = null;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        File file = new File(filePath);
        GameLogger.logger.debug("FileUtil", "load json file length : " + file.length());
        try {
            StringBuilder stringBuilder = new StringBuilder();
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            String line;
            int lines = 0;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
                lines++;
            }
            if (stringBuilder.length() > 0) {
                result = new JSONObject(stringBuilder.toString());
            }
            GameLogger.logger.debug("FileUtil", "load json file lines : " + lines);
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            GameLogger.logger.error("FileUtil", "load json failed", e);
        } finally {
            // Closing the FileReader first and then the BufferedReader that wraps it is harmless;
            // both closes swallow IOException.
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }
    /**
     * Serializes with the platform default charset and writes through copyStreamToFile, which
     * deletes any existing file first. Returns its success flag.
     */
    public static boolean writeJsonFile(JSONObject jsonObject, String filePath){
        boolean result = false;

        ByteArrayInputStream byteArrayInputStream = null;
        try {
            byte[] bytes = jsonObject.toString().getBytes();
            File createFile = new File(filePath);
            GameLogger.logger.debug("FileUtil", bytes.length + " into " + createFile);
            byteArrayInputStream = new ByteArrayInputStream(bytes);
            result = copyStreamToFile(byteArrayInputStream, createFile);
        } finally {
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Sums file lengths recursively; a directory that cannot be listed contributes 0, and a
     * non-directory argument returns 0.
     */
    public static long getDirSize(File directory){
        long sum = 0;
        File[] files = directory.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                sum = sum + getDirSize(file);
            } else {
                sum = sum + file.length();
            }
        }
        return sum;
    }

    /**
     * Two-pass decode: the first pass only reads the image bounds, the second decodes with a
     * sample size. Example: a 4000x3000 image for 200x200 gives scaleW 20 and scaleH 15, so
     * inSampleSize 15. targetWidth and targetHeight must be non-zero or the integer division
     * throws.
     */
    public static Bitmap decodeThumbnail(String imagePath, int targetWidth, int targetHeight){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int scaleH = outHeight / targetHeight;
        int scaleW = outWidth / targetWidth;
        // The smaller ratio is used so the decoded image stays at least as large as the target in
        // both dimensions; a ratio of 0 (image smaller than target) becomes 1.
        int scale = scaleW < scaleH ? scaleW : scaleH;
        if (scale <= 0) {
            scale = 1;
        }
        options.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        try {
            // ThumbnailUtils is called reflectively to center-crop to the exact size; if the
            // lookup or call fails, the sampled bitmap is returned as is.
            Class<?> clazz = Class.forName("android.media.ThumbnailUtils");
            Method method = clazz.getMethod("extractThumbnail", Bitmap.class, int.class, int.class, int.class);
            bitmap = (Bitmap) method.invoke(clazz, bitmap, targetWidth, targetHeight, 2);
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Builds a clean client of the given type after checking authorization. Throws
     * SecurityException when the auth check yields 0 or 2, or when no unique id is configured.
     */
    public static CleanClient createSdkConfig(int type){
        // One-time setup: language comes from the default locale, Chinese variants by region and
        // "zh_CN" for every other locale. The auth code and unique id are copied from the static
        // fields here.
        if (!localeInitialized) {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage().toLowerCase();
            String country = locale.getCountry().toLowerCase();
            String setLanguage = null;
            if ("zh".equals(language)) {
                if ("hk".equals(country)) {
                    setLanguage = "zh_hk";
                } else if ("tw".equals(country)) {
                    setLanguage = "zh_TW";
                } else {
                    setLanguage = "zh_CN";
                }
            }
            if (setLanguage == null) setLanguage = "zh_CN";

            String key = appKey;
            if (TextUtils.isEmpty(setLanguage)) {
                setLanguage = getLocaleLanguage();
            }
            CleanSdkOptions.language = setLanguage;
            CleanSdkOptions.authCode = key;
            LogUtils.logLevel = 0;
            CleanSdkOptions.workerMode = 0;
            CleanSdkOptions.uniqueId = uniqueId;
            CleanSdkOptions.dynamicRegister = true;
            CleanSdkOptions.debugMode = false;
            CleanSdkOptions.logEnabled = false;
            localeInitialized = true;
        }
        Application application = AppContext2.application;
        String authCode = CleanSdkOptions.authCode;
        int authResult = 1;
        // Without an authorization code the app's signing certificate must be a trusted one
        if (!TextUtils.isEmpty(authCode)) {
            // A code starting with "#" goes to verifyCode, whose int result may be 0, 1 or 2; any
            // other code is Base64-decoded and checked as a key, giving only 1 or 0.
            if (authCode.startsWith("#")) {
                authResult = AuthVerifier.verifyCode(application, authCode);
            } else {
                authResult = AuthVerifier.verifyKey(application, Base64.decode(authCode, Base64.DEFAULT)) ? 1 : 0;
            }
        } else {
            authResult = 0;
            // Each signing certificate is hashed with HashUtils.digest and hex-encoded; the first
            // one found in trustedSignatures sets authResult to 1. With no signatures, it stays 0.
            Signature[] signatures = AuthVerifier.getSignatures(application);
            if (signatures != null && signatures.length > 0) {
                for (Signature signature : signatures) {
                    byte[] digest = HashUtils.digest(signature.toByteArray());
                    String hex;
                    if (digest == null) {
                        hex = null;
                    } else {
                        StringBuilder hexBuilder = new StringBuilder(digest.length * 2);
                        for (byte value : digest) {
                            // Lower-case hex, high nibble first; the & 0xf mask keeps sign
                            // extension of negative bytes out, so byte 0xA3 becomes "a3".
                            hexBuilder.append("0123456789abcdef".charAt(value >> 4 & 0xf));
                            hexBuilder.append("0123456789abcdef".charAt(value & 0xf));
                        }
                        hex = hexBuilder.toString();
                    }
                    boolean trusted = false;
                    for (String trustedSignature : AuthVerifier.trustedSignatures) {
                        if (hex.equals(trustedSignature)) {
                            trusted = true;
                            break;
                        }
                    }
                    if (trusted) {
                        authResult = 1;
                        break;
                    }
                }
            }
        }
        if (2 == authResult) {
            throw new SecurityException("cleanwx_sdk authorization code out of date ");
        }
        if (0 == authResult) {
            throw new SecurityException("cleanwx_sdk authorization code error, please set right authorization code");
        }
        String configuredUniqueId = CleanSdkOptions.uniqueId;
        if (TextUtils.isEmpty(configuredUniqueId)) {
            throw new SecurityException("cleanwx_sdk Unique ID is not set. Please set it. Note: Please ensure the uniqueness of the device.");
        }
        String configName = "default";
        TextUtils.isEmpty(configName);
        CleanClient sdkConfig = SdkFactory.create(application, type, configName);
        return sdkConfig;
    }

    /**
     * Maps the default locale to the SDK's language code. Most languages map by language alone;
     * "zh", "en", "es" and "pt" also look at the country. Example: en-GB gives "en_gb", en-AU
     * gives "en_WW", es-PE gives "es_es". Unlisted languages fall back to "en_WW".
     */
    private static String getLocaleLanguage() {
        String locale = null;
        Locale loc = Locale.getDefault();
        String language = loc.getLanguage().toLowerCase();
        String country = loc.getCountry().toLowerCase();
        String result;

        if ("zh".equals(language)) {
            if ("hk".equals(country)) {
                locale = "zh_hk";
            } else if ("tw".equals(country)) {
                locale = "zh_TW";
            } else {
                locale = "zh_CN";
            }
        }
        if (null != locale) {
            result = locale;
        } else if ("af".equals(language)) {
            result = "af_za";
        } else if ("am".equals(language)) {
            result = "am_et";
        } else if ("ar".equals(language)) {
            result = "ar_ww";
        } else if ("as".equals(language)) {
            result = "as_in";
        } else if ("az".equals(language)) {
            result = "az_az";
        } else if ("be".equals(language)) {
            result = "be_by";
        } else if ("bg".equals(language)) {
            result = "bg_bg";
        } else if ("bn".equals(language)) {
            result = "bn_bd";
        } else if ("bo".equals(language)) {
            result = "bo_cn";
        } else if ("bs".equals(language)) {
            result = "bs_ba";
        } else if ("ca".equals(language)) {
            result = "ca_es";
        } else if ("cs".equals(language)) {
            result = "cs_cz";
        } else if ("da".equals(language)) {
            result = "da_dk";
        } else if ("de".equals(language)) {
            result = "de_de";
        } else if ("el".equals(language)) {
            result = "el_gr";
        } else if ("en".equals(language)) {
            if ("gb".equals(country)) {
                result = "en_gb";
            } else if ("us".equals(country)) {
                result = "en_us";
            } else {
                result = "en_WW";
            }
        } else if ("es".equals(language)) {
            if ("ar".equals(country)) {
                result = "es_ar";
            } else if ("co".equals(country)) {
                result = "es_co";
            } else if ("es".equals(country)) {
                result = "es_es";
            } else if ("mx".equals(country)) {
                result = "es_mx";
            } else if ("us".equals(country)) {
                result = "es_us";
            } else {
                result = "es_es";
            }
        } else if ("fa".equals(language)) {
            result = "fa_IR";
        } else if ("fi".equals(language)) {
            result = "fi_FI";
        } else if ("fr".equals(language)) {
            result = "fr_fr";
        } else if ("ga".equals(language)) {
            result = "ga_ie";
        } else if ("gl".equals(language)) {
            result = "gl_es";
        } else if ("gu".equals(language)) {
            result = "gu_in";
        } else if ("hi".equals(language)) {
            result = "hi_IN";
        } else if ("hr".equals(language)) {
            result = "hr_hr";
        } else if ("hu".equals(language)) {
            result = "hu_HU";
        } else if ("id".equals(language)) {
            result = "id_ID";
        } else if ("lt".equals(language)) {
            result = "lt_IT";
        } else if ("iw".equals(language)) {
            result = "iw_il";
        } else if ("ja".equals(language)) {
            result = "ja_jp";
        } else if ("jv".equals(language)) {
            result = "jv_latn";
        } else if ("ka".equals(language)) {
            result = "ka_ge";
        } else if ("kk".equals(language)) {
            result = "kk_kz";
        } else if ("km".equals(language)) {
            result = "km_kh";
        } else if ("kn".equals(language)) {
            result = "kn_in";
        } else if ("ko".equals(language)) {
            result = "ko_kr";
        } else if ("lb".equals(language)) {
            result = "lb_lu";
        } else if ("lo".equals(language)) {
            result = "lo_la";
        } else if ("lt".equals(language)) {
            result = "lt_it";
        } else if ("lv".equals(language)) {
            result = "lv_lv";
        } else if ("mai".equals(language)) {
            result = "mai_in";
        } else if ("mi".equals(language)) {
            result = "mi_nz";
        } else if ("mk".equals(language)) {
            result = "mk_mk";
        } else if ("ml".equals(language)) {
            result = "ml_in";
        } else if ("mn".equals(language)) {
            result = "mn_mn";
        } else if ("mr".equals(language)) {
            result = "mr_in";
        } else if ("ms".equals(language)) {
            result = "ms_MY";
        } else if ("mt".equals(language)) {
            result = "mt_mt";
        } else if ("my".equals(language)) {
            result = "my_mm";
        } else if ("my".equals(language)) {
            result = "my_zg";
        } else if ("ne".equals(language)) {
            result = "ne_np";
        } else if ("nl".equals(language)) {
            result = "nl_NL";
        } else if ("no".equals(language)) {
            result = "no_NO";
        } else if ("or".equals(language)) {
            result = "or_in";
        } else if ("pa".equals(language)) {
            result = "pa_in";
        } else if ("pl".equals(language)) {
            result = "pl_PL";
        } else if ("pt".equals(language)) {
            if ("br".equals(country)) {
                result = "pt_br";
            } else {
                result = "pt_pt";
            }
        } else if ("ro".equals(language)) {
            result = "ro_RO";
        } else if ("ru".equals(language)) {
            result = "ru_ru";
        } else if ("si".equals(language)) {
            result = "si_lk";
        } else if ("sk".equals(language)) {
            result = "sk_sk";
        } else if ("sl".equals(language)) {
            result = "sl_si";
        } else if ("sr".equals(language)) {
            result = "sr_latn";
        } else if ("sv".equals(language)) {
            result = "sv_se";
        } else if ("sw".equals(language)) {
            result = "sw_ke";
        } else if ("ta".equals(language)) {
            result = "ta_in";
        } else if ("te".equals(language)) {
            result = "te_in";
        } else if ("th".equals(language)) {
            result = "th_TH";
        } else if ("tl".equals(language)) {
            result = "tl_ph";
        } else if ("tr".equals(language)) {
            result = "tr_tr";
        } else if ("ug".equals(language)) {
            result = "ug_cn";
        } else if ("uk".equals(language)) {
            result = "uk_ua";
        } else if ("ur".equals(language)) {
            result = "ur";
        } else if ("uz".equals(language)) {
            result = "uz_uz";
        } else if ("vi".equals(language)) {
            result = "vi_VN";
        } else {
            result = "en_WW";
        }
        LogUtils.log(2, "getLocaleLanguage: " + result);
        return result;
    }

    /**
     * Replaces destFile with the full stream contents. The input stream is not closed here, so the
     * caller keeps ownership of it.
     */
    public static boolean copyStreamToFile(InputStream inputStream, File destFile){
        try {
            if (destFile.exists()) {
                destFile.delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(destFile);
            try {
                byte[] buffer = new byte[4096];
                int bytesRead;
                // A read of 0 just writes nothing and loops; only -1 ends the copy.
                while ((bytesRead = inputStream.read(buffer)) >= 0) {
                    fileOutputStream.write(buffer, 0, bytesRead);
                }
                return true;
            } finally {
                fileOutputStream.flush();
                try
                {
                    fileOutputStream.getFD().sync();
                } catch (IOException e) {
                    GameLogger.logger.error("FileUtil", "copy file error", e);
                }
                fileOutputStream.close();
            }
        } catch (IOException e) {
            GameLogger.logger.error("FileUtil", "copy file error#1", e);
            return false;
        }
    }



    /**
     * Issues a GET with only a connect timeout and returns the body for status codes 200 to 207.
     * An error, another status code or an empty body counts as failure and triggers the retry
     * below. Null url, non-positive timeout or non-positive maxRetries returns null, which is what
     * ends the recursion.
     */
    public static String httpGet(String url, int connectTimeout, int maxRetries){
        if (url == null || connectTimeout <= 0 || maxRetries <= 0) {
            return null;
        }
        String response = null;
        BufferedReader reader = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setRequestMethod("GET");
            // Sends a Charset header, but the body is decoded with InputStreamReader's default
            // charset.
            connection.setRequestProperty("Charset", "utf8");
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(false);
            connection.connect();
            int responseCode = connection.getResponseCode();
            GameLogger.logger.debug("NetUtil", "resCode : " + responseCode);
            if (200 <= responseCode && responseCode <= 207) {
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[1024];
                int readLen;
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                while ((readLen = reader.read(buf)) >= 0) {
                    if (readLen > 0) {
                        sb.append(buf, 0, readLen);
                    }
                }
                if (sb.length() > 0) {
                    response = sb.toString();
                }
            }
        } catch (Exception e) {
            GameLogger.logger.warn("NetUtil", e.getMessage());
        } finally {
            if (connection != null) {
                try
                {
                    connection.disconnect();
                } catch (Exception e2) {
                }
            }
            if (reader != null) {
                try
                {
                    reader.close();
                } catch (Exception e2) {
                }
            }
        }
        // Nothing was read: try again with one attempt fewer
        if (response == null) {
            // With maxRetries 3 the URL is tried at most three times; the third failure calls with
            // 0 and gets null back.
            response = httpGet(url, connectTimeout, maxRetries - 1);
        }
        return response;
    }

    /**
     * Crash logs live under the app files path returned by getFilesPath, so when that falls back
     * to "/sdcard/" this directory is on shared storage.
     */
    public static File getCrashLogDir(@NonNull Context context) {
        return new File(getFilesPath(context), "CrashLogJava");
    }



    public static void loadImage(Context context, String imageUrl, ImageView imageView){
        AppContext.imageLoader.loadImage(context, imageUrl, imageView, 0);
    }

    /**
     * Asks TaskDispatcher for details of up to 6 recently played games, passing their ids in
     * reverse order of the stored list. With no stored games the callback, if given, receives an
     * empty list right away.
     */
    public static void fetchRecentGames(TaskDispatcher.Callback callback){
        int count = 6;
        List<PlayGameBean> recentGames = getLastPlayGames(count);
        if (recentGames != null && !recentGames.isEmpty()) {
            int size = recentGames.size();
            ArrayList<String> gameIds = new ArrayList<>(size);

            for(int index = size - 1; index >= 0; --index) {
                String gameId = recentGames.get(index).getGameId();
                gameIds.add(gameId);
            }

            TaskDispatcher.queryGames(gameIds, new RecentGamesCallback(recentGames, callback));
        } else if (callback != null) {
            callback.onResult(new ArrayList<>());
        }
    }

    /**
     * Resolves an in-app link to a status code, checked in this order: interceptor 700, other
     * scheme 800, empty host 404, no handler for the host 404, handler refuses 801, handled 200.
     * Only the 200 path has side effects.
     */
    public static int resolveUrl(Context context, Uri uri){
        if (UriInterceptor.shouldIntercept(uri)) {
            return 700;
        }
        if (isNotCfScheme(uri.getScheme())) {
            return 800;
        }
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return 404;
        }
        UriHandler stoppedUrlHandler = UriHandlers.handlers.get(host);
        if (stoppedUrlHandler != null) {
            if (stoppedUrlHandler.canHandle(uri)) {
                UriHistory history = UriHistory.getInstance();
                if (history == null) {
                    // throw null raises a NullPointerException.
                    throw null;
                } else {
                    // The URI is recorded in history before the handler runs, so history holds it
                    // even if handle throws.
                    history.uris.addLast(uri);
                    stoppedUrlHandler.handle(context, uri);
                    return 200;
                }
            } else {
                return 801;
            }
        } else {
            return 404;
        }
    }

    /**
     * Unboxes value, so a null Long throws NullPointerException; the key is channel-suffixed like
     * saveCommonValue.
     */
    public static void saveCommonLong(String key, Long value){
        if (instance == null) {
            throw new NullPointerException();
        }
        String cn = key + "_" + AppContext.getChannel();
        SpStore.putLongPref(cn, value.longValue());
    }

    /**
     * Parses the stored JSON list with Gson and keeps only the last count entries. Example: 10
     * stored with count 6 returns entries 4 to 9. The result is a subList view of the parsed list.
     * Empty preference or a parse error gives a new empty list, but a JSON null yields null.
     */
    public static List<PlayGameBean> getLastPlayGames(int count){
        try {
            String key = "LASTPLAY_GAMELIST";
            String stringPref = SpStore.getStringPref(key, "");
            if (!TextUtils.isEmpty(stringPref)) {
                Gson gson = new Gson();
                List<PlayGameBean> playGameList = gson.fromJson(stringPref, new LastPlayGamesType().getType());
                if (playGameList != null && playGameList.size() > count) {
                    int size = playGameList.size();
                    return playGameList.subList(size - count, size);
                }

                return playGameList;
            }
        } catch (Exception e) {
            GameLogger.logger.error("gamesdk_GameData", "fetch last play games error", e);
        }
        return new ArrayList<>();
    }

    /**
     * Forwards a web page load error to WebViewLoadReport only while the report switch preference
     * is enabled.
     */
    public static void reportEvent(int errorCode, String url, String errorMessage, String requestUrl, String pageUrl, boolean forMainFrame) {
        if (SpStore.isEnabled(AppContext.getReportSwitch())) {
            WebViewLoadReport.reportLoadError(errorCode, url, errorMessage, requestUrl, pageUrl, forMainFrame);
        }
    }

    /**
     * Joins the number and unit with no space; 1536 becomes "1.50KB".
     */
    public static final String formatSizeText(long size) {

        String[] parts = splitSizeParts(size);
        StringBuilder builder = new StringBuilder();
        return builder.append(parts[0]).append(parts[1]).toString();
    }

    /**
     * Picks an icon for a trash entry from the category type and the entry's own type. Several
     * categories try the installed app's icon by package name first; getApplicationIcon throws
     * when that package is not installed, and the catch substitutes a bundled drawable chosen by
     * entry type.
     */
    public static Drawable getTrashIcon(int type, TrashInfo trashInfo) {
        Context context = AppContext2.application;
        PackageManager pm = context.getPackageManager();
        Drawable icon = null;
        switch (type) {
            case 36:
                switch (trashInfo.type) {
                    case 364:
                    case 363:
                    case 365:
                        icon = context.getResources().getDrawable(R.drawable.clear_sdk_trash_clear_uselessbag_big);
                        break;
                    default:
                        icon = context.getResources().getDrawable(R.drawable.common_icon_default);
                        break;
                }
                break;
            case 32:
            case 37:
            case 38:
                // When the bundle's dbType is 10, the generic app drawable is used without looking
                // up the package.
                if (trashInfo.bundle.getInt("dbType") == 10) {
                    icon = context.getResources().getDrawable(R.drawable.clear_sdk_icon_trash_clear_app_big);
                    break;
                }
                try {
                    icon = pm.getApplicationIcon(trashInfo.packageName);
                } catch (Throwable e) {
                    switch (trashInfo.type) {
                        case 322:
                            icon = context.getResources().getDrawable(R.drawable.clear_sdk_icon_trash_clear_oscache_big);
                            break;
                        case 367:
                        case 362:
                            icon = context.getResources().getDrawable(R.drawable.clear_sdk_icon_trash_clear_thumb_big);
                            break;
                        default:
                            icon = context.getResources().getDrawable(R.drawable.clear_sdk_icon_trash_clear_app_big);
                            break;
                    }
                }
                break;
            case 31:
                icon = SystemUtils.getAppIcon(trashInfo.packageName, pm);
                break;
            case 33: {
                if (trashInfo.bundle.getInt("dbType") == 10) {
                    icon = context.getResources().getDrawable(R.drawable.clear_sdk_icon_trash_clear_app_big);
                    break;
                }
                try {
                    icon = pm.getApplicationIcon(trashInfo.packageName);
                } catch (Throwable e) {
                    icon = context.getResources().getDrawable(R.drawable.clear_sdk_trash_clear_uninstalltrash_big);
                }
            }
            break;
            case 34: {
                // APK entries load their icon from the APK file on disk using the stored icon
                // resource id; the generic APK drawable is used when that yields null.
                int iconId = trashInfo.bundle.getInt("apkIconID");
                icon = SystemUtils.loadApkIcon(context, iconId, trashInfo.path);
                if (icon == null) {
                    icon = context.getResources().getDrawable(R.drawable.common_icon_apk);
                }
            }
            break;
            case 35: {
                if (trashInfo.bundle.getInt("dbType") == 10) {
                    icon = context.getResources().getDrawable(R.drawable.clear_sdk_icon_trash_clear_app_big);
                    break;
                }
                try {
                    icon = pm.getApplicationIcon(trashInfo.packageName);
                } catch (Throwable e) {
                    icon = context.getResources().getDrawable(R.drawable.common_icon_default);
                }
            }
            break;
            case 323: {
                icon = context.getResources().getDrawable(R.drawable.trash_clear_adv_big_icon);
            }
            break;
            default: {
                try {
                    icon = pm.getApplicationIcon(trashInfo.packageName);
                } catch (Throwable e) {
                    icon = context.getResources().getDrawable(R.drawable.clear_sdk_icon_trash_clear_app_big);
                }
            }
            break;
        }
        return icon;
    }

    /**
     * Joins the directory and file name with the platform separator; no normalization is done.
     */
    public static String getRepeatFilePath(RepeatFileInfo repeatFileInfo) {
        return repeatFileInfo.path + File.separator + repeatFileInfo.filename;
    }

    /**
     * Same directory preparation as ensureFile, naming the file baseName + ".temp"; the file
     * itself is not created.
     */
    public static File getTempFile(String directoryPath, String baseName) {
        File directory = new File(directoryPath);
        if (directory.isFile()) {
            directory.delete();
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return new File(directory, StringUtils.concat(baseName, ".temp"));
    }

    /**
     * Logs only when NpthCore.config.debug is on; otherwise the throwable is dropped silently.
     * logInfo and logError follow the same rule.
     */
    public static void logWarning(Throwable throwable) {
        if (NpthCore.config.debug) {
            Log.w("npth", "NPTH Catch Error", throwable);
        }
    }

    /**
     * False when the file is missing or the delete fails; directories delete only when already
     * empty.
     */
    public static boolean deleteFile(File file) {
        return file.exists() && file.delete();
    }

    /**
     * Returns the file's lines joined with no separators, or null for an empty path. A missing
     * file propagates FileNotFoundException from FileReader.
     */
    public static String readFileText(String filePath) throws IOException {
        String content = null;
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable t) {
                }
            }
        }
        content = builder.toString();
        return content;
    }
    /**
     * Recomputes each group's selected count, size and all-selected flag from the per-file
     * isSelected flags, and returns the totals over all groups. Example: a group of 3 files with
     * two selected of 10 and 20 bytes gets selectedCount 2, selectedSize 30 and isAllSelected
     * false, and adds 1 to groupCount.
     */
    public static RepeatFileManager.SelectionChange summarizeRepeatGroups(List<RepeatFileGroup> repeatFileGroups) {
        RepeatFileManager.SelectionChange summary = new RepeatFileManager.SelectionChange();
        for (RepeatFileGroup group : repeatFileGroups) {
            int selectedCount = 0;
            long selectedSize = 0;

            for (RepeatFileInfo file : group.repeatFileList) {
                if (file.isSelected) {
                    selectedCount++;
                    selectedSize += file.size;
                }
            }

            group.selectedSize = selectedSize;
            group.selectedCount = selectedCount;
            // totalCount is trusted as stored, so all-selected is true only if it matches the
            // count of flagged files.
            group.isAllSelected = group.totalCount == selectedCount;

            if (group.selectedCount != 0) {
                summary.groupCount++;
            }

            summary.fileSize += group.selectedSize;
            summary.fileCount += group.selectedCount;
        }

        return summary;
    }

    /**
     * True for null, empty or all-whitespace strings, using Character.isWhitespace.
     */
    public static boolean isBlank(String charStr) {
        if (charStr == null) {
            return true;
        }
        int strLen = charStr.length();
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(charStr.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the app's internal files path, falling back to a getDir lookup and finally to
     * "/sdcard/" when both fail or throw.
     */
    @SuppressLint({"SdCardPath"})
    public static String getFilesPath(@NonNull Context context) {
        try {
            String directoryPath;
            if (context.getFilesDir() != null) {
                directoryPath = context.getFilesDir().getPath();
            } else {
                File appFilesDir = context.getDir("/data/data/" + context.getPackageName() + "/files/", 0);
                directoryPath = appFilesDir != null ? appFilesDir.getPath() : null;
            }
            if (directoryPath != null) {
                return directoryPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "/sdcard/";
    }

    /**
     * Writes the text in the platform default charset, replacing or appending per append; empty or
     * null text writes nothing. Parent directories are created first, so getParentFile must not be
     * null.
     */
    public static void writeText(@NonNull File targetFile, @NonNull String textContent, boolean append) throws IOException {
        if (TextUtils.isEmpty(textContent)) {
            return;
        }
        targetFile.getParentFile().mkdirs();
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(targetFile, append);
            fileOutputStream.write(textContent.getBytes());
            fileOutputStream.flush();
        } finally {
            try {
                fileOutputStream.close();
            } catch (Throwable t) {
            }
        }
    }


    /**
     * Returns the advice text shown for a trash entry: for four category types, advice only when
     * clearType is 1; for category 35, a sentence built from a file-kind label chosen by dataType.
     * Other categories get "".
     */
    public static String getTrashTips(TrashCategory trashCategory, TrashInfo trashInfo) {
        String content;
        switch (trashCategory.type) {
            case 32:
            case 33:
            case 37:
            case 38:
                if (trashInfo.clearType == 1) {
                    // Advice of a single character is treated as missing and replaced by the
                    // generic warning string.
                    if (!TextUtils.isEmpty(trashInfo.clearAdvice) && trashInfo.clearAdvice.length() > 1) {
                        content = trashInfo.clearAdvice;
                    } else {
                        content = AppContext2.application.getString(R.string.clean_sdk_warn_clear_tips);
                    }

                } else {
                    content = "";
                }

                break;
            case 35:
                switch (trashInfo.dataType) {
                    case 2:
                        content = AppContext2.application.getString(R.string.clear_sdk_bigfile_dialog_video);
                        break;
                    case 4:
                        content = AppContext2.application.getString(R.string.clear_sdk_bigfile_dialog_document);
                        break;
                    case 1:
                        content = AppContext2.application.getString(R.string.clear_sdk_bigfile_dialog_music);
                        break;
                    case 3:
                        content = AppContext2.application.getString(R.string.clear_sdk_bigfile_dialog_apk);
                        break;
                    case 5:
                        content = AppContext2.application.getString(R.string.clear_sdk_bigfile_dialog_font);
                        break;
                    case 6:
                        content = AppContext2.application.getString(R.string.clear_sdk_bigfile_dialog_zip);
                        break;
                    default:
                        content = AppContext2.application.getString(R.string.clear_sdk_bigfile_dialog_unknown);
                        break;
                }

                // The chosen label is inserted into the format string resource as its argument.
                String bigFileType = AppContext2.application.getString(R.string.clear_sdk_bigfile_dialog_reg, content);
                content = bigFileType;
                break;
            default:
                content = "";
        }

        return content;
    }

    /**
     * Returns "wifi", "3g", "4g", "mobile" or "" for no usable network. Any exception while
     * querying counts as "mobile".
     */
    public static String getNetworkType2(Context context) {
        String netName = "";
        NetworkUtils.NetworkType networkType;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager == null) {
                networkType = NetworkUtils.NetworkType.NONE;
            } else {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                    int connectionType = activeNetworkInfo.getType();
                    // getType 1 and 0 are ConnectivityManager's Wi-Fi and mobile types; any other
                    // connection type is reported as plain mobile.
                    if (1 == connectionType) {
                        networkType = NetworkUtils.NetworkType.WIFI;
                    } else if (connectionType == 0) {
                        Object telephonyService = context.getSystemService("phone");
                        int mobileType = ((TelephonyManager) telephonyService).getNetworkType();
                        // TelephonyManager subtypes are grouped: the listed ones count as 3G and
                        // 13 as 4G; anything else, including unknown, is plain mobile.
                        switch (mobileType) {
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                                networkType = NetworkUtils.NetworkType.MOBILE_3G;
                                break;
                            case 13:
                                networkType = NetworkUtils.NetworkType.MOBILE_4G;
                                break;
                            default:
                                networkType = NetworkUtils.NetworkType.MOBILE;
                        }
                    } else {
                        networkType = NetworkUtils.NetworkType.MOBILE;
                    }
                } else {
                    networkType = NetworkUtils.NetworkType.NONE;
                }
            }
        } catch (Throwable e) {
            networkType = NetworkUtils.NetworkType.MOBILE;
        }

        // NONE has no case here, so a missing network leaves netName as "".
        try {
            switch (networkType) {
                case MOBILE_2G:
                    netName = "2g";
                    break;
                case MOBILE_3G:
                    netName = "3g";
                    break;
                case MOBILE_4G:
                    netName = "4g";
                    break;
                case WIFI:
                    netName = "wifi";
                    break;
                case MOBILE:
                    netName = "mobile";
                    break;
            }
        } catch (Exception e) {

        }
        return netName;

    }

    /**
     * Seeks to offset and writes the first length bytes of data. Example: offset 4096 and length
     * 1024 logs a completed length of 5120. Failures are printed and logged but not rethrown, so
     * callers do not see them.
     */
    public static void writeChunk(RandomAccessFile raf, byte[] data,
                                  int offset, int length, String hash) throws IOException {
        try {
            raf.seek(offset);
            raf.write(data, 0, length);
            int completeLength = offset + length;
            Logger.log("VideoFilesUtils", "append:  pisition =", offset, "  length =", length, " completed length=",
                    completeLength, " ", " hash =", hash);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.log("VideoFilesUtils", "append:  pisition =", offset, "  length =", length, " ", " hash =", hash,
                    e.getMessage());
        }
    }

    /**
     * Same as deleteFile but takes a path; an empty or null path returns false.
     */
    public static boolean deleteFilePath(String path){
        boolean result = false;
        if(TextUtils.isEmpty(path)){
            return false;
        }

        File file = new File(path);
        if(file.exists() && file.delete()){
            return true;
        }
        return result;
    }

    public static void logInfo(String message) {
        if (NpthCore.config.debug) {
            Log.i("npth", message);
        }
    }


    public static void logError(Throwable throwable) {
        if (NpthCore.config.debug) {
            Log.e("npth", "NPTH Catch Error", throwable);
        }
    }

    /**
     * Selects or clears every file in a group and returns the change in selected groups, files and
     * bytes. Example: 4 files totalling 400 bytes with 1 file of 100 bytes selected; selecting all
     * gives groupCount 0, fileCount +3, fileSize +300, while clearing gives -1, -1 and -100.
     */
    public static RepeatFileManager.SelectionChange selectGroup(RepeatFileGroup group, boolean isSelected) {
        int prevCount = group.selectedCount;
        long prevSize = group.selectedSize;
        RepeatFileManager.SelectionChange result = new RepeatFileManager.SelectionChange();

        // groupCount changes only when the group crosses between having none and having some
        // selected files.
        if (group.selectedCount != 0) {
            if (!isSelected) result.groupCount = -1;
        } else {
            if (isSelected) result.groupCount = 1;
        }

        int newCount = isSelected ? group.totalCount : 0;
        long newSize = isSelected ? group.totalSize : 0;

        for (RepeatFileInfo file : group.repeatFileList) {
            file.isSelected = isSelected;
        }

        group.selectedSize = newSize;
        group.selectedCount = newCount;
        group.isAllSelected = isSelected;
        result.fileCount = newCount - prevCount;
        result.fileSize = newSize - prevSize;

        return result;
    }

    /**
     * Renders a throwable's stack trace as text, returning "" if rendering throws. The cause chain
     * is checked for a StackOverflowError; if one is present, printFullStack is used so the huge
     * trace is capped, otherwise the standard printStackTrace output is kept.
     */
    @NonNull
    public static String stackTraceToString(@NonNull Throwable e) {
        String result;
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        boolean isStackOverflow = false;
        int depth = 0;
        Throwable current = e;
        try {
            while (current != null) {
                if (current instanceof StackOverflowError) {
                    isStackOverflow = true;
                    break;
                }

                // The walk stops after 22 throwables, which also bounds it on circular cause
                // chains.
                if (depth > 20) break;
                current = current.getCause();
                depth++;
            }

            if (isStackOverflow) {
                printFullStack(e, pw);
            } else {
                e.printStackTrace(pw);
            }

            result = sw.toString();
        } catch (Exception ex) {
            result = "";
        } finally {
            pw.close();
        }

        return result;
    }

    /**
     * Deletes a file, or with recursive set, a directory tree children first. All children are
     * attempted even after one fails, because & does not short-circuit. A path that is neither
     * file nor directory returns true.
     */
    public static boolean deleteRecursive(@NonNull File file, boolean recursive) {
        if (!recursive || file.isFile()) {
            return deleteFile(file);
        } else if (file.isDirectory()) {
            File[] subFiles = file.listFiles();
            boolean flag = true;
            for (int i = 0; subFiles != null && i < subFiles.length; i++) {
                if (subFiles[i].isFile()) {
                    flag &= deleteFile(subFiles[i]);
                } else {
                    flag &= deleteRecursive(subFiles[i], true);
                }
            }
            return flag & deleteFile(file);
        }
        return true;
    }

    /**
     * Collects the stack of every live thread into JSON, except threads named in
     * SystemThreads.names or starting with one of them, and threads whose name equals, starts with
     * or ends with filterPrefix. "thread_all_count" is the count before filtering. Any failure
     * returns null.
     */
    @Nullable
    public static JSONObject dumpThreadStacks(String filterPrefix) {
        try {
            Map<Thread, StackTraceElement[]> threadMap = Thread.getAllStackTraces();
            JSONObject dumpJson = new JSONObject();
            if (threadMap == null) {
                return null;
            }
            dumpJson.put("thread_all_count", threadMap.size());
            JSONArray threadArray = new JSONArray();
            for (Map.Entry<Thread, StackTraceElement[]> entry : threadMap.entrySet()) {
                JSONObject threadJson = new JSONObject();
                Thread thread = entry.getKey();
                String name = thread.getName();
                boolean hasSystemPrefix = false;
                Set<String> systemThreadNames = SystemThreads.names;
                if (!systemThreadNames.contains(name)) {
                    Iterator<String> iterator = systemThreadNames.iterator();
                    while (true) {
                        if (iterator.hasNext()) {
                            String prefix = iterator.next();
                            if (!TextUtils.isEmpty(name) && name.startsWith(prefix)) {
                                hasSystemPrefix = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    hasSystemPrefix = true;
                }
                if (hasSystemPrefix || (filterPrefix != null && (filterPrefix.equals(name) || name.startsWith(filterPrefix) || name.endsWith(filterPrefix)))) {
                    continue;
                }
                threadJson.put("thread_name", thread.getName() + "(" + thread.getId() + ")");
                StackTraceElement[] stackElements = entry.getValue();
                // Threads with an empty stack array are omitted; a null stack array still adds the
                // thread without a "thread_stack" entry.
                boolean hasStack = true;
                if (stackElements != null) {
                    JSONArray stackArray = new JSONArray();
                    for (StackTraceElement element : stackElements) {
                        stackArray.put(element.getClassName() + "." + element.getMethodName() + "(" + element.getLineNumber() + ")");
                    }
                    threadJson.put("thread_stack", stackArray);
                    hasStack = stackArray.length() > 0;
                }
                if (hasStack) {
                    threadArray.put(threadJson);
                }
            }
            dumpJson.put("thread_stacks", threadArray);
            return dumpJson;

        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * Expects file.isSelected to hold the new state already, then moves the group's counters by
     * one file in that direction. Example: a group at 1 of 2 selected and a 50-byte file just
     * checked becomes 2 of 2, all-selected, with deltas +1 and +50.
     */
    public static RepeatFileManager.SelectionChange toggleFileSelection(RepeatFileInfo file, RepeatFileGroup group) {
        RepeatFileManager.SelectionChange result = new RepeatFileManager.SelectionChange();

        int prevCount = group.selectedCount;
        int countDelta = 0;
        long sizeDelta = 0L;

        if (file.isSelected) {
            group.selectedCount = prevCount + 1;
            group.selectedSize += file.size;
            countDelta = 1;
            sizeDelta = file.size;
        } else {
            group.selectedCount = prevCount - 1;
            group.selectedSize -= file.size;
            countDelta = -1;
            sizeDelta = -file.size;
        }

        group.isAllSelected = (group.selectedCount == group.totalCount);

        result.fileCount = countDelta;
        result.fileSize = sizeDelta;
        // Passes the count from before the change so updateGroupSelection can tell whether the
        // group crossed zero.
        updateGroupSelection(result, group, prevCount);

        return result;
    }

    /**
     * Extracts one entry under outputDirectory and returns false if the target cannot be prepared.
     * The target is added to extractedFiles before any work, so the list also holds paths whose
     * extraction failed.
     */
    public static boolean extractZipEntry(File outputDirectory, List<File> extractedFiles, ZipFile zipFile, ZipEntry entry, String entryName) throws IOException {
        File targetFile = new File(outputDirectory, entryName);
        extractedFiles.add(targetFile);
        if (entry.isDirectory()) {
            return ensureDirectory(targetFile);
        }
        boolean created = false;
        // An existing regular file is overwritten; an existing directory with the entry's name
        // makes this entry fail.
        if (targetFile.exists()) {
            created = targetFile.isFile();
        } else if (ensureDirectory(targetFile.getParentFile())) {
            try {
                created = targetFile.createNewFile();
            } catch (Throwable ignored) {
            }
        }
        if (!created) {
            return false;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        OutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(targetFile);
            inputStream = new BufferedInputStream(zipFile.getInputStream(entry));
            outputStream = new BufferedOutputStream(fileOutputStream);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }

            inputStream.close();
            outputStream.close();
            fileOutputStream.close();
            return true;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
    }

    /**
     * "mounted" is the value of Environment.MEDIA_MOUNTED.
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return "mounted".equals(state);

    }

    /**
     * Same counter update as toggleFileSelection, but first finds the group by matching md5 and
     * stops at the first match. With no matching group all deltas stay 0.
     */
    public static RepeatFileManager.SelectionChange toggleFileInList(RepeatFileInfo file, List<RepeatFileGroup> groups) {
        RepeatFileManager.SelectionChange result = new RepeatFileManager.SelectionChange();

        int countDelta = 0;
        long sizeDelta = 0L;

        Iterator<RepeatFileGroup> iterator = groups.iterator();
        while (iterator.hasNext()) {
            RepeatFileGroup group = iterator.next();

            if (!group.md5.equals(file.md5)) {
                continue;
            }
            int oldCount = group.selectedCount;
            if (file.isSelected) {
                group.selectedCount++;
                group.selectedSize += file.size;
                countDelta = 1;
                sizeDelta = file.size;
            } else {
                group.selectedCount--;
                group.selectedSize -= file.size;
                countDelta = -1;
                sizeDelta = -file.size;
            }
            group.isAllSelected = (group.selectedCount == group.totalCount);

            updateGroupSelection(result, group, oldCount);
            break;
        }
        result.fileCount = countDelta;
        result.fileSize = sizeDelta;

        return result;
    }


    /**
     * Builds the trash list adapter: categories become level-one nodes, their entries level two,
     * and each entry's "subList" bundle items level three. Portrait keeps the tree; landscape
     * flattens it and puts a header ad node first. Binder sets differ by orientation, and the
     * adapter's listener routes entry events to trashEventListener.
     */
    public static TreeViewAdapter buildTreeAdapter(boolean isPortrait, List<TrashCategory> treeList,
                                                   Function<Void, Void> reloadTree, Function<TrashInfo, Void> trashEventListener,
                                                   AdClickListener adNodeClickListener) {
        boolean isLandscape = !isPortrait;
        List treeNodeList = new ArrayList();

        for (TrashCategory category : treeList) {
            if (category.type == 31) {
                // Category type 31 is left out entirely on API 26 and later.
                if (Build.VERSION.SDK_INT >= 26) {
                    continue;
                }
            }

            TreeNode levelOneNode = new TreeNode<>(new TrashCategoryNode(category));
            for (TrashInfo trashInfo : category.trashInfoList) {
                TreeNode levelTwoNode = new TreeNode<>(new TrashInfoNode(trashInfo));
                levelOneNode.addChild(levelTwoNode);

                List<TrashInfo> subTrashList = trashInfo.bundle.getParcelableArrayList("subList");
                if (subTrashList != null) {
                    Iterator subIterator = Collections.unmodifiableList(subTrashList).iterator();

                    while (subIterator.hasNext()) {
                        TrashInfo subTrashInfo = (TrashInfo) subIterator.next();
                        levelTwoNode.addChild(new TreeNode(new SubTrashInfoNode(subTrashInfo)));
                    }
                }
            }

            treeNodeList.add(levelOneNode);
        }

        if (isLandscape) {
            // The ad node is inserted after flattening, so it sits at index 0 outside any
            // category.
            List flatList = TreeViewAdapter.flattenNodes(treeNodeList);
            TreeNode adNode = new TreeNode<>(new HeaderAdNode());
            flatList.add(0, adNode);
            treeNodeList = flatList;
        }

        TreeViewAdapter adapter = new TreeViewAdapter(isPortrait, treeNodeList, null);
        if (isPortrait) {
            adapter.binders = Arrays.asList(new CategoryNodeBinder(adapter, reloadTree),
                    new LevelTwoNodeBinder(true, adapter, reloadTree),
                    new LevelThreeNodeBinder(true, adapter, reloadTree));
        } else {
            adapter.binders = Arrays.asList(new FlatCategoryNodeBinder(),
                    new LevelTwoNodeBinder(false, adapter, reloadTree),
                    new LevelThreeNodeBinder(false, adapter, reloadTree),
                    new HeaderAdNoderBinder(adNodeClickListener));
        }

        adapter.listener = new TrashEventHandler(new Dialog[1], trashEventListener, adapter);
        return adapter;
    }

    /**
     * True if the directory exists or was created; false for null, for a path holding a regular
     * file, or when mkdirs fails.
     */
    public static boolean ensureDirectory(File directory) {
        return directory != null && (directory.exists() ? directory.isDirectory() : directory.mkdirs());
    }


    /**
     * Extracts every entry of the zip into outputDirectoryPath and returns the targets attempted.
     * Blank paths return null. Entries whose names contain "../" are skipped with a warning, and
     * the loop stops at the first entry that fails to extract. The ZipFile is closed even on
     * exceptions.
     */
    public static List<File> unzipFile(String zipFilePath, String outputDirectoryPath) throws IOException {
        File zipFile = isBlank(zipFilePath) ? null : new File(zipFilePath);
        File outputDirectory = isBlank(outputDirectoryPath) ? null : new File(outputDirectoryPath);
        if (zipFile == null || outputDirectory == null) {
            return null;
        }
        ArrayList<File> extractedFiles = new ArrayList();
        ZipFile zipFileReader = new ZipFile(zipFile);
        Enumeration<? extends ZipEntry> entries = zipFileReader.entries();
        try {
            // isBlank(null) is true, so this first loop handles the entries.
            if (isBlank((String) null)) {
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String entryName = entry.getName();
                    if (entryName.contains("../")) {
                        Logger.warn("ZipUtils", "entryName: " + entryName + " is dangerous!");
                    } else if (!extractZipEntry(outputDirectory, extractedFiles, zipFileReader, entry, entryName)) {
                        break;
                    }
                }
            } else {
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String entryName = entry.getName();
                    if (entryName.contains("../")) {
                        Logger.warn("ZipUtils", "entryName: " + entryName + " is dangerous!");
                    } else if (entryName.contains((CharSequence) null)
                            && !extractZipEntry(outputDirectory, extractedFiles, zipFileReader, entry, entryName)) {
                        // Early exit if extraction fails
                        break;
                    }
                }
            }
        } finally {
            zipFileReader.close();
        }
        return extractedFiles;
    }


    /**
     * Sets groupCount to +1 when the group goes from 0 selected to some, and to -1 when it goes
     * from some to 0; otherwise it is left as is. fileCount is the group's selected count before
     * the change.
     */
    public static void updateGroupSelection(RepeatFileManager.SelectionChange group, RepeatFileGroup fileGroup, int fileCount) {
        if (fileCount != 0) {
            if (fileGroup.selectedCount == 0) {
                group.groupCount = -1;
            }
        } else {
            if (fileGroup.selectedCount != 0) {
                group.groupCount = 1;
            }
        }
    }


    /**
     * Prints a throwable in the standard layout with at most 257 frames per trace, followed by its
     * suppressed throwables and cause chain. Example: 1000 frames print 257 lines and then "...
     * skip 743 lines". An identity set catches cycles among causes, and output holds the writer's
     * lock so other writers cannot interleave lines.
     */
    public static void printFullStack(Throwable throwable, PrintWriter printWriter) {
        if (throwable == null || printWriter == null) {
            return;
        }
        PrintWriterHolder writerHolder = new PrintWriterHolder(printWriter);
        Set<Throwable> visited = Collections.newSetFromMap(new IdentityHashMap<>());

        visited.add(throwable);

        synchronized (writerHolder.writer) {
            writerHolder.writer.println(throwable);
            StackTraceElement[] trace = throwable.getStackTrace();

            int lineCount = 0;
            for (StackTraceElement element : trace) {
                if (lineCount > 256) {
                    String skipLine = "\t... skip " + (trace.length - lineCount) + " lines";
                    writerHolder.writer.println(skipLine);
                    break;
                }

                String stackLine = "\tat " + element;
                writerHolder.writer.println(stackLine);
                lineCount++;
            }

            for (Throwable suppressed : throwable.getSuppressed()) {
                printCauseChain(suppressed, writerHolder, trace, "Suppressed: ", "\t", visited);
            }

            Throwable cause = throwable.getCause();
            if (cause != null) {
                printCauseChain(cause, writerHolder, trace, "Caused by: ", "", visited);
            }
        }
    }


    /**
     * Prints one suppressed or cause throwable with frames shared with the enclosing trace folded
     * into "... N more", then recurses into its own suppressed throwables and cause. A throwable
     * already printed produces only a circular-reference line.
     */
    public static void printCauseChain(Throwable throwable, PrintWriterHolder writerHolder,
                                       StackTraceElement[] parentTrace, String prefix, String indent, Set<Throwable> visited) {
        if (visited.contains(throwable)) {
            String circularRef = "\t[CIRCULAR REFERENCE:" + throwable + "]";
            writerHolder.writer.println(circularRef);
        } else {
            visited.add(throwable);
            StackTraceElement[] currentTrace = throwable.getStackTrace();
            int currentTraceLength = Math.min(currentTrace.length, 256);
            int parentTraceLength = Math.min(parentTrace.length, 256);

            int currentTraceIndex = currentTraceLength - 1;
            int parentTraceIndex = parentTraceLength - 1;

            // Skip the frames shared with the enclosing trace
            while (currentTraceIndex >= 0 && parentTraceIndex >= 0
                    && currentTrace[currentTraceIndex].equals(parentTrace[parentTraceIndex])) {
                --currentTraceIndex;
                --parentTraceIndex;
            }

            // Example: a 10-frame cause whose last 4 frames match the parent's prints 6 frames and
            // then "... 4 more".
            int commonFrameCount = currentTraceLength - 1 - currentTraceIndex;
            String chainHeader = indent + prefix + throwable;
            writerHolder.writer.println(chainHeader);

            for (int i = 0; i <= currentTraceIndex; ++i) {
                String stackLine = StringUtils.concatBuilder(indent, "\tat ").append(currentTrace[i]).toString();
                writerHolder.writer.println(stackLine);
            }

            if (currentTraceLength < currentTrace.length) {
                String skipLine = StringUtils.builder("\t... skip ").append(currentTrace.length - currentTraceLength).append(" lines").toString();
                writerHolder.writer.println(skipLine);
            }

            if (commonFrameCount != 0) {
                String commonFrames = indent + "\t... " + commonFrameCount + " more";
                writerHolder.writer.println(commonFrames);
            }

            // Suppressed throwables get one more tab of indent; causes below keep the current
            // indent.
            for (Throwable suppressedException : throwable.getSuppressed()) {
                printCauseChain(suppressedException, writerHolder, currentTrace,
                        "Suppressed: ", StringUtils.concat(indent, "\t"), visited);
            }

            Throwable cause = throwable.getCause();
            if (cause != null) {
                printCauseChain(cause, writerHolder, currentTrace, "Caused by: ", indent, visited);
            }
        }
    }


    /**
     * Writes the request as JSON with the same keys parseRequest reads, replacing any existing
     * file. The absolute path is returned even when writing failed, since errors are only printed.
     */
    public static String saveRequestDump(File dumpDirectory, String dumpFileName, String dumpUrl, JSONObject requestBody, boolean isEncrypted) {
        if (!dumpDirectory.exists()) {
            dumpDirectory.mkdirs();
        }
        File dumpFile = new File(dumpDirectory, dumpFileName);
        JSONObject dumpJson = new JSONObject();
        try {
            dumpJson.put("url", dumpUrl);
            dumpJson.put("body", requestBody);
            dumpJson.put("dump_file", "");
            dumpJson.put("encrypt", isEncrypted);
            writeText(dumpFile, dumpJson.toString(), false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dumpFile.getAbsolutePath();
    }

    /**
     * Appends one line of the form "<millis> <reason> <targetPath>" to crash_history under the app
     * files path, writing "null" for missing values. Write errors are printed, not thrown.
     */
    public static void recordCrash(Context context, String reason, String targetPath) {
        try {
            String failureReason = reason == null ? "null" : reason;
            String failureTargetPath = targetPath == null ? "null" : targetPath;
            String timestamp = System.currentTimeMillis() + " " + failureReason + " " + failureTargetPath + "\n";
            File crashLogFile = new File(getFilesPath(context), "crash_history");
            writeText(crashLogFile, timestamp, true);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
