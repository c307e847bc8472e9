/*
 * Holds app-wide answers the new ad loader asks for. The ListenerHolder, installed by
 * AdInitializer, stores the first start time in the "ad_configs_file" preferences, keeps the
 * default slot group for each ad kind and forwards events to StatisticsUploader. listenerHolder
 * stays null until init runs, so callers that reach it earlier get null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app side of the new ad loader: when the user first started the app, the fallback slot group per ad kind and
 * where ad events are reported. {@link AdInitializer} installs the holder.
 */
public class AdManager2 {

    public static class Holder {
        public static final AdManager2 INSTANCE = new AdManager2();
    }

    /** Set by {@link AdInitializer#init}. */
    public volatile ListenerHolder listenerHolder;

    /**
     * Returns the same object as Holder.INSTANCE.
     */
    public static AdManager2 getManager() {
        return Holder.INSTANCE;
    }

    public ListenerHolder getListenerHolder() {
        return listenerHolder;
    }

    /** Answers the loader's questions about the app. */
    public static class ListenerHolder {
        /**
         * This is the key of the first start time in the "ad_configs_file" preferences; a stored
         * 0, or no entry, means the time is not known.
         */
        public static final String KEY_FIRST_TIME = "ad_first_start_time";

        /** Slot group tried when the config names none for an ad kind; empty by default. */
        public final Map<String, List<AdConfigItem2>> defaultGroups = new ConcurrentHashMap<>();

        /** When the app first started, or 0 if that is not known yet. */
        public long getFirstTime() {
            return SpHelper.getLong(KEY_FIRST_TIME, 0L, "ad_configs_file");
        }

        /** Stores now as the first start time unless one is stored already. */
        public void recordFirstTime() {
            // Only the first call writes, so later starts never move the stored time.
            if (getFirstTime() == 0L) {
                SpHelper.putLong(KEY_FIRST_TIME, System.currentTimeMillis(), "ad_configs_file");
            }
        }

        public List<AdConfigItem2> getDefaultGroup(String adKind) {
            List<AdConfigItem2> group = defaultGroups.get(adKind);
            // A missing kind gives an empty immutable list, and a present group is copied, so
            // callers cannot change the stored group through the result.
            return group == null ? Collections.<AdConfigItem2>emptyList() : new ArrayList<>(group);
        }

        public void logEvent(String key, String value) {
            StatisticsUploader.getInstance().recordEvent(key, value);
        }
    }
}
