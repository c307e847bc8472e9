/*
 * Turns each guide statistics record into one call on the listener currently in the shared
 * settings, with the record's key and value wrapped in a fresh one-entry map. Only one instance
 * exists, created at class load.
 */
package unnamed;

import com.talrobex.framework.statist.GuideStatistBean;

import java.util.HashMap;

/**
 * Guide statistics: each recorded {@link GuideStatistBean} is reported to {@link StatistSettings#listener}
 * as a one-entry map of its key and value.
 */
public class StatistManager {

    /** Receives the guide statistics reports. */
    public interface StatistListener {
        void report(String context, String page, String scene, HashMap<String, Long> map);
    }

    private static final StatistManager INSTANCE = new StatistManager();

    public static StatistManager getInstance() {
        return INSTANCE;
    }

    /** Reports the record at once; without a listener it is dropped. */
    public void record(GuideStatistBean bean) {
        // Read into a local once, so a concurrent change of the setting cannot make the null check
        // and the call see different listeners.
        StatistListener listener = StatistSettings.listener;
        if (listener == null || bean == null) {
            return;
        }
        HashMap<String, Long> map = new HashMap<>();
        map.put(bean.key, bean.value);
        listener.report(bean.context, bean.page, bean.scene, map);
    }
}
