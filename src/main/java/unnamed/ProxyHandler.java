/*
 * InvocationHandler that calls the same method on target with the same arguments. An exception
 * thrown by target is logged at ERROR with the method name, and the call returns null. Other
 * reflection failures still propagate.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Forwards each call of a proxied callback to the real one, so that a failing callback is logged
 * instead of breaking the image load that calls it.
 */
public class ProxyHandler implements InvocationHandler {
    private final Object target;

    public ProxyHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Logger.log(Logger.LogLevel.ERROR, "ProxyHandler", method.getName(), e.getCause());
            return null;
        }
    }
}
