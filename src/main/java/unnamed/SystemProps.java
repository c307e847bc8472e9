/*
 * Looks up the hidden property getter by reflection on every call and returns its value, falling
 * back to the given default on any failure.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (android.os.SystemProperties, which apps reach by reflection).
 */
public class SystemProps {

    /** The property's value, or defaultValue when it is unset or can't be read. */
    public static String get(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            Object value = method.invoke(null, key, defaultValue);
            return value == null ? defaultValue : value.toString();
        } catch (Throwable e) {
            return defaultValue;
        }
    }
}
