/*
 * A grab-bag of static helpers for an Android SDK. File helpers route checked exceptions through
 * sneakyThrow, so callers get IOException and similar errors unchecked. Reactive helpers track
 * request counts in an AtomicLong, emit scalar values synchronously, and send undeliverable errors
 * to the shared errorConsumer or the thread's uncaught-exception handler. Other helpers measure
 * scroll positions through reflection and read device identity and network state. Shared mutable
 * state lives in static fields: the hashedDeviceId cache, the cached crash-report method with its
 * reportingDisabled flag, and errorConsumer; none of these is guarded by a lock.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrilor.toolkits.android.tksdk.common.exception.SdkException;
import com.obrilor.toolkits.android.tksdk.common.model.item.RenewableItem;
import com.obrilor.video.config.FSApp;
import com.qihoo360.mobilesafe.opti.library.consecutivescroller.ConsecutiveScrollerLayout;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.Md5Util;
import com.qq.e.comm.util.StringUtil;
import com.qq.e.comm.util.SystemUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkUtils {

    public static boolean debugEnabled;
    public static boolean strictMode;
    /**
     * Reflective handle to the static crash-report method, resolved on the first reportPluginError
     * call and reused after that.
     */
    public static Method postCrashMethod;
    /**
     * Set as soon as any reporting attempt throws. From then on reportPluginError only builds the
     * wrapper exception and skips reporting for the rest of the process.
     */
    public static boolean reportingDisabled;
    /**
     * emitError reads this once into a local, so a concurrent reassignment cannot swap handlers
     * mid-call. Null means errors go straight to the current thread's uncaught-exception handler.
     */
    public static volatile ErrorConsumer<? super Throwable> errorConsumer;
    public static String sessionId;
    public static String sdkVersion;

    /**
     * Process-wide cache for getHashedDeviceId. Null or empty means "not computed", so an empty
     * result is computed again on every call.
     */
    public static String hashedDeviceId;


    /**
     * Trims first, so a string of only spaces or tabs counts as having no text; null returns
     * false.
     */
    public static boolean hasText(String s) {
        return s != null && s.trim().length() > 0;
    }

    /**
     * Checks against this process's pid and this app's uid, so the answer is whether the app
     * itself holds the permission, not whether some caller does.
     */
    public static boolean hasPermission(Context context, String permission) {
        final int permissionState = context.checkPermission(
                permission,
                android.os.Process.myPid(),
                context.getApplicationInfo().uid);

        if (permissionState != PackageManager.PERMISSION_GRANTED) return false;

        return true;
    }

    /**
     * First accepts a dotted identifier ending in an underscore and an alphanumeric suffix, such
     * as "a.b_c1". Otherwise any underscore that is neither first nor last is enough: "a_b"
     * passes, while "_ab" and "ab_" fail.
     */
    public static boolean isValidIdentifier(String s) {
        if (Pattern.matches("[a-zA-Z_][a-zA-Z0-9_]*(\\.[a-zA-Z_][a-zA-Z0-9_]*)*_[a-zA-Z0-9]+", s))
            return true;
        final int pos = s.lastIndexOf('_');
        return pos > 0 && pos < s.length() - 1;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Checks existence and readability first, so the failure message carries the path. The bytes
     * are buffered in memory and decoded as UTF-8. Any failure, including the checked IOException,
     * is rethrown unchecked through sneakyThrow.
     */
    @NonNull
    public static String readFileText(@NonNull final String fileName) {
        try {
            final File file = new File(fileName);
            if (!file.exists()) {
                throw new IOException(String.format("\"%s\" not exists", fileName));
            }
            if (!file.canRead()) {
                throw new IOException(String.format("\"%s\" not readable", fileName));
            }
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(file);
                ByteArrayOutputStream out = null;
                try {
                    out = new ByteArrayOutputStream();
                    copyStreamFully(fin, out);
                    byte[] data = out.toByteArray();
                    return new String(data, "utf-8");
                } finally {
                    // The output buffer is closed inside the input stream's finally, so both are
                    // closed even when the copy throws.
                    closeSilently(out);
                }
            } finally {
                closeSilently(fin);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Lock-free add through a compare-and-set retry loop. It returns the value before the
     * addition, so a caller can tell when the count moved up from 0. Long.MAX_VALUE is sticky and
     * means unbounded. For example, r = MAX_VALUE - 5 and n = 10 overflows to a negative sum,
     * which is clamped to MAX_VALUE.
     */
    public static long addRequested(AtomicLong requested, long n) {
        for (; ; ) {
            long r = requested.get();
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long u = r + n;
            // check for overflow
            if (u < 0) {
                u = Long.MAX_VALUE;
            }
            if (requested.compareAndSet(r, u)) {
                // Retries from a fresh read whenever another thread changed the count between the
                // get and this CAS.
                return r;
            }
        }
    }

    /**
     * Unlike addRequested, this returns the value after subtraction. If more items were produced
     * than requested (current 3, n 5 gives -2), the mismatch is reported through emitError and the
     * count is stored as 0 instead of going negative.
     */
    public static long subtractRequested(AtomicLong requested, long n) {
        for (; ; ) {
            long current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long updated = current - n;
            if (updated < 0) {
                SdkUtils.emitError(new IllegalStateException(StringBuilders.concat("More produced than requested: ", updated)));
                updated = 0;
            }
            if (requested.compareAndSet(current, updated)) {
                return updated;
            }
        }
    }

    /**
     * Null or empty input becomes the encoded "-", so a query parameter never disappears. If
     * encoding throws, the raw value is returned unchanged.
     */
    public static String urlEncodeSafe(String value) {
        try {
            if (TextUtils.isEmpty(value)) {
                return Uri.encode("-");
            } else {
                return Uri.encode(value, "UTF-8");
            }
        } catch (Exception e) {
            return value;
        }

    }

    /**
     * Does nothing if the directory already exists. If mkdirs fails, for instance because a
     * regular file occupies the path, an IOException naming the path is thrown unchecked.
     */
    public static void makeDirs(String dirs) {
        try {
            final File path = new File(dirs);

            if (path.exists() && path.isDirectory()) return;

            if (!path.mkdirs()) {
                throw new IOException(String.format("mkdirs for \"%s\" failed", path));
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static String getTimestamp() {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe. The
        // fourteen digits run from year down to second, so the strings sort in time order.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        return fmt.format(cal.getTime());
    }

    /**
     * Calls the storage service's getVolumePaths through reflection, because that method is not
     * part of the public API. The optional regexp is case-insensitive and uses find, so a partial
     * match is enough. Returns null if reflection fails or nothing matches. A volume whose StatFs
     * fails is still listed, with a null StorageSpace.
     */
    public static DiskEntry[] getStorageVolumes(Context context, String regexp) {
        String[] volumes = null;
        try {
            Pattern matcher = null;
            if (regexp != null) {
                matcher = Pattern.compile(regexp, Pattern.CASE_INSENSITIVE);
            }
            Object scc = context.getClass().getMethod("getSystemService", String.class).invoke(context, Context.STORAGE_SERVICE);
            Method getVolumePaths = scc.getClass().getMethod("getVolumePaths");
            String[] volumePaths = (String[]) getVolumePaths.invoke(scc);
            ArrayList<String> al = new ArrayList<String>();
            for (String path : volumePaths) {
                if (matcher != null) {
                    Matcher m = matcher.matcher(path);
                    if (m != null && m.find()) {
                        al.add(path);
                    }
                } else {
                    al.add(path);
                }
            }
            // An empty match list leaves volumes null, so callers get null rather than an empty
            // array.
            if (!al.isEmpty()) {
                volumes = al.toArray(new String[al.size()]);
            }
        } catch (Exception ex) {
        }
        if (volumes == null) return null;
        ArrayList<DiskEntry> res = new ArrayList<DiskEntry>(volumes.length);
        StatFs fs;
        for (String volume : volumes) {
            StorageSpace ss = null;
            try {
                fs = new StatFs(volume);
                // Both factors are widened to long before multiplying. For example, 2,000,000
                // blocks of 4096 bytes is 8,192,000,000 bytes, far past the int limit of
                // 2,147,483,647.
                long totalSize = ((long) fs.getBlockCount()) * ((long) fs.getBlockSize());
                long availableSize = ((long) fs.getAvailableBlocks()) * ((long) fs.getBlockSize());
                long freeSize = ((long) fs.getFreeBlocks()) * ((long) fs.getBlockSize());
                ss = new StorageSpace(totalSize, availableSize, freeSize);
            } catch (Exception ex) {
            }
            res.add(new DiskEntry(volume, ss));
        }
        return res.toArray(new DiskEntry[res.size()]);
    }

    /**
     * 获取外部存储的路径及空间信息（字节）
     */
    public static DiskEntry getExternalStorageInfo() {
        // Any failure, such as missing or unmounted storage throwing in StatFs, ends in a null
        // return. The first DiskEntry argument is a fixed display label.
        try {
            StorageSpace ss = null;
            File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
            StatFs sdStatFs = new StatFs(path.getPath());
            long totalSize = ((long) sdStatFs.getBlockCount()) * ((long) sdStatFs.getBlockSize());
            long availableSize = ((long) sdStatFs.getAvailableBlocks()) * ((long) sdStatFs.getBlockSize());
            long freeSize = ((long) sdStatFs.getFreeBlocks()) * ((long) sdStatFs.getBlockSize());
            ss = new StorageSpace(totalSize, availableSize, freeSize);
            return new DiskEntry("手机存储", path.getPath(), ss);
        } catch (Exception ex) {
        }
        return null;
    }


    /**
     * Deletes whatever is at the target first, recursively, so even a directory at that path is
     * removed. It then creates the parent directories and copies the stream. The input stream is
     * not closed here; the caller owns it. Flush and close failures on the output are ignored, but
     * copy failures propagate unchecked.
     */
    public static void writeStreamToPath(@NonNull InputStream input, @NonNull String fileName) {
        try {
            OutputStream output = null;
            try {
                deleteFileAt(fileName);
                String targetPath = new File(fileName).getParent();
                makeDirs(targetPath);
                output = new FileOutputStream(fileName);
                copyStreamFully(input, output);
            } finally {
                if (output != null) {
                    try {
                        output.flush();
                        output.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * deleteRecursively calls back into this method for each child, so the two methods together
     * walk the tree.
     */
    public static void deleteFileAt(@NonNull String fileName) {
        File file = new File(fileName);
        deleteRecursively(file);
    }

    /**
     * Trims each sub path, drops one leading '/' or '\' from it, and skips empty ones. It inserts
     * a separator only when the builder does not already end with one. Example: ("/a/", " /b", "",
     * "c") gives "/a/b/c". basePath must be non-empty whenever a non-empty sub path follows,
     * because its last character is read. A null sub path throws.
     */
    @NonNull
    public static String joinPath(@NonNull final String basePath, final String... subPaths) {
        final StringBuilder builder = new StringBuilder(basePath);
        for (String subPath : subPaths) {
            subPath = subPath.trim();
            if (TextUtils.isEmpty(subPath)) {
                continue;
            }
            if (subPath.charAt(0) == File.separatorChar || subPath.charAt(0) == '\\') {
                subPath = subPath.substring(1);
            }
            if (TextUtils.isEmpty(subPath)) {
                continue;
            }
            {
                final char last = builder.charAt(builder.length() - 1);
                if (last != File.separatorChar && last != '\\') {
                    builder.append(File.separatorChar);
                }
            }
            builder.append(subPath);
        }
        return builder.toString();
    }

    public static boolean isRegularFile(@NonNull final String fileName) {
        final File file = new File(fileName);
        return file.exists() && file.isFile();
    }

    /**
     * Copies in 1 KB chunks until end of stream, skipping zero-length reads. Neither stream is
     * flushed or closed here.
     */
    public static void copyStream(@NonNull InputStream source, @NonNull OutputStream target) {
        try {
            byte[] buffer = new byte[1024];
            int size;
            while ((size = source.read(buffer, 0, buffer.length)) != -1) {
                if (size == 0) {
                    continue;
                }
                target.write(buffer, 0, size);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Same contract as writeStreamToPath, but it clears the target with deleteFolderRecursive and
     * creates the parent folder inline.
     */
    public static void writeStreamToFile(@NonNull InputStream source, @NonNull String fileName) {
        try {
            OutputStream target = null;
            try {
                deleteFolderRecursive(fileName);
                final File folder = new File(fileName);
                final File targetFolder = new File(folder.getParent());
                if (!targetFolder.exists() || !targetFolder.isDirectory()) {
                    if (!targetFolder.mkdirs()) {
                        throw new IOException(String.format("mkdirs for \"%s\" failed", targetFolder));
                    }
                }
                target = new FileOutputStream(fileName);
                copyStream(source, target);
            } finally {
                if (target != null) {
                    try {
                        target.flush();
                        target.close();
                    } catch (IOException ex) {
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Same checks as readFileText, but returns the raw bytes through readAllBytes and closes the
     * input stream afterwards.
     */
    @NonNull
    public static byte[] readFileBytes(@NonNull final String fileName) {
        try {
            final File file = new File(fileName);
            if (!file.exists()) {
                throw new IOException(String.format("\"%s\" not exists", fileName));
            }
            if (!file.canRead()) {
                throw new IOException(String.format("\"%s\" not readable", fileName));
            }
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(file);
                return readAllBytes(fin);
            } finally {
                closeQuietly(fin);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * An existing directory is deleted with all its contents and then recreated, so the result is
     * always an empty directory. If a regular file sits at the path, it is not deleted, mkdirs
     * fails, and an IOException is thrown unchecked.
     */
    public static void recreateDirectory(String path) {
        try {
            final File folder = new File(path);
            if (folder.exists() && folder.isDirectory()) {
                deleteFileAt(path);
            }
            if (!new File(path).mkdirs()) {
                throw new IOException(String.format("mkdirs for \"%s\" failed", path));
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Same loop as copyStream; callers are responsible for flushing and closing.
     */
    public static void copyStreamFully(@NonNull InputStream source, @NonNull OutputStream target) {
        try {
            byte[] buffer = new byte[1024];
            int size;
            while ((size = source.read(buffer, 0, buffer.length)) != -1) {
                if (size == 0) {
                    continue;
                }
                target.write(buffer, 0, size);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Only IOException from close is swallowed; a RuntimeException thrown by close still
     * propagates. Null is ignored.
     */
    public static void closeQuietly(@Nullable Closeable obj) {
        if (obj == null) {
            return;
        }
        try {
            obj.close();
        } catch (IOException e) {
        }
    }

    /**
     * Behaves exactly like closeQuietly.
     */
    public static void closeSilently(@Nullable Closeable obj) {
        if (obj == null) {
            return;
        }
        try {
            obj.close();
        } catch (IOException e) {
        }
    }

    /**
     * Any network that is connected or connecting counts, even one that is not the active network.
     * Any throwable, such as a SecurityException when the permission is missing, yields false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return false;
            NetworkInfo[] ni = cm.getAllNetworkInfo();
            if (ni != null) for (NetworkInfo nis : ni) {
                if (nis.isConnectedOrConnecting()) {
                    return true;
                }
            }
        } catch (Throwable ignore) {
        }
        return false;
    }


    /**
     * Produces 32 lowercase hex characters. Each signed byte is shifted into 0 to 255 (for example
     * -1 becomes 255, printed as "ff"), and values below 16 get a leading zero (10 becomes "0a").
     * A null message or a missing algorithm returns an empty string.
     */
    public static String md5Hex(String message) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(message.getBytes());
            byte[] messageDigest = md5.digest();
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < messageDigest.length; i++) {
                int b = messageDigest[i];
                if (b < 0) b += 256;
                if (b < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(b));
            }
            return hexString.toString();
        } catch (Exception ex) {
            return "";
        }
    }


    /**
     * Strips only a lowercase leading "v", then splits on dots and underscores; any part that is
     * not numeric becomes 0. Example: "v1.2_3b" gives [1, 2, 0].
     */
    public static int[] parseVersionParts(@NonNull String version) {
        if (version.startsWith("v")) {
            version = version.substring(1);
        }
        final String splitor = "\\.|_";
        String[] stringParts = version.split(splitor);
        int[] intParts = new int[stringParts.length];
        for (int i = 0; i < intParts.length; ++i) {
            int intPart = 0;
            try {
                intPart = Integer.valueOf(stringParts[i]);
            } catch (Exception ex) {
            }
            intParts[i] = intPart;
        }
        return intParts;
    }

    /**
     * Compares parts left to right; the first difference decides. When one version is a prefix of
     * the other, the longer one is greater, so "1.2" vs "1.2.0" returns -1 even though the extra
     * part is 0.
     */
    public static int compareVersions(@NonNull String version1, @NonNull String version2) {
        int[] versionParts1 = parseVersionParts(version1);
        int[] versionParts2 = parseVersionParts(version2);
        int minLength = Math.min(versionParts1.length, versionParts2.length);
        for (int i = 0; i < minLength; ++i) {
            int version1Part = versionParts1[i];
            int version2Part = versionParts2[i];
            if (version1Part != version2Part) {
                return version1Part > version2Part ? 1 : -1;
            }
        }
        return versionParts1.length == versionParts2.length ? 0 : versionParts1.length > versionParts2.length ? 1 : -1;
    }

    /**
     * A null view is never scrollable. A view whose layout params are not
     * ConsecutiveScrollerLayout.LayoutParams always counts as scrollable. Otherwise the a_4 flag
     * decides.
     */
    public static boolean isConsecutiveScrollable(View ah) {
        if (ah != null) {
            ViewGroup.LayoutParams clp = ah.getLayoutParams();
            if (clp instanceof ConsecutiveScrollerLayout.LayoutParams) {
                return ((ConsecutiveScrollerLayout.LayoutParams) clp).a_4;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * A ScrollerContainer stands in for its current inner scroller when it has one; otherwise the
     * view itself is measured.
     */
    public static View resolveScrollerView(View child) {
        if (child instanceof ScrollerContainer) {
            ScrollerContainer scrollerContainer = (ScrollerContainer) child;
            View currentScrollerView = scrollerContainer.getCurrentScrollerView();
            if (currentScrollerView != null) {
                return currentScrollerView;
            }
        }
        return child;
    }

    /**
     * Distance still scrollable downward: range minus offset minus visible extent. Example: range
     * 2000, offset 500, extent 800 gives 700. Returns 0 when the view is not
     * consecutive-scrollable or cannot scroll down.
     */
    public static int getScrollRemaining(View ah) {
        int result = 0;
        if (isConsecutiveScrollable(ah) && canScrollVertically(ah, 1)) {
            result = computeScrollRange(ah) - computeScrollOffset(ah);
            int visibleHeight;
            try {
                // computeVerticalScrollExtent is protected on View, so it is called through
                // reflection. If reflection fails, the view's height is used as the visible
                // extent.
                Method getVerticalScrollExtent = View.class.getDeclaredMethod("computeVerticalScrollExtent");
                getVerticalScrollExtent.setAccessible(true);
                visibleHeight = (Integer) getVerticalScrollExtent.invoke(resolveScrollerView(ah));
            } catch (Exception ex) {
                ex.printStackTrace();
                visibleHeight = resolveScrollerView(ah).getHeight();
            }
            result -= visibleHeight;
        }
        return result;
    }

    /**
     * Returns the current offset as a negative number, for example offset 500 gives -500, meaning
     * the distance to scroll up to the top. Returns 0 when the view cannot scroll up.
     */
    public static int getScrollOffsetUp(View ah) {
        int result = 0;
        if (isConsecutiveScrollable(ah) && canScrollVertically(ah, -1)) {
            result = -computeScrollOffset(ah);
        }
        return result;
    }

    /**
     * Calls the protected computeVerticalScrollOffset on the resolved scroller through reflection.
     * If that fails, it falls back to getScrollY.
     */
    public static int computeScrollOffset(View ah) {
        int result = 0;
        View child = resolveScrollerView(ah);
        try {
            Method getVerticalScrollOffset = View.class.getDeclaredMethod("computeVerticalScrollOffset");
            getVerticalScrollOffset.setAccessible(true);
            result = (Integer) getVerticalScrollOffset.invoke(child);
        } catch (Exception ex) {
            ex.printStackTrace();
            result = child.getScrollY();
        }
        return result;
    }

    /**
     * Reflective call to the protected computeVerticalScrollRange. If that fails, it falls back to
     * the view's height, which makes the range equal to one screen of content.
     */
    public static int computeScrollRange(View ah) {
        int result = 0;
        View child = resolveScrollerView(ah);
        try {
            Method getVerticalScrollRange = View.class.getDeclaredMethod("computeVerticalScrollRange");
            getVerticalScrollRange.setAccessible(true);
            result = (Integer) getVerticalScrollRange.invoke(child);
        } catch (Exception ex) {
            ex.printStackTrace();
            result = child.getHeight();
        }
        return result;
    }

    /**
     * List views answer through canScrollList, other views through canScrollVertically. A positive
     * direction means downward, a negative one upward.
     */
    public static boolean canScrollVertically(View ah, int direction) {
        View child = resolveScrollerView(ah);
        if (child instanceof AbsListView) {
            AbsListView absListView = (AbsListView) child;
            return absListView.canScrollList(direction);
        } else {
            return child.canScrollVertically(direction);
        }
    }


    /**
     * The AES key is the 16-byte MD5 digest of the UTF-8 key string, which gives AES-128 in ECB
     * mode with PKCS5 padding. The output is padded up to the next multiple of 16 and printed as
     * two hex digits per byte. For example, 5 input bytes become 16 bytes (32 hex characters), and
     * 16 input bytes become 32 bytes (64 hex characters).
     */
    public static String aesEncryptHex(String data, String key) {
        try {
            byte[] seedBytes = data.getBytes("utf-8");
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            final byte[] thedigest = md5.digest(key.getBytes("utf-8"));

            SecretKeySpec skc = new SecretKeySpec(thedigest, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skc);

            int outputSize = cipher.getOutputSize(seedBytes.length);
            byte[] results = new byte[outputSize];
            // update writes its bytes at offset 0 and returns how many it wrote; doFinal then
            // writes the padded tail at that offset into the same buffer.
            cipher.doFinal(results, cipher.update(seedBytes, 0, seedBytes.length, results, 0));

            StringBuffer strBuf = new StringBuffer();
            for (int i = 0; i < results.length; i++) {
                String temp = Integer.toHexString(((int) results[i]) & 0xFF);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                strBuf.append(temp);
            }
            return strBuf.toString();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * A non-empty value becomes "jm_" followed by its encrypted hex and is then URL-encoded. If
     * encryption throws, the plain value is encoded instead. Null or empty input yields the
     * encoded "-".
     */
    public static String encryptAndEncode(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                value = "jm_" + aesEncryptHex(value, "YOUR_AES_KEY");
            } catch (Exception e) {
            }
        }
        return urlEncodeSafe(value);
    }


    /**
     * Reads the signature from name.sig and the setting from name.cfg, the same files
     * saveSettingFiles writes; the local variable names are the other way around. The MD5 of the
     * stored Base64 text must pass the a().a check against the signature. Only then is the setting
     * Base64-decoded as UTF-8 and returned paired with the signature. Otherwise the result is
     * null.
     */
    public static Pair<String, String> loadLocalSetting(Context context, String name) {
        File dir = context.getDir(SystemUtil.buildNewPathByProcessName("e_qq_com_setting"), 0);
        if (!dir.exists()) {
            return null;
        }
        File cfgFile = new File(dir, StringBuilders.concat(name, ".sig"));
        File sigFile = new File(dir, StringBuilders.concat(name, ".cfg"));
        if (cfgFile.exists() && sigFile.exists()) {
            try {
                String sig = StringUtil.readAll(cfgFile);
                String setting = StringUtil.readAll(sigFile);
                if (!TextUtils.isEmpty(sig) && !TextUtils.isEmpty(setting)
                        && com.qq.e.comm.util.a.a().a(sig, Md5Util.encode(setting))) {
                    return new Pair<String, String>(sig, new String(Base64.decode(setting, Base64.DEFAULT), "UTF-8"));
                } else {
                    GDTLogger.d("verify " + name + " setting fail");
                }
            } catch (Exception ex) {
                GDTLogger.d("exception while loading local " + name);
            }
        }
        return null;
    }

    /**
     * Rejects an empty signature or setting, or a pair that fails the a().a check on the setting's
     * MD5, before touching disk. It writes the setting to name.cfg and the signature to name.sig
     * inside a per-process directory. If writing fails, both files are deleted so no half-written
     * pair is left for loadLocalSetting.
     */
    public static final boolean saveSettingFiles(Context context, String name, String sig, String setting) {
        if (StringUtil.isEmpty(sig) || StringUtil.isEmpty(setting)) {
            GDTLogger.d(String.format("Fail to update Cloud setting due to sig or setting is empty,name=%s\tsig=%s\tsetting=%s", name, sig, setting));
            return false;
        }
        if (!com.qq.e.comm.util.a.a().a(sig, Md5Util.encode(setting))) {
            GDTLogger.d(String.format("Fail to update Cloud setting due to sig verify fail,name=%s\tsig=%s\tsetting=%s", name, sig, setting));
            return false;
        }
        String parent = SystemUtil.buildNewPathByProcessName("e_qq_com_setting");
        File dir = context.getDir(parent, 0);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File cfgFile = new File(dir, StringBuilders.concat(name, ".cfg"));
        File sigFile = new File(dir, StringBuilders.concat(name, ".sig"));
        FileWriter cfgWriter = null;
        FileWriter sigWriter = null;
        try {
            cfgWriter = new FileWriter(cfgFile);
            cfgWriter.write(setting);
            sigWriter = new FileWriter(sigFile);
            sigWriter.write(sig);
        } catch (Exception ex) {
            cfgFile.delete();
            sigFile.delete();
            return false;
        } finally {
            try {
                if (cfgWriter != null) {
                    cfgWriter.close();
                }
                if (sigWriter != null) {
                    sigWriter.close();
                }
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     * 删除指定目录下文件及目录
     */
    public static void deleteFolderRecursive(@NonNull String folderPath) {
        // A missing path is a no-op. Children are deleted depth-first through joinPath, and then
        // the directory itself. The first delete that fails throws an IOException unchecked, so
        // deletions made before it stay done.
        try {
            File data = new File(folderPath);
            if (data.exists()) {
                // 处理目录
                if (data.isDirectory()) {
                    if (!data.exists() || !data.isDirectory()) {
                        throw new IOException(String.format("\"%s\" is not folder", data.getAbsoluteFile()));
                    }
                    String[] filesAndFolders = data.list();
                    if (filesAndFolders != null) {
                        for (String fileName : filesAndFolders) {
                            deleteFolderRecursive(joinPath(data.getAbsolutePath(), fileName));
                        }
                    }
                    // 目录此时为空，可以删除
                    if (!data.delete()) {
                        throw new IOException(String.format("delete \"%s\" failed", data.getAbsoluteFile()));
                    }
                }
                // 处理文件
                else if (data.exists() && !data.isDirectory()) {
                    if (!data.delete()) {
                        throw new IOException(String.format("delete \"%s\" failed", data.getAbsoluteFile()));
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * 删除指定目录下文件及目录
     */
    public static void deleteRecursively(@NonNull File file) {
        // Same walk as deleteFolderRecursive, but each child goes through deleteFileAt, which
        // calls back into this method. A missing file returns early, so deleting an
        // already-deleted path is not an error.
        try {
            if (!file.exists()) {
                return;
            }
            // 处理目录
            if (file.isDirectory()) {
                if (!file.exists() || !file.isDirectory()) {
                    throw new IOException(String.format("\"%s\" is not folder", file.getAbsoluteFile()));
                }
                String[] files = file.list();
                if (files != null) {
                    for (String fileName : files) {
                        deleteFileAt(joinPath(file.getAbsolutePath(), fileName));
                    }
                }
                // 目录此时为空，可以删除
                if (!file.delete()) {
                    throw new IOException(String.format("delete \"%s\" failed", file.getAbsoluteFile()));
                }
            }
            // 处理文件
            else if (file.exists() && !file.isDirectory()) {
                if (!file.delete()) {
                    throw new IOException(String.format("delete \"%s\" failed", file.getAbsoluteFile()));
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * 读取字节数组
     */
    @NonNull
    public static byte[] readAllBytes(@NonNull InputStream in) {
        // Reads the stream to its end into memory without closing it. Closing the
        // ByteArrayOutputStream only satisfies the stream contract; the array is already copied
        // out.
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            copyStream(in, output);
            final byte[] result = output.toByteArray();
            return result;
        } finally {
            closeQuietly(output);
        }
    }

    /**
     * 将 bytes 写入到文件中
     */
    public static void writeBytesToFile(@NonNull byte[] bytes, @NonNull String path) {
        // Wraps the array in a stream and reuses writeStreamToPath, so the target path is cleared
        // and its parent created first.
        InputStream input = null;
        try {
            input = new ByteArrayInputStream(bytes);
            writeStreamToPath(input, path);
        } finally {
            closeSilently(input);
        }
    }


    /**
     * Looks for test_config.json in a hidden folder under the external cache dir, or under a
     * private app dir when external storage is unavailable. It returns only the object stored
     * under key. A missing file, malformed JSON, or an absent or non-object key all yield null.
     */
    @Nullable
    public static JSONObject readTestConfig(Context context, @NonNull String key, String tag) {
        JSONObject result = null;
        try {
            String tkcfgName = "test_config.json";
            File externalPath = context.getExternalCacheDir();
            if (externalPath == null) {
                externalPath = context.getDir("com.obrilor.toolkits.android._external", Context.MODE_PRIVATE);
            }
            File testPath = new File(externalPath, ".com.obrilor.toolkits.android.test");
            File tkcfgFile = new File(SdkUtils.joinPath(testPath.getAbsolutePath(), tkcfgName));
            logInfo(tag, "test file: " + tkcfgFile);

            String json = null;
            if (SdkUtils.isRegularFile(tkcfgFile.getAbsolutePath())) {
                json = SdkUtils.readFileText(tkcfgFile.getAbsolutePath());
                result = new JSONObject(json);
            }
        } catch (Exception ex) {
            // ignore
        }
        return result == null ? null : result.optJSONObject(key);
    }


    /**
     * Name pattern: crash_<type>_<version>_<mac>_<timestamp>.ffmpeg.dmp. The timestamp comes from
     * getTimestamp, so names sort by creation time.
     */
    public static String getFfmpegCrashFileName() {
        return StringBuilders.of("crash_")
                .append(FSApp.getInstance().getType())
                .append("_")
                .append(FSApp.getInstance().getVersion())
                .append("_")
                .append(FSApp.getInstance().getMac())
                .append("_")
                .append(SdkUtils.getTimestamp())
                .append(".ffmpeg.dmp")
                .toString();
    }


    /**
     * Same pattern as the other crash names, with the suffix .p2p.dmp.
     */
    public static String buildP2pCrashFileName() {
        return StringBuilders.of("crash_")
                .append(FSApp.getInstance().getType())
                .append("_")
                .append(FSApp.getInstance().getVersion())
                .append("_")
                .append(FSApp.getInstance().getMac())
                .append("_")
                .append(SdkUtils.getTimestamp())
                .append(".p2p.dmp")
                .toString();
    }

    /**
     * Same pattern, with the suffix .app.crash.
     */
    public static String buildAppCrashFileName() {
        return StringBuilders.of("crash_")
                .append(FSApp.getInstance().getType())
                .append("_")
                .append(FSApp.getInstance().getVersion())
                .append("_")
                .append(FSApp.getInstance().getMac())
                .append("_")
                .append(SdkUtils.getTimestamp())
                .append(".app.crash")
                .toString();
    }


    /**
     * Both PackageManager wrappers synchronize on the SdkUtils class, so they never run at the
     * same time. NameNotFoundException is passed to the caller here.
     */
    public static final synchronized PackageInfo getPackageInfoSafe(final PackageManager pm, final String packageName, final int getFlags)
            throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, getFlags);
    }

    /**
     * Any throwable from the query becomes an empty, mutable list, so callers can iterate without
     * a null check.
     */
    public static final synchronized List<ResolveInfo> queryIntentActivitiesSafe(final PackageManager pm, final Intent intent, final int flags) {
        try {
            return pm.queryIntentActivities(intent, flags);
        } catch (Throwable ex) {
            return new ArrayList<>();
        }
    }


    /**
     * A format string that does not match the args throws from String.format before anything is
     * logged.
     */
    public static void logFormatted(String tag, String format, Object... args) {
        logInfo(tag, String.format(format, args));
    }

    /**
     * Falls back to a fixed diagnostic tag when none is given. An empty message is dropped
     * silently.
     */
    public static void logInfo(String tag, String message) {
        if (TextUtils.isEmpty(tag)) {
            tag = "TK_DIAGNOSIS";
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Log.i(tag, message);
    }

    /**
     * Returns null when ACCESS_NETWORK_STATE is not granted or no active network exists. The
     * service is taken from the application context.
     */
    @Nullable
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        NetworkInfo result = null;
        if (SdkUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            Context app = context.getApplicationContext();
            ConnectivityManager cm =
                    (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                result = cm.getActiveNetworkInfo();
            }
        }
        return result;
    }

    /**
     * With no types given, any connected active network is allowed. Otherwise the active network's
     * type must appear in the list; for example, if only TYPE_WIFI is listed and the active
     * network is mobile, the result is false. A missing permission also gives false.
     */
    public static boolean isNetworkTypeAllowed(@NonNull Context context, @NonNull int... netWorkTypes) {
        if (context.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE,
                android.os.Process.myPid(),
                context.getApplicationInfo().uid) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (netWorkTypes.length == 0) {
                return true;
            }
            int curNetWorkType = activeNetworkInfo.getType();
            for (int type : netWorkTypes) {
                if (type == curNetWorkType) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * A name that already passes isValidIdentifier is returned unchanged. Otherwise the package
     * name and an underscore are prepended; for example, package "a.b" and name "token" give
     * "a.b_token". A null context leaves the name untouched.
     */
    public static String prefixWithPackageName(@Nullable Context context, String name) {
        if (context == null) {
            return name;
        }
        if (isValidIdentifier(name)) {
            return name;
        }
        return context.getPackageName() + "_" + name;
    }


    /**
     * Matches names ignoring case and returns a new list, so callers may remove the matches from
     * the source collection while holding the result. An item with a null name throws.
     */
    @NonNull
    public static <T extends Identifiable> List<T> filterByName(@NonNull Collection<T> items, @NonNull String name) {
        final List<T> result = new LinkedList<>();
        for (T item : items) {
            if (item.getName().equalsIgnoreCase(name)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Calls the hidden SystemProperties.get(String) through reflection; the class object is passed
     * as the receiver, which a static method ignores. An empty name or any reflection failure
     * yields "".
     */
    public static String getSystemProperty(String name) {
        if (TextUtils.isEmpty(name))
            return "";
        String value;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", new Class[]{String.class});
            value = (String) (method.invoke(clazz, new Object[]{name}));
        } catch (Exception ex) {
            value = "";
        }
        return value;
    }

    /**
     * Uses the two-argument get, so a missing property returns defaultValue. If reflection itself
     * fails, the result is "" rather than defaultValue.
     */
    public static String getSystemPropertyOrDefault(String name, String defaultValue) {
        String value;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", new Class[]{String.class,
                    String.class
            });
            value = (String) (method.invoke(clazz, new Object[]{name, defaultValue}));
        } catch (Exception ex) {
            value = null;
        }
        return value == null ? "" : value;
    }

    /**
     * Appends a block of the form "\n\nname:\nvalue\n\n" in rws mode, which writes content and
     * metadata synchronously. Before writing, it backs over trailing zero bytes: a 100-byte file
     * whose last 40 bytes are 0 gets the text written at offset 60, over the zeros. Returns false
     * on bad arguments or any I/O failure.
     */
    public static boolean appendTextToFile(String file, String name, String value) {
        if (TextUtils.isEmpty(file)) {
            return false;
        }
        if (TextUtils.isEmpty(name) || value == null) {
            return false;
        }
        String text = "\n\n" + name + ":\n" + value + "\n\n";
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rws");
            long pos = 0L;
            if (raf.length() > 0L) {
                // 跳过文件末尾的 0 字节，从最后一个有效字节之后追加
                MappedByteBuffer buffer = raf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, raf.length());
                // The loop stops at the last non-zero byte or at 0, so a file of only zeros is
                // overwritten from its start.
                for (pos = raf.length(); pos > 0L && buffer.get((int) pos - 1) == 0; pos--) {
                }
            }
            raf.seek(pos);
            raf.write(text.getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            Log.e("xcrash", "FileManager appendText failed", e);
            return false;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * Wraps the error with a prefix message naming the plugin, then passes it to a static
     * crash-report method looked up by class name through reflection and cached. If the class is
     * missing or the call throws, reporting is disabled permanently, so later calls cost only the
     * wrapper allocation.
     */
    public static void reportPluginError(Throwable e, String pluginName) {
        try {
            Exception te = new Exception("插件错误：" + pluginName, e);
            if (reportingDisabled) {
                // ignore
            } else {
                if (postCrashMethod == null) {
                    Class clazz = Class.forName("com.tencent.bugly.crashreport.CrashReport");
                    postCrashMethod = clazz.getDeclaredMethod("postCatchedException", Throwable.class);
                    postCrashMethod.setAccessible(true);
                }
                postCrashMethod.invoke(null, te);
            }
        } catch (Throwable ignore) {
            reportingDisabled = true;
        }
    }

    /**
     * The first result is cached in private preferences under "fudid" and returned on every later
     * call, so clearCache and udidSource matter only until a value is stored. If resolveUdid
     * returns nothing, a random UUID is used: uppercased with dashes removed, that is 32 hex
     * characters. apply writes it asynchronously. Any exception yields "".
     */
    @NonNull
    public static String getOrCreateUdid(Context context, boolean clearCache, IdProvider udidSource) {
        DelegatingWrapper wrapper = new DelegatingWrapper(udidSource);
        String result = "";
        try {
            final String fudidName = "com.obrilor.toolkits.android.udid";
            final SharedPreferences prefs = context.getSharedPreferences(fudidName, Context.MODE_PRIVATE);

            String localUdid = prefs.getString("fudid", "");
            if (!TextUtils.isEmpty(localUdid)) {
                return localUdid;
            }
            localUdid = resolveUdid(context, clearCache, wrapper);
            if (TextUtils.isEmpty(localUdid)) {
                localUdid = UUID.randomUUID().toString().toUpperCase().replace("-", "");
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("fudid", localUdid);
            editor.apply();

            result = localUdid;
        } catch (Exception ex) {
            // ignore
        }
        return result;
    }

    /**
     * With clearCache set, the source is the platform ANDROID_ID. Otherwise udidSource must be a
     * DelegatingWrapper around an IdentityProvider; any other type fails the cast and, like every
     * other error, yields "". A non-empty id becomes "jm_" followed by its encrypted hex.
     */
    @NonNull
    public static String resolveUdid(Context context, boolean clearCache, UdidProvider udidSource) {
        try {
            String localUdid = null;
            if (clearCache) {
                localUdid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                localUdid = ((IdentityProvider) ((DelegatingWrapper) udidSource).delegate).getIdentity(context).value;
            }
            if (TextUtils.isEmpty(localUdid)) {
                return "";
            }
            StringBuilder builder = new StringBuilder().append("jm_");
            String encrypted;
            if (localUdid == null) {
                encrypted = "";
            } else {
                try {
                    encrypted = aesEncryptHex(localUdid, "YOUR_AES_KEY");
                } catch (Exception e) {
                    throw new SdkException(e.getMessage());
                }
            }
            return builder.append(encrypted).toString();
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Returns the cached static OAID when the helper reports support. If no OAID is cached yet, it
     * queries once and re-reads the static field, because the query stores its result there. On
     * that first miss it also registers a content observer, only if none exists yet, so later
     * changes refresh the cache. Unsupported devices get null.
     */
    public static String getOaid(Context context) {
        OaidHelper helper = OaidHelper.getInstance(context);
        String oaid = null;
        if (OaidHelper.supported) {
            oaid = OaidHelper.oaid;
            if (oaid == null) {
                helper.queryId(0, null);
                // 首次查询时注册 OAID 变化监听
                if (OaidHelper.oaidObserver == null) {
                    Context appContext = OaidHelper.appContext;
                    OaidHelper.oaidObserver = new OaidObserver(OaidHelper.instance, 0, null);
                    appContext.getContentResolver()
                            .registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                                    true, OaidHelper.oaidObserver);
                }
                oaid = OaidHelper.oaid;
            }
        }
        return oaid;
    }

    /**
     * Rounds up to a power of two. Example: 5 gives 4, 29 leading zeros, 1 << 3 = 8; 8 stays 8; 1
     * gives 1. The arithmetic holds for inputs from 1 to 2^30. Because Java masks shift distances
     * to five bits, 0 also gives 1.
     */
    public static int nextPowerOfTwo(int value) {
        return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }

    /**
     * Lists only the direct children, with no recursion. Directories go to folders and everything
     * else to files; a null collection means that kind is skipped. A missing directory, two null
     * collections, or an empty listing return without work.
     */
    public static void collectFiles(File dir, @Nullable Collection<File> files, @Nullable Collection<File> folders) {
        final File folder = new File(dir.toString());
        if (!(folder.exists() && folder.isDirectory())) return;
        if (files == null && folders == null) return;
        final File[] items = dir.listFiles();
        if (items == null || items.length == 0) return;

        for (File file : items) {
            if (file.isDirectory()) {
                if (folders != null) {
                    folders.add(file);
                }
            } else {
                if (files != null) {
                    files.add(file);
                }
            }
        }
    }

    /**
     * Trims the value and treats an empty result like a missing key. Both cases, and a missing
     * key, surface as JSONException rethrown unchecked.
     */
    @NonNull
    public static String getRequiredString(JSONObject jobj, @NonNull String name) {
        try {
            final String result = jobj.getString(name).trim();
            if (TextUtils.isEmpty(result)) {
                throw new JSONException(String.format("value of \"%s\" is empty", name));
            }
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Fast path for sources that are Callable: the value is computed synchronously at subscribe
     * time instead of building an operator chain. A null value completes, a thrown error is
     * signalled after onSubscribe, and a Callable inner source is emitted directly through
     * ScalarValueDisposable. Returns false only when the source is not Callable; the caller must
     * then subscribe normally.
     */
    public static <T, R> boolean tryScalarSubscribe(ObservableSource2<T> source,
                                                    StreamObserver<? super R> s,
                                                    Mapper<? super T, ? extends ObservableSource2<? extends R>> mapper) {
        if (source instanceof Callable) {
            T t;

            try {
                t = ((Callable<T>) source).call();
            } catch (Throwable ex) {
                // Fatal JVM errors escape here; every other failure is delivered to the observer,
                // always after onSubscribe, as the observer contract requires.
                SdkUtils.rethrowFatal(ex);
                s.onSubscribe(NoopDisposable.INSTANCE);
                s.onError(ex);
                return true;
            }

            if (t == null) {
                s.onSubscribe(NoopDisposable.INSTANCE);
                s.onComplete();
                return true;
            }

            ObservableSource2<? extends R> o;

            try {
                o = mapper.apply(t);
                NullChecks.requireNonNull(o, "The mapper returned a null ObservableSource");
            } catch (Throwable ex) {
                SdkUtils.rethrowFatal(ex);
                s.onSubscribe(NoopDisposable.INSTANCE);
                s.onError(ex);
                return true;
            }

            if (o instanceof Callable) {
                R u;

                try {
                    u = ((Callable<R>) o).call();
                } catch (Throwable ex) {
                    SdkUtils.rethrowFatal(ex);
                    s.onSubscribe(NoopDisposable.INSTANCE);
                    s.onError(ex);
                    return true;
                }

                if (u == null) {
                    s.onSubscribe(NoopDisposable.INSTANCE);
                    s.onComplete();
                    return true;
                }

                ScalarValueDisposable<R> sd = new ScalarValueDisposable<R>(s, u);
                s.onSubscribe(sd);
                sd.run();
            } else {
                o.subscribe(s);
            }
            return true;
        }
        return false;
    }

    /**
     * Rethrows VirtualMachineError (such as OutOfMemoryError), ThreadDeath and LinkageError. Any
     * other throwable returns normally, so the caller decides how to report it.
     */
    public static void rethrowFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    /**
     * A null error is replaced by a NullPointerException. Any error outside the known set of bug
     * and protocol types is wrapped in UndeliveredErrorException, so a handler can tell it was
     * dropped. If the handler itself throws, that failure goes to the uncaught-exception handler
     * and so does the original error.
     */
    public static void emitError(Throwable e) {
        ErrorConsumer<? super Throwable> c = errorConsumer;

        if (e == null) {
            e = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            if (
                    !(e instanceof ReactiveError)
                            && !(e instanceof TerminalError)
                            && !(e instanceof IllegalStateException)
                            && !(e instanceof NullPointerException)
                            && !(e instanceof IllegalArgumentException)
                            && !(e instanceof MultipleErrorsException)
            ) {
                e = new UndeliveredErrorException(e);
            }
        }

        if (c != null) {
            try {
                c.accept(e);
                return;
            } catch (Throwable ex) {
                ex.printStackTrace();
                Thread thread = Thread.currentThread();
                Thread.UncaughtExceptionHandler h = thread.getUncaughtExceptionHandler();
                h.uncaughtException(thread, ex);
            }
        }

        e.printStackTrace();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler h = thread.getUncaughtExceptionHandler();
        h.uncaughtException(thread, e);
    }

    /**
     * The callable must return a non-null TaskScheduler. Any failure, including a null result,
     * passes through ExceptionUtils.wrapOrThrow.
     */
    public static TaskScheduler requireScheduler(Callable<TaskScheduler> supplied) {
        TaskScheduler defaultScheduler;
        try {
            Object result = supplied.call();
            NullChecks.requireNonNull(result, "Scheduler Callable result can't be null");
            defaultScheduler = (TaskScheduler) result;
        } catch (Throwable ex) {
            throw ExceptionUtils.wrapOrThrow(ex);
        }
        return defaultScheduler;
    }

    /**
     * Lock files live in a directory under the cache dir, named ts_<millis>.lock. The file with
     * the highest timestamp is kept. If it can be locked, that session is returned. If it cannot
     * be locked and is younger than one hour (3,600,000 ms), another holder is assumed and null is
     * returned. Otherwise a new file stamped with the current time is created and locked, which
     * may itself return null.
     */
    public static TaskLockManager.LockSession acquireWorkingLock(RuntimeContext runtimeContext) {
        String cacheDir = runtimeContext.paths.getCacheDir();
        File lockPath = new File(cacheDir, ".tksdk_working_lock");
        // 建立锁定目录
        makeDirs(lockPath.toString());

        final long currentTimestamp = System.currentTimeMillis();
        // 查找是否已存在锁定文件
        Set<File> files = new HashSet<>();
        collectFiles(lockPath, files, null);

        // 保留最新的文件，删除遍历时不比当前最新文件更新的文件
        File uniqueFile = null;
        TaskLockManager.LockSession workingLock = null;
        if (!files.isEmpty()) { // 存在文件
            long uniqueTimestamp = 0L;
            Collection<File> filesForDelete = new ArrayList<>(files.size());
            // A file goes into the delete list only when its timestamp does not exceed the largest
            // seen so far in the set's iteration order. A file whose name parses to 0 always does.
            // Example: seeing ts_5000 and then ts_1000 keeps 5000 and deletes 1000.
            for (File file : files) {
                long timestamp = parseLockTimestamp(file);
                if (timestamp > uniqueTimestamp) {
                    uniqueTimestamp = timestamp;
                    uniqueFile = file;
                } else {
                    filesForDelete.add(file);
                }
            }
            // 删除文件
            for (File fileDelete : filesForDelete) {
                try {
                    deleteRecursively(fileDelete);
                } catch (Exception ex) {
                    // 仅忽略 IOException
                    if (!(ex instanceof IOException)) {
                        // deleteRecursively throws IOException without declaring it, so the catch
                        // must be on Exception. Only that type is ignored; anything else
                        // propagates.
                        throw ex;
                    }
                }
            }

            // 存在唯一文件
            if (uniqueFile != null) {
                // 开启锁定
                workingLock = TaskLockManager.LockSession.acquire(runtimeContext, uniqueFile);
                // 锁定正常，有效
                if (workingLock != null) {
                    return workingLock;
                }
                // 锁定异常，且文件未过期(1h)
                if (currentTimestamp - parseLockTimestamp(uniqueFile) < 3600 * 1000) {
                    return null;
                }
                // 锁定异常，且文件过期
            }
        }
        // 创建新文件并锁定
        uniqueFile = new File(lockPath, String.format(Locale.getDefault(), "%s%d.lock", "ts_", currentTimestamp));
        workingLock = TaskLockManager.LockSession.acquire(runtimeContext, uniqueFile);

        return workingLock;
    }

    /**
     * Takes the digits between "ts_" and the last ".lock": "ts_12345.lock" gives 12345. Returns 0
     * when the path is not a regular file, the marker is missing, the digits are empty, or parsing
     * fails. A missing ".lock" makes substring throw, which also yields 0.
     */
    public static long parseLockTimestamp(File file) {
        try {
            if (!isRegularFile(file.toString())) {
                return 0;
            }
            String name = file.getName();
            int markerPosition = name.indexOf("ts_");
            if (markerPosition == -1) {
                return 0;
            }
            int suffixPosition = name.lastIndexOf(".lock");
            name = name.substring(markerPosition + "ts_".length(), suffixPosition);
            if (name.isEmpty()) {
                return 0;
            }
            return Long.parseLong(name);
        } catch (Exception ignore) {
        }
        return 0L;
    }


    /**
     * Adds the pointer's view-local X to the view's left edge on screen, then truncates. Example:
     * origin 100 and getX 25.7 give 125.
     */
    public static int getEventXOnScreen(View header, MotionEvent e, int index) {
        int location[] = new int[2];
        header.getLocationOnScreen(location);
        float orgXInScreen = location[0];
        return (int) (e.getX(index) + orgXInScreen);
    }

    /**
     * Same as the X version, using the view's top edge on screen and the pointer's local Y.
     */
    public static int getEventYOnScreen(View header, MotionEvent e, int index) {
        int location[] = new int[2];
        header.getLocationOnScreen(location);
        float orgYInScreen = location[1];
        return (int) (e.getY(index) + orgYInScreen);
    }

    /**
     * A RenewableItem that is not renewable is ignored entirely. Otherwise all items with the same
     * name, compared ignoring case, are replaced by a single item with the highest version. The
     * new item wins ties because an existing one replaces it only when strictly newer. Example:
     * existing "1.2" and new "1.10" give [1,2] < [1,10], so the new item is kept.
     */
    public static <T extends Identifiable> void addOrReplaceItem(@NonNull Collection<T> items, @NonNull T item) {
        if (item instanceof RenewableItem) {
            if (!((RenewableItem) item).isRenewable()) {
                return;
            }
        }
        final List<T> sameItems = filterByName(items, item.getName());
        if (sameItems.isEmpty()) {
            items.add(item);
        } else {
            T unique = item;
            for (T sameItem : sameItems) {
                if (SdkUtils.compareVersions(sameItem.getVersion(), unique.getVersion()) > 0) {
                    unique = sameItem;
                }
            }
            // removeAll matches by equals, so entries found by name but not equal to themselves
            // under equals would stay in the collection.
            items.removeAll(sameItems);
            items.add(unique);
        }
    }

    /**
     * Never overwrites an existing key, and adds nothing for a null or empty collection. Items
     * whose toJson throws are skipped. The array is stored under "object-list" in a wrapper
     * object.
     */
    public static <T extends JsonExportable> void putObjectList(Map<String, JSONObject> map, String key, Collection<T> items) {
        if (map.containsKey(key)) {
            return;
        }
        if (items != null && !items.isEmpty()) {
            try {
                JSONArray array = new JSONArray();
                for (T item : items) {
                    try {
                        array.put(item.toJson());
                    } catch (Exception e) {
                    }
                }
                JSONObject object = new JSONObject();
                object.put("object-list", array);
                map.put(key, object);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * The first 8 bytes of the key, in the platform default charset, serve both as the DES key and
     * as the CBC IV. The key must therefore encode to at least 8 bytes, or key or IV setup throws.
     * mode is Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE.
     */
    public static byte[] desCrypt(byte[] data, String key, int mode) throws Exception {
        //创建一个DESKeySpec对象
        DESKeySpec desKey = new DESKeySpec(key.getBytes());
        //创建一个密匙工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(desKey);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(key.getBytes(), 0, 8);

        cipher.init(mode, securekey, iv);
        //按 mode 执行加密或解密
        return cipher.doFinal(data);
    }

    /**
     * Builds name=value pairs, each side URL-encoded as UTF-8, from a copy of the parameter list.
     * They are joined with the separator of a fresh StatsRequest, not the one on params. Example:
     * "/p" with a=1 and b=2 gives "/p?a=1&b=2". A uri that already has a query such as "?x=1" gets
     * "&" before the new pairs. Null or empty params return uri as is.
     */
    public static String appendQueryParams(String uri, StatsRequest params) {
        try {
            if (params == null) return uri;
            if (params.params.isEmpty()) return uri;
            StringBuilder builder = StringBuilders.of(uri.contains("?") ? uri : StringBuilders.concat(uri, "?"));
            StatsRequest copy = new StatsRequest();
            copy.params.addAll(params.params);
            String query;
            try {
                StringBuilder queryBuilder = new StringBuilder();
                Iterator<StatsRequest.Param> iterator = copy.params.iterator();
                while (iterator.hasNext()) {
                    StatsRequest.Param param = iterator.next();
                    queryBuilder.append(URLEncoder.encode(param.name, "UTF-8"));
                    queryBuilder.append("=");
                    queryBuilder.append(URLEncoder.encode(param.value, "UTF-8"));
                    if (iterator.hasNext()) {
                        queryBuilder.append(copy.separator);
                    }
                }
                query = queryBuilder.toString();
            } catch (Exception e) {
                throw new Exception(e.getMessage());
            }
            // Adds "&" only when the existing query already holds text, so "/p?" and "/p?x=1&" are
            // extended directly.
            if (uri.contains("?") && !uri.endsWith("?") && !uri.endsWith("&")) {
                builder.append("&");
            }
            uri = builder.append(query).toString();
            return uri;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads the first interface address file and falls back to the second one if the first is
     * missing or empty. Only one trailing newline is stripped. Any read error ends in "".
     */
    public static String getMacAddress() {
        String MAC_ADDRESS_PATH = "sys/class/net/wlan0/address";
        String macAddress = null;
        try {
            if (new File(MAC_ADDRESS_PATH).exists()) {
                InputStream inputStream = new FileInputStream(MAC_ADDRESS_PATH);
                byte[] buff = new byte[8192];
                int len = inputStream.read(buff);
                if (len > 0) {
                    macAddress = new String(buff, 0, len, "utf-8");
                }
                inputStream.close();
            }
            if (macAddress == null || macAddress.length() == 0) {
                InputStream inputStream = new FileInputStream("sys/class/net/eth0/address");
                byte[] buff = new byte[8192];
                int len = inputStream.read(buff);
                if (len > 0) {
                    macAddress = new String(buff, 0, len, "utf-8");
                }
                inputStream.close();
            }
            if (macAddress == null || macAddress.length() == 0) {
                return "";
            }
            if (macAddress.endsWith("\n")) {
                macAddress = macAddress.substring(0, macAddress.length() - 1);
            }
        } catch (Exception e) {
        }
        return TextUtils.isEmpty(macAddress) ? "" : macAddress;
    }

    /**
     * Any throwable, such as a SecurityException when the phone-state permission is missing, is
     * printed and yields "".
     */
    public static String getDeviceId2(Context context) {

        String device_id = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            device_id = tm.getDeviceId();
            return TextUtils.isEmpty(device_id) ? "" : device_id;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return "";
    }

    /**
     * Computed once and cached in hashedDeviceId. The source is the telephony device id; if
     * reading it throws, the app uid as a string is used instead; if the result is empty, the MAC
     * address is used. The chosen value is MD5-hashed to 32 hex characters. If every source is
     * empty the cache stays "", so the lookup repeats on the next call.
     */
    public static String getHashedDeviceId(Context context) {
        if (null == hashedDeviceId || "".equals(hashedDeviceId)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = null;
            try {
                deviceId = tm.getDeviceId();
            } catch (Throwable t) {
                try {
                    deviceId = Integer.toString(context.getApplicationInfo().uid);
                } catch (Throwable ignore) {
                }
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getMacAddress();
            }
            hashedDeviceId = !TextUtils.isEmpty(deviceId) ? md5Hex(deviceId) : "";
        }
        return hashedDeviceId;
    }

    public static boolean isArray2(Object obj) {
        return obj != null && obj.getClass().isArray();
    }

    /**
     * Uses String.valueOf, so null becomes 'null' wrapped in single quotes.
     */
    public static String quoteValue(Object value) {
        return StringBuilders.of("'").append(String.valueOf(value)).append("'").toString();
    }

    /**
     * Folds element hashes into hc with multiplier 37; null counts as 0. Arrays, including
     * primitive arrays, are walked element by element and recursively, so only their contents
     * count, not their length. Example: hc = 17 with null gives 629; with [null, null] it gives
     * 629 and then 23273.
     */
    public static int combineHash(int hc, Object element) {
        if (element == null) {
            return hc * 37 + 0;
        } else if (!isArray2(element)) {
            return hc * 37 + element.hashCode();
        } else {
            int len = Array.getLength(element);
            for (int i = 0; i < len; i++) {
                hc = combineHash(hc, Array.get(element, i));
            }
            return hc;
        }
    }

    /**
     * Two non-null values use compareTo unchanged. Null sorts before non-null by default.
     * SortOrder.LAST flips only the null cases: compareNullable(null, 5, LAST) gives 1, so the
     * null goes after 5.
     */
    public static <T extends Comparable<T>> int compareNullable(T v1, T v2, SortOrder order) {
        int result = 0;
        if (v1 != null && v2 != null) {
            result = v1.compareTo(v2);
        } else {
            if (v1 == null && v2 == null) {
                result = 0;
            } else if (v1 == null && v2 != null) {
                result = -1;
            } else if (v1 != null && v2 == null) {
                result = 1;
            }
            // 排序方向只影响 null 值的位置
            if (SortOrder.LAST == order) {
                result *= -1;
            }
        }
        return result;
    }

    // 抛出受检异常而无需在方法签名中声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type is never produced; it lets callers write "throw
        // sneakyThrow(t)" so the compiler treats that path as ending.
        throw (T) thrown;
    }

}
