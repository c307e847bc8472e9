/*
 * Keeps named feature switches in one concurrent map, shared through getInstance.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The on/off switches of the ad features by name (e.g. "splash"); a switch that was never set is off.
 */
public class AdSwitch {
    private static final AdSwitch INSTANCE = new AdSwitch();

    public final Map<String, Boolean> switches = new ConcurrentHashMap<>();

    public static AdSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isOpen(String name) {
        Boolean open = switches.get(name);
        // A missing entry gives null, which counts as off instead of failing on unboxing.
        return open != null && open;
    }
}
