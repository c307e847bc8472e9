/*
 * Object factory that ignores the registry it is given and returns a new, empty ConcurrentHashMap
 * on every create call.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentMapProvider implements ObjectFactory {
    public ConcurrentMapProvider(ConstructorRegistry registry) {
    }

    @Override
    public Object create() {
        return new ConcurrentHashMap();
    }
}
