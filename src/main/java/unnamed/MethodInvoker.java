/*
 * Invokes a stored reflective Method on a fixed target, passing the requested class as its only
 * argument after ProxyInvoker validates it, and casts the result to that type without a check.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodInvoker extends ProxyInvoker {
  public final Method method;
  public final Object target;

  public MethodInvoker(Method method, Object target) {
    this.method = method;
    this.target = target;
  }

  @Override
  public <T> T invoke(Class<T> cls) throws Exception {
    ProxyInvoker.validate(cls);
    return (T) method.invoke(target, cls);
  }
}
