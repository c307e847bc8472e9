/*
 * Returns a new empty TreeMap on each construct call, ignoring the source passed in.
 */
package unnamed;

import java.util.TreeMap;

public class TreeMapFactory implements ObjectFactory {

    public TreeMapFactory(ConstructorSource constructorSource) {
    }

    @Override
    public Object construct() {
        return new TreeMap<>();
    }
}
