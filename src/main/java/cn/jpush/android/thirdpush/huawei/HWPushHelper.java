/*
 * Detects whether the device can use Huawei or Honor push and bridges that service to
 * JThirdPlatFormInterface. Detection runs once through the synchronized initialize, which caches
 * the result in the static initialized and supported flags read by isSupported and register. Token
 * retrieval takes two asynchronous steps: getToken2 asks HmsInstanceId for the AAID, its success
 * callback schedules a TokenTask, and that task fetches the token and hands it to sendToken, which
 * posts an action_register_token bundle. handleNotification turns a notification's intent URI into
 * a bundle for a caller-chosen action, and needClearToken tracks a hash of the app key and SDK
 * versions in Sp.
 */
package cn.jpush.android.thirdpush.huawei;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JThirdPlatFormInterface;
import cn.jpush.android.cache.Key;
import cn.jpush.android.cache.Sp;
import cn.jpush.android.helper.JCoreHelper;
import cn.jpush.android.helper.Logger;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.util.Arrays;

import unnamed.StringBuilders;

public class HWPushHelper {
    /**
     * Set only after detection ran with a non-null context, so a call with a null context leaves
     * it false and a later call retries.
     */
    public static boolean initialized;
    /**
     * Cached result of checkSupport; it is meaningful only once initialized is true, and false
     * before that.
     */
    public static boolean supported;

    /**
     * Background job that turns an AAID into a push token; getToken2 runs it either on a new
     * thread or through JCoreHelper.futureExecutor.
     */
    public static class TokenTask extends HWTask {
        public Context context;
        public String aaid;

        public TokenTask(Context context, String aaid) {
            this.context = context;
            this.aaid = aaid;
            this.name = "TokenTask";
        }

        @Override
        public void execute() {
            try {
                if (this.context == null) {
                    Logger.d("HWPushHelper", "context is null");
                } else {
                    // The token is requested for the AAID with the HCM scope; an empty or null
                    // result is logged but not reported.
                    String token = HmsInstanceId.getInstance(this.context).getToken(this.aaid, "HCM");
                    Logger.ii("HWPushHelper", "token:" + token);
                    if (!TextUtils.isEmpty(token)) {
                        HWPushHelper.sendToken(this.context, token);
                    }
                }
            } catch (Throwable th) {
                StringBuilders.logError(th, StringBuilders.create("get token error:"), "HWPushHelper");
            }
        }
    }

    /**
     * Ignores the context; 2 is the same platform byte written into the token and notification
     * bundles.
     */
    public static byte getRomType(Context context) {
        return (byte) 2;
    }

    /**
     * Always returns null, even on success: the token arrives later, when the AAID request
     * succeeds and its TokenTask calls sendToken. A failed AAID request is only logged.
     */
    public static String getToken2(final Context context) {
        try {
            if (context == null) {
                Logger.d("HWPushHelper", "context is null");
                return null;
            }
            HmsInstanceId.getInstance(context).getAAID().addOnSuccessListener(new OnSuccessListener() {

                public void handleResult(AAIDResult aAIDResult) {
                    try {
                        String id = aAIDResult.getId();
                        Logger.ii("HWPushHelper", "aaid:" + id);
                        // Core SDK versions below 238 or push SDK versions below 366 get a
                        // dedicated thread; otherwise the task goes to JCoreHelper's executor.
                        if (JCoreHelper.getJCoreSDKVersionInt() < 238 || JCoreHelper.getJPushSDKVersionInt() < 366) {
                            new Thread(new TokenTask(context, id)).start();
                        } else {
                            JCoreHelper.futureExecutor(context, new TokenTask(context, id));
                        }
                    } catch (Throwable th) {
                        StringBuilders.logError(th, StringBuilders.create("[onSuccess]get aaid failed:"), "HWPushHelper");
                    }
                }

                @Override
                public void onSuccess(Object obj) {
                    handleResult((AAIDResult) obj);
                }
            }).addOnFailureListener(new OnFailureListener() {

                @Override
                public void onFailure(Exception exc) {
                    Logger.ww("HWPushHelper", "get aaid failed:" + exc.getMessage());
                }
            });
        } catch (Throwable th) {
            StringBuilders.logError(th, StringBuilders.create("get token error:"), "HWPushHelper");
        }
        return null;
    }

