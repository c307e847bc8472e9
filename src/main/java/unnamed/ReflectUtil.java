/*
 * Looks up a method by name and parameter types on a named class, then on its superclasses, and
 * calls it on target. Every failure ends in a log line and null.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * Calls methods by name through reflection.
 */
public class ReflectUtil {

    /**
     * Calls the method methodName(parameterTypes) of the class className (or its superclasses) on
     * target. Any failure is logged and gives null.
     */
    public static Object invoke(String className, String methodName, Object target, Class<?>[] parameterTypes,
            Object... args) {
        try {
            Class<?> clazz = Class.forName(className);
            while (clazz != null) {
                try {
                    // getDeclaredMethod only sees methods declared by this exact class, private
                    // ones included. On a miss the search climbs to the superclass and stops after
                    // Object.
                    Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
                    method.setAccessible(true);
                    // An exception thrown by the called method reaches the outer catch, so null
                    // also stands for a call that threw.
                    return method.invoke(target, args);
                } catch (NoSuchMethodException e) {
                    clazz = clazz.getSuperclass();
                }
            }
            Logger.log("reflect", "no method", className, methodName);
        } catch (Exception e) {
            Logger.log("reflect", "invoke failed", className, methodName, e);
        }
        return null;
    }
}
