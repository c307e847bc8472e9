/*
 * Holder.INSTANCE is the shared instance, created when Holder is first used. It keeps the config
 * in concurrent maps keyed by position name or ad kind. getShownCount and increaseShownCount keep
 * a show count per kind, which the show hooks raise under the keys "splash" and
 * "full_screen_video".
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad config of the new ad loader: the app's ad positions, the SDK slot groups to try per ad kind for users who
 * have seen few ads ("first show"), for new users and for the rest, how long loaded ads stay usable, and how many
 * ads of each kind have been shown. Everything is empty or off until a config is put in.
 */
public class AdConfigManager {

    public static class Holder {
        public static final AdConfigManager INSTANCE = new AdConfigManager();
    }

    public final Map<String, AdPosition> positions = new ConcurrentHashMap<>();
    /** Groups for users who have seen fewer than {@link #maxShowCount} ads of the kind. */
    public final Map<String, List<ArrayList<AdConfigItem2>>> firstShowIds = new ConcurrentHashMap<>();
    /** Groups for users within {@link #newUserHours} of their first start. */
    public final Map<String, List<ArrayList<AdConfigItem2>>> newUserIds = new ConcurrentHashMap<>();
    /**
     * Groups for all other users.
     */
    public final Map<String, List<ArrayList<AdConfigItem2>>> oldUserIds = new ConcurrentHashMap<>();
    /**
     * Defaults used until a config sets them: 1 show and 24 hours.
     */
    public int maxShowCount = 1;
    public int newUserHours = 24;
    /** How long cached splash ads and other ads stay usable; 0 means no ad is cached. */
    public long splashEffectiveTime;
    public long commonEffectiveTime;
    /** Seconds a loaded splash ad stays valid. */
    public long splashCacheSeconds;

    private final Map<String, Integer> shownCounts = new ConcurrentHashMap<>();

    public AdPosition getPosition(String pos) {
        // ConcurrentHashMap rejects null keys, so a null position name returns null here instead
        // of throwing.
        return pos == null ? null : positions.get(pos);
    }

    public int getShownCount(String adKind) {
        Integer count = shownCounts.get(adKind);
        // A kind never shown counts as 0.
        return count == null ? 0 : count;
    }

    public void increaseShownCount(String adKind) {
        // Reads the count, then writes it back one higher, so two increases on a new kind give 2.
        shownCounts.put(adKind, getShownCount(adKind) + 1);
    }

    /** A splash ad with this id has been shown. */
    public void onSplashShown(String adId) {
        // The id is not used; every call adds one to the "splash" count.
        increaseShownCount("splash");
    }

    /** A full-screen video ad with this id has been played. */
    public void setFullScreenPlayed(String adId) {
        increaseShownCount("full_screen_video");
    }
}