    /**
     * Forwards a notification only when an action name is given, the notification has an intent
     * URI, and that URI parses to a non-empty data string; each failed check just logs and
     * returns, and parse errors are caught and logged.
     */
    public static void handleNotification(Context context, RemoteMessage.Notification notification, String str) {
        try {
            if (notification == null) {
                Logger.d("HWPushHelper", "notification is null");
                return;
            }
            if (!TextUtils.isEmpty(str)) {
                String intentUri = notification.getIntentUri();
                if (TextUtils.isEmpty(intentUri)) {
                    Logger.ww("HWPushHelper", "intentUri is null");
                    return;
                }
                Logger.dd("HWPushHelper", "intentUri is :" + intentUri);
                // Only the data part of the parsed intent is forwarded, under the data key,
                // together with the notify id.
                String dataString = Intent.parseUri(intentUri, 0).getDataString();
                if (TextUtils.isEmpty(dataString)) {
                    Logger.ww("HWPushHelper", "content is null");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putByte("platform", (byte) 2);
                bundle.putInt("noti_id", notification.getNotifyId());
                bundle.putString("data", dataString);
                JThirdPlatFormInterface.doAction(context, str, bundle);
            }
        } catch (Throwable th) {
            StringBuilders.logError(th, StringBuilders.create("doHWPushMessage error:"), "HWPushHelper");
        }
    }

    /**
     * Synchronized so concurrent first calls run checkSupport once; after a successful run every
     * call returns immediately.
     */
    public static synchronized void initialize(Context context) {
        if (initialized) {
            return;
        }
        if (context == null) {
            Logger.d("HWPushHelper", "context is null");
            return;
        }
        supported = checkSupport(context);
        Logger.d("HWPushHelper", (supported ? "support " : "not support ") + "huawei");
        initialized = true;
    }

    public static boolean isSupported(Context context) {
        initialize(context);
        return supported;
    }

    /**
     * Returns true when the stored flag differs from the hash of the app key plus both SDK version
     * numbers, storing the new hash. Example: the first run stores the hash and returns false;
     * after an SDK version change the hash differs, so one call returns true and later calls
     * return false again.
     */
    public static boolean needClearToken(Context context) {
        String appKey = JCoreHelper.getAppKey(context);
        // Without an app key no hash is computed and the stored flag stays untouched.
        if (TextUtils.isEmpty(appKey)) {
            Logger.ii("HWPushHelper", "jpush appkey is empty,need not clear plugin rid");
            return false;
        }
        String str = Sp.get(context, Key.ThirdPush_ClearFlag());
        String md5 = JThirdPlatFormInterface.toMD5(appKey + JCoreHelper.getJCoreSDKVersionInt() + JCoreHelper.getJPushSDKVersionInt());
        if (TextUtils.isEmpty(str)) {
            Sp.set(context, Key.ThirdPush_ClearFlag().set(md5));
            return false;
        } else if (TextUtils.isEmpty(md5)) {
            return true;
        } else {
            if (!TextUtils.equals(str, md5)) {
                Sp.set(context, Key.ThirdPush_ClearFlag().set(md5));
                return true;
            }
        }
        return false;
    }

    public static void register(Context context) {
        initialize(context);
    }

    /**
     * Requires the manufacturer to be huawei or honor, an EMUI version of at least 4.1, the
     * com.huawei.hwid package installed, and an enabled HmsMessageService subclass declared by
     * this app. An error reading the manufacturer leaves the string empty, which yields false.
     */
    public static boolean checkSupport(Context context) {
        String str = "";
        try {
            str = Build.MANUFACTURER;
            str = str.toLowerCase();
        } catch (Throwable th) {
            Logger.ww("HWPushHelper", "get MANUFACTURER error:" + th);
        }
        return !TextUtils.isEmpty(str) && ("huawei".equals(str) || "honor".equals(str)) && isEmuiSupported()
                && isAppInstalled(context, "com.huawei.hwid") && hasPushService(context);
    }

    /**
     * Searches only this app's own package; any exception counts as not found.
     */
    public static boolean hasPushService(Context context) {
        try {
            ServiceInfo serviceInfo = findService(context, context.getPackageName(), HmsMessageService.class);
            if (serviceInfo != null) {
                Logger.dd("HWPushHelper", "found service:" + serviceInfo.name);
                return true;
            }
            Logger.ww("HWPushHelper", "AndroidManifest.xml missing service extends huawei's PushService");
            return false;
        } catch (Throwable th) {
            Logger.ww("HWPushHelper", "checkService error:" + th);
            return false;
        }
    }

    /**
     * A missing package and any other error both yield false.
     */
    public static boolean isAppInstalled(Context context, String str) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(str, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.w("HWPushHelper", "checkAppInstalled error:" + e.getMessage());
            packageInfo = null;
        } catch (Throwable th) {
            StringBuilders.logError(th, StringBuilders.create("checkAppInstalled error:"), "HWPushHelper");
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * Reads the EMUI version property by reflection on SystemProperties.get; an empty or
     * unreadable value yields false. Example: EmotionUI_9.1.0 lowercases and strips to 9.1.0,
     * compares above 4.1, and yields true, while 4.0 yields false.
     */
    public static boolean isEmuiSupported() {
        boolean z;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            String str = (String) cls.getDeclaredMethod("get", String.class).invoke(cls, "ro.build.version.emui");
            Logger.i("HWPushHelper", "get EMUI version is:" + str);
            z = true;
            if (!TextUtils.isEmpty(str)) {
                if (compareVersion(str.toLowerCase().replace("emotionui_", ""), "4.1") < 0) {
                    z = false;
                }
                return z;
            }
        } catch (Throwable th) {
            Logger.e("HWPushHelper", " getEMUIVersion error:" + th);
        }
        return false;
    }

    /**
     * Compares versions split on dots or underscores part by part, padding the shorter array with
     * null parts that count as 0, and returns 1, 0 or -1. Example: 10.0.0 against 4.1 pads the
     * second to 4, 1, null; 10 minus 4 is positive, so the result is 1. A non-numeric part makes
     * parseLong throw, and the fallback String.compareTo orders character by character and may
     * return any int.
     */
    public static int compareVersion(String str, String str2) {
        if (str.equals(str2)) {
            return 0;
        }
        try {
            String[] split = str.split("[._]");
            String[] strArr = str2.split("[._]");
            if (split.length > strArr.length) {
                strArr = Arrays.copyOf(strArr, split.length);
            } else if (split.length < strArr.length) {
                split = Arrays.copyOf(split, strArr.length);
            }
            for (int i = 0; i < split.length; i++) {
                long j = 0;
                long parseLong = TextUtils.isEmpty(split[i]) ? 0 : Long.parseLong(split[i]);
                if (!TextUtils.isEmpty(strArr[i])) {
                    j = Long.parseLong(strArr[i]);
                }
                long j2 = parseLong - j;
                if (j2 > 0) {
                    return 1;
                }
                if (j2 < 0) {
                    return -1;
                }
            }
            return 0;
        } catch (Throwable unused) {
            return str.compareTo(str2);
        }
    }

    /**
     * Returns the first enabled service in the package whose class loads through cls's class
     * loader and is a subtype of cls; otherwise it returns null, including for invalid arguments.
     */
    public static ServiceInfo findService(Context context, String str, Class<? extends Service> cls) {
        if (context == null || TextUtils.isEmpty(str) || cls == null) {
            Logger.w("HWPushHelper", "Action - hasComponent, invalid param, context:" + context + ",packageName:" + str + ",cls:" + cls);
            return null;
        }
        try {
            // Flag 4 is PackageManager.GET_SERVICES, which makes packageInfo.services get filled
            // in.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(str, 4);
            ServiceInfo[] serviceInfoArr = packageInfo.services;
            if (serviceInfoArr == null || serviceInfoArr.length == 0) {
                return null;
            }
            for (ServiceInfo serviceInfo : serviceInfoArr) {
                try {
                    // Loading with initialize set to false checks the type without running static
                    // initializers; services whose class cannot be loaded are skipped.
                    if (cls.isAssignableFrom(Class.forName(serviceInfo.name, false, cls.getClassLoader())) && serviceInfo.enabled) {
                        return serviceInfo;
                    }
                } catch (Throwable unused) {
                }
            }
            return null;
        } catch (Throwable th) {
            Logger.ww("HWPushHelper", "getReceiver error:" + th);
            return null;
        }
    }

    /**
     * Posts the token under action_register_token with platform byte 2; errors from doAction are
     * logged, not thrown.
     */
    public static void sendToken(Context context, String str) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("token", str);
            bundle.putByte("platform", (byte) 2);
            JThirdPlatFormInterface.doAction(context, "action_register_token", bundle);
        } catch (Throwable th) {
            StringBuilders.logError(th, StringBuilders.create("sendToken error:"), "HWPushHelper");
        }
    }
}
