package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ConstructorInstantiator implements ObjectFactory {
	public final Constructor constructor;

	public ConstructorInstantiator(ConstructorSource source, Constructor c) {
		this.constructor = c;
	}

	@Override
	public Object newInstance() {
		try {
			return constructor.newInstance((Object[]) null);
		} catch (InstantiationException e) {
			throw new RuntimeException(
					"Failed to invoke " + constructor + " with no args", e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(
					"Failed to invoke " + constructor + " with no args",
					e.getTargetException());
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}
}
