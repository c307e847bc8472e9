/*
 * Reads the OAID through a class loaded by reflection. The static block resolves the class,
 * creates one instance and finds getOAID(Context) once per class load; on failure it logs an error
 * and leaves any unresolved fields null. isAvailable reports whether all three were resolved.
 * getOaid invokes the method and returns a result whose oaid is null when the call is unavailable,
 * throws, or yields null.
 */
package unnamed;

import android.content.Context;

import com.bytedance.embed_dr.DrLogWriter;

import java.lang.reflect.Method;

/**
 * 通过反射调用 IdProviderImpl 获取 OAID
 */
public final class OaidProvider implements ServiceChecker {

    public static Class<?> clazz;
    public static Object instance;
    public static Method getOaidMethod;

    static {
        try {
            clazz = Class.forName("com.android.id.impl.IdProviderImpl");
            instance = clazz.newInstance();
            getOaidMethod = clazz.getMethod("getOAID", Context.class);
        } catch (Exception e) {
            String tag = OaidLog.TAG;
            String message = StringUtils.buildWith(e, StringUtils.newBuilder("Api#static reflect exception! "));
            DrLogWriter writer = DrLog.writer;
            // The message is written only when a writer is set and DrLog.level permits it;
            // otherwise the failure goes unrecorded.
            if (writer != null && DrLog.level <= 6) {
                writer.logE(tag, message, null);
            }
        }
    }

    @Override
    public boolean isAvailable(Context context) {
        return clazz != null && instance != null && getOaidMethod != null;
    }

    @Override
    public ServiceChecker.CheckResult2 getOaid(Context context) {
        try {
            CheckResult2 checkResult = new CheckResult2();
            // The static fields are copied to locals once, so the null check and the invoke use
            // the same values.
            Method method = getOaidMethod;
            Object target = instance;
            String oaid;
            if (target != null && method != null) {
                try {
                    Object result = method.invoke(target, context);
                    if (result != null) {
                        // A result that is not a String throws ClassCastException here, which the
                        // catch below turns into a null oaid.
                        oaid = (String) result;
                    } else {
                        oaid = null;
                    }
                } catch (Exception e) {
                    oaid = null;
                }
            } else {
                oaid = null;
            }
            checkResult.oaid = oaid;
            return checkResult;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only if building the result itself throws, so callers must handle a null return
        // as well as a null oaid.
        return null;
    }
}
