/*
 * Static helpers used across the app: DES decoding of Base64 text with a key built by swapping
 * byte pairs, login and preference checks, view reset and shape tweaks, ad-source and name
 * lookups, date-format building, Gson element parsing and package queries. The class keeps no
 * state of its own. Several methods read the application held in AppContext2 or stored preferences
 * through SpHelper. Most failure paths log through LogUtil and return a sentinel (empty string,
 * -1, 0, null or false). createAdSource, createDateFormat, checkArgument and requireNonNull throw
 * instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.MaterialShapeUtils;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class CommonUtils {

    /*
     * 将字符串字节两两交换，生成 DES 密钥字符串
     */
    public static String swapBytePairs() {
        byte[] bytes;
        try {
            // Every Java platform must support UTF-8, so this encoding call does not fail in
            // practice.
            bytes = "com.nearme.mcs".getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = new byte[0];
        }
        int i;
        byte tmp;
        // When the length is odd the bound drops the last byte, so that byte stays in place; for
        // example the bytes of "abcde" become "badce".
        for (i = 0; i < (bytes.length % 2 == 0 ? bytes.length : bytes.length - 1); i += 2) {
            tmp = bytes[i];
            bytes[i] = bytes[i + 1];
            bytes[i + 1] = tmp;
        }
        // The swapped bytes are ASCII, so decoding them as UTF-8 gives a string with one char per
        // byte.
        return new String(bytes, Charset.forName("UTF-8"));
    }

    public static String desDecrypt(String data) {
        // Empty or null input and any failure below both return the empty string, so callers
        // cannot tell the two cases apart.
        String result = "";
        if (TextUtils.isEmpty(data)) {
            return result;
        } else {
            try {
                // The swapped string is itself read as Base64 and decoded to the key bytes.
                // DESKeySpec uses the first 8 bytes and throws if fewer are present.
                String key = swapBytePairs();
                // Plain "DES" takes the provider's default mode and padding, which must match the
                // side that encrypted the data.
                Cipher cipher = Cipher.getInstance("DES");
                DESKeySpec keySpec = new DESKeySpec(Base64.decode(key, 0));
                SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
                // Mode 2 is Cipher.DECRYPT_MODE.
                cipher.init(2, secretKey);
                // Flag 0 is Base64.DEFAULT, which accepts line breaks inside the input.
                byte[] encrypted = Base64.decode(data, 0);
                byte[] decrypted = cipher.doFinal(encrypted);
                // The plaintext is decoded with the platform default charset, not with UTF-8; on
                // Android that default is UTF-8.
                Charset charset = Charset.defaultCharset();
                result = new String(decrypted, charset);
                // trim strips leading and trailing characters at or below the space character.
                result = result.trim();
            } catch (Exception e) {
                StringBuilder builder = new StringBuilder();
                builder.append("desDecrypt-");
                builder.append(e.getMessage());
                // Only the exception message is logged, and the result stays empty.
                LogUtil.e(builder.toString());
            }

            return result;
        }
    }

    /*
     * 本地是否有用户 token
     */
    public static boolean hasUserId() {
        // Reads the cached userInfo of the store built from the application; a missing record
        // counts as not logged in.
        UserInfoStore instance = UserInfoStore.getInstance(AppContext2.application);
        CaptchaResult captchaResult = instance.userInfo;
        if (captchaResult == null) {
            return false;
        }
        String token = captchaResult.token;
        // token 为空时返回 false
        return token != null && token.length() >= 1;
    }

    /*
     * 注册包过滤
     */
    public static void registerPackageFilter() {
        BoostConfig instance = BoostConfig.instance;
        String[] packages = new String[0];
        // On the main thread the write is handed to the shared executor; on any other thread it
        // runs directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ExecutorHolder.getExecutor().execute(new NoBoostPackageTask(instance, packages));
        } else {
            NoBoostPackageWriter.write(packages);
        }
        CleanManager cleanManager = CleanManager.getInstance();
        String str = "com.talrobex.benchmark";
        // With a null manager, throw null raises a NullPointerException.
        if (cleanManager == null) {
            throw null;
        }
        // The package name is stored as both key and value. put replaces any earlier entry, so
        // repeated calls keep a single entry.
        cleanManager.entries.put(str, str);
        HashMap<String, String> hashMap = cleanManager.entries;
        if (hashMap != null) {
            // The whole map is saved after every call, not only the new entry.
            CompatUtils.save(hashMap);
        }
    }

    /*
     * 上传待发送的广告数据
     */
    public static void uploadPendingRecords() {
        ArrayList arrayList = new ArrayList();
        // Configs from AdConfig are copied in only when isCollectionEmpty reports the list as
        // non-empty.
        List<JsonConfigProvider> configList = AdConfig.getConfigs();
        if (!AppContext2.isCollectionEmpty(configList)) {
            arrayList.addAll(configList);
        }
        // A count-limit config is added only when createIfAllowed returns one.
        JsonConfigProvider limitConfig = AdConfigManager2.AdCountLimitConfig.createIfAllowed();
        if (limitConfig != null) {
            arrayList.add(limitConfig);
        }
        // 集合有数据时执行上传
        if (!arrayList.isEmpty()) {
            CacheTagCleaner.requestAsync(null, ApiConfig2.config, arrayList);
        }
    }

    /*
     * 通知栏是否开启
     */
    public static boolean isNotifyBarEnabled() {
        // A stored "temp_notify_bar" value in the "c_s_f" file always wins. A default is computed
        // only when no such value exists.
        boolean isNotifyEnabled = SpHelper.contains("temp_notify_bar", "c_s_f");
        if (isNotifyEnabled) {
            return SpHelper.getBoolean("temp_notify_bar", false, "c_s_f");
        } else {
            boolean isSupportNotifyBar;
            // For example, with nothing stored, the result is true only when isBenchmarkInstalled
            // is false and "key_tools" in "sp_foreground_notification" is true.
            if (!AppContext2.isBenchmarkInstalled()
                    && SpHelper.getBoolean("key_tools", false, "sp_foreground_notification")) {
                isSupportNotifyBar = true;
            } else {
                isSupportNotifyBar = false;
            }
            // The key is known to be absent here, so this read simply returns isSupportNotifyBar.
            return SpHelper.getBoolean("temp_notify_bar", isSupportNotifyBar, "c_s_f");
        }
    }

    /*
     * 从父容器移除自身
     */
    public static void removeFromParent(View v) {
        ViewParent parent;
        // Null views and views whose parent is not a ViewGroup, such as a window's root view, are
        // left untouched.
        if (v != null) {
            parent = v.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(v);
            }
        }
    }

    /*
     * 获取红点记录
     */
    public static String getRedPreference(String key) {
        // An empty key returns null without opening the file, and a missing key also gives null.
        // Mode 0 is Context.MODE_PRIVATE.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        SharedPreferences preferences = AppContext2.application.getSharedPreferences("red_shared_pre", 0);
        return preferences.getString(key,null);
    }

    /*
     * 安装包下载目录
     */
    public static File getDownloadDir() {
        // 应用外部私有存储路径（随应用卸载）
        File root = AppContext2.application.getExternalFilesDir(null);
        // getExternalFilesDir can return null when external storage is unavailable. File(null,
        // name) then gives a relative path.
        File targetDir = new File(root, "apk_downloaded");
        // mkdir creates only the last path level and returns false instead of throwing when it
        // fails. The File is returned either way.
        try {
            // 创建此 抽象路径 指向的存储目录
            targetDir.mkdir();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetDir;
    }

    /*
     * 创建圆角策略
     */
    @NonNull
    public static CornerTreatment createStrategy(int strategy) {
        // Only 1 selects cut corners; every other value, including 0 and negative numbers, gives
        // rounded corners.
        boolean notSupport = strategy != 1;
        if (notSupport) {
            return new RoundedCornerTreatment();
        }
        return new CutCornerTreatment();
    }

    /*
     * 广告位置 string
     */
    public static String getAdPositionName(int position) {
        // Uses the same table as getCleanTypeName but returns the ad names; for example 5 gives
        // "speed_ad".
        return getCleanTypeName(position, true);
    }

    /*
     * dp 转 px
     */
    public static int dpToPx(Context context, int i) {
        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. The float result is truncated, so at density 1.5
        // a value of 3 dp gives 4.5, stored as 4 px.
        return (int) TypedValue.applyDimension(1, (float) i, displayMetrics);
    }

    /*
     * 是否有权限，23 以下视为已授权
     */
    public static boolean hasPermission(Activity activity, String permission) {
        // Below API 23 permissions are granted at install time. 0 is
        // PackageManager.PERMISSION_GRANTED.
        return Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(activity, permission) == 0;
    }

    /*
     * 根据广告来源创建广告加载器
     */
    public static AdLoader createAdSource(int source) {
        String str;
        // Only 1, 2, 4, 6 and 7 are mapped. Sources 3 and 5 throw like any other unknown value, so
        // callers must pass a mapped value or catch the exception.
        switch (source) {
            case 1:
                return new AdProviderOne();
            case 2:
                return new BannerAdContainer();
            case 4:
                return new AdProviderFour();
            case 6:
                return new AdProviderSix();
            case 7:
                return new FsAdProvider();
            default:
                str = "unknow ad source: ";
                IllegalArgumentException exception = new IllegalArgumentException(TextFormatter.format(str, source));
                throw exception;
        }
    }

    /*
     * 重置控件状态
     */
    public static void resetViewState(View view) {
        // Returns the view to its identity transform, so it can be reused after a property
        // animation.
        ViewCompat.setAlpha(view, 1.0f);
        ViewCompat.setScaleY(view, 1.0F);
        ViewCompat.setScaleX(view, 1.0F);
        ViewCompat.setTranslationY(view, 0.0F);
        ViewCompat.setTranslationX(view, 0.0F);
        ViewCompat.setRotation(view, 0.0F);
        ViewCompat.setRotationY(view, 0.0F);
        ViewCompat.setRotationX(view, 0.0F);
        // Pivots move to the measured centre using integer division, so a height of 101 gives a
        // pivot of 50. Before measurement both pivots are 0, which is the top-left corner.
        ViewCompat.setPivotY(view, (float) (view.getMeasuredHeight() / 2));
        ViewCompat.setPivotX(view, (float) (view.getMeasuredWidth() / 2));
        // Clears the stored interpolator and start delay on the view's shared property animator; a
        // running animation is not cancelled.
        ViewCompat.animate(view).setInterpolator(null).setStartDelay(0L);
    }

    /*
     * 检查参数是否为空
     */
    public static <T> T requireNonNull(T obj) {
        // throw null raises a NullPointerException with no message. Otherwise the same reference
        // is returned.
        if (obj == null) {
            throw null;
        }
        return obj;
    }

    /*
     * 按日期样式和时间样式创建 DateFormat
     * @style:date
     * @style:time
     */
    public static DateFormat createDateFormat(int dateStyle, int timeStyle) {
        // 声明 日期格式 字符串
        String dateFormatValue;
        // 根据 日期格式选项，加载日期格式 字符串
        switch(dateStyle) {
            // The style numbers follow DateFormat.FULL (0), LONG (1), MEDIUM (2) and SHORT (3).
            // For example, (2, 3) yields the pattern "MMM d, yyyy h:mm a".
            case 0:
                dateFormatValue = "EEEE, MMMM d, yyyy";
                break;
            case 1:
                dateFormatValue = "MMMM d, yyyy";
                break;
            case 2:
                dateFormatValue = "MMM d, yyyy";
                break;
            case 3:
                dateFormatValue = "M/d/yy";
                break;
            default:
                throw new IllegalArgumentException(TextFormatter.format("Unknown DateFormat style: ", dateStyle));
        }
        // 声明 时间格式 字符串
        String timeFormatValue;
        // 根据 时间格式选项，加载时间格式 字符串
        switch(timeStyle) {
            // FULL and LONG share one time pattern, which includes the zone.
            case 0:
            case 1:
                timeFormatValue = "h:mm:ss a z";
                break;
            case 2:
                timeFormatValue = "h:mm:ss a";
                break;
            case 3:
                timeFormatValue = "h:mm a";
                break;
            default:
                throw new IllegalArgumentException(TextFormatter.format("Unknown DateFormat style: ", timeStyle));
        }
        // 最终的 日期及时间 格式 字符串
        String finalValue = dateFormatValue + " " + timeFormatValue;
        // 创建 日期及时间格式 处理器（美国）
        return new SimpleDateFormat(finalValue, Locale.US);
    }

    /*
     * 参数为 false 时抛出 IllegalArgumentException
     */
    public static void checkArgument(boolean b) {
        if (!b) {
            throw new IllegalArgumentException();
        }
    }

    /*
     * 解析 JsonElement（JsonObject|JsonArray|JsonPrimitive + JsonNull）
     * @throws JsonParseException if there is an exception during parsing
     */
    public static JsonElement parseJson(JsonReader reader) throws JsonParseException {
        // lenient here marks that nothing has been read yet; it has nothing to do with Gson's
        // lenient mode. It stays true only when peek itself reaches end of input.
        boolean lenient = true;
        try {
            // 将解析器第一个 token 确定好
            reader.peek();
            lenient = false;
            // 解析
            return TypeAdapters.JSON_ELEMENT.read(reader);
        } catch (EOFException e) {
            // 如果 lenient 被修改为 false ，则此时抛出异常
            if (lenient) {
                // 没有内容的 JsonElement 被视为 null （EOF）
                return JsonNull.INSTANCE;
            }
            // 其他情况，如果读取到内容为空，则抛出异常
            throw new JsonSyntaxException(e);
        } catch (MalformedJsonException e) {
            // JSON 格式错误
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            // Other I/O failures become JsonIOException. MalformedJsonException is an IOException
            // subclass, so its catch must come before this one.
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            // 数字格式异常
            throw new JsonSyntaxException(e);
        }
    }

    /*
     * 设置 背景 MaterialShapeDrawable 的高度 (elevation)
     * @param 目标View
     * @param 高度
     */
    public static void setCornerRadius(@NonNull View view, float cornerRadius) {
        Drawable drawable = view.getBackground();
        // Any other background, including null, is left unchanged.
        if (drawable instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) drawable;
            materialShapeDrawable.setElevation(cornerRadius);
        }
    }

    /*
     * 更新shape 高度
     */
    public static void updateElevation(@NonNull View view, @NonNull MaterialShapeDrawable shapeDrawable) {
        boolean isEnableElevation;
        // 查看阴影处理程序 是否不为空且已启用
        isEnableElevation = shapeDrawable.isElevationOverlayEnabled();
        // When overlay is enabled, the elevations of the view's ancestors are summed and stored in
        // the drawable, so the overlay reflects the view's depth on screen.
        if (isEnableElevation) {
            // 获取该view的 总高度
            MaterialShapeUtils.setParentAbsoluteElevation(view, shapeDrawable);
        }
    }

    /**
     * 将String型的数据转化为Integer
     *
     * if empty or number format Exception return -1
     */
    public static int parseIntSafe(String str) {
        // -1 is also a valid parse result, so the input "-1" looks the same as bad input. For
        // example, "12a" is logged and gives -1, and " 7" also fails because parseInt does not
        // trim.
        int num = -1;
        if (!TextUtils.isEmpty(str)) {
            try {
                num = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                StringBuilder builder = new StringBuilder();
                builder.append("parseInt--NumberFormatException");
                builder.append(e.getMessage());
                LogUtil.e(builder.toString());
            }
        }
        return num;
    }

    /*
     * 清理类型名称
     * isAdType 为 true 时返回广告位名称
     */
    public static String getCleanTypeName(int cleanType, boolean isAdType) {
        String cleanTypeString;
        // Most types map to a plain name or an ad name. 12 always returns its ad name, and 2, 11
        // and any unlisted value give "". Ad names do not always add "_ad" to the plain name: 4
        // gives "push clean" or "pushclean_ad", and 14 gives "apk_clean" or "apkclean_ad".
        switch (cleanType) {
            case 1:
                cleanTypeString = "clean";
                if (isAdType) {
                    cleanTypeString = "clean_ad";
                }
                return cleanTypeString;
            case 3:
                cleanTypeString = "wechat";
                if (isAdType) {
                    cleanTypeString = "wechat_ad";
                }
                return cleanTypeString;
            case 4:
                cleanTypeString = "push clean";
                if (isAdType) {
                    cleanTypeString = "pushclean_ad";
                }
                return cleanTypeString;
            case 5:
                cleanTypeString = "speed";
                if (isAdType) {
                    cleanTypeString = "speed_ad";
                }
                return cleanTypeString;
            case 6:
                cleanTypeString = "cooling";
                if (isAdType) {
                    cleanTypeString = "cooling_ad";
                }
                return cleanTypeString;
            case 7:
                cleanTypeString = "deepclean";
                if (isAdType) {
                    cleanTypeString = "deepclean_ad";
                }
                return cleanTypeString;
            case 8:
                cleanTypeString = "verify";
                if (isAdType) {
                    cleanTypeString = "verify_ad";
                }
                return cleanTypeString;
            case 9:
                cleanTypeString = "uem";
                if (isAdType) {
                    cleanTypeString = "uem_ad";
                }
                return cleanTypeString;
            case 10:
                cleanTypeString = "bench";
                if (isAdType) {
                    cleanTypeString = "bench_ad";
                }
                return cleanTypeString;
            case 11:
            default:
                return "";
            case 12:
                return "lockscreen_ad";
            case 13:
                cleanTypeString = "power";
                if (isAdType) {
                    cleanTypeString = "power_ad";
                }
                return cleanTypeString;
            case 14:
                cleanTypeString = "apk_clean";
                if (isAdType) {
                    cleanTypeString = "apkclean_ad";
                }
                return cleanTypeString;
        }
    }

    /*
     * 从给定的整型数组 转为 String
     */
    public static String intsToString(int[] codes) {
        // Each int is cast to char, which keeps only its low 16 bits; for example {72, 105} gives
        // "Hi". A null array throws NullPointerException.
        StringBuilder builder = new StringBuilder();
        for (int code : codes) {
            builder.append((char) code);
        }
        return builder.toString();
    }

    /**
     * 包是否已安装
     * @param packageName
     * @param context
     * @return true: existed false: not existed
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Any lookup that returns counts as installed. Only NameNotFoundException gives false,
            // and it is logged as an error; other exceptions propagate.
            context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            StringBuilder builder = new StringBuilder();
            builder.append("isExistPackage NameNotFoundException:");
            builder.append(e.getMessage());
            LogUtil.e(builder.toString());
            return false;
        }
    }

    /*
     * 获取已安装包的 versionCode，失败返回 0
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Any exception, including a missing package, is logged at debug level and gives 0.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            builder.append("getVersionCode--Exception:");
            builder.append(e.getMessage());
            LogUtil.d(builder.toString());
            versionCode = 0;
        }
        return versionCode;
    }

    /*
     * 返回广告来源的渠道名称
     */
    public static String getSourceName(int source) {
        String sourceName;
        // Only 1, 2 and 4 have names; 3 and every other value give an empty string.
        switch (source) {
            case 1:
                sourceName = "toutiao";
                break;
            case 2:
                sourceName = "gdt";
                break;
            case 3:
            default:
                sourceName = "";
                break;
            case 4:
                sourceName = "kshou";
                break;
        }
        return sourceName;
    }

    /*
     * 获取已安装包的 versionName，失败返回 null
     */
    public static String getVersionName(Context context, String packageName) {
        try {
            PackageManager PM = context.getPackageManager();
            // Any exception gives null. A package with no versionName also gives null, so the two
            // cases cannot be told apart.
            return PM.getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            builder.append("getVersionName--Exception:");
            builder.append(e.getMessage());
            LogUtil.d(builder.toString());
            return null;
        }
    }

    /**
     * Called by the clean pages before they use the clean engine. The engine of this build
     * (ClearHelper, ProcessClearHelper) needs no process-wide setup, so there is nothing to do.
     */
    public static void init() {
    }
}
