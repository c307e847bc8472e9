/*
 * Reorders an ad type's groups before they are tried, with one rule per user kind. The constructor
 * takes the three rules out of the config, and each is null when absent. sort(rule, adType,
 * groups) returns the groups unchanged only when the rule maps adType to false; otherwise it
 * returns the price-sorted copy.
 */
package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders the groups of an ad type before the cache loader tries them ("frontAdTypeConfig"). The config
 * holds one rule per user kind ("gold", "new_user", "old_user"): a rule maps an ad type to false to keep
 * the configured order; any other ad type is sorted by price. Without a config every list is sorted.
 */
public class AdSorter {
    public final JSONObject goldenRule;
    public final JSONObject newUserRule;
    public final JSONObject oldUserRule;

    public AdSorter(JSONObject json) {
        goldenRule = json == null ? null : json.optJSONObject("gold");
        newUserRule = json == null ? null : json.optJSONObject("new_user");
        oldUserRule = json == null ? null : json.optJSONObject("old_user");
    }

    public List<List<AdItem>> sort(JSONObject rule, String adType, List<List<AdItem>> groups) {
        // optBoolean defaults to true, so sorting happens when the rule is missing, when it has no
        // adType key, or when the value is true; only an explicit false keeps the configured
        // order.
        if (rule != null && !rule.optBoolean(adType, true)) {
            return groups;
        }
        return sort(groups);
    }

    /**
     * A sorted copy: within each group the higher cpm first, and the groups by the cpm of their first
     * entry, highest first; equal prices keep their order.
     */
    public static List<List<AdItem>> sort(List<List<AdItem>> groups) {
        final Comparator<AdItem> byCpm = new Comparator<AdItem>() {
            @Override
            public int compare(AdItem a, AdItem b) {
                // Sorts by cpm in descending order, and a null entry counts as cpm 0.
                return Integer.compare(b == null ? 0 : b.cpm, a == null ? 0 : a.cpm);
            }
        };
        List<List<AdItem>> sorted = new ArrayList<>();
        for (List<AdItem> group : groups) {
            // Each group is copied, so the caller's lists keep their order.
            List<AdItem> copy = new ArrayList<>(group);
            Collections.sort(copy, byCpm);
            sorted.add(copy);
        }
        // For example, [[A 5, B 9], [C 7]] becomes [[B 9, A 5], [C 7]], since 9 beats 7. An empty
        // group counts as cpm 0, and because Collections.sort is stable, ties keep their order.
        Collections.sort(sorted, new Comparator<List<AdItem>>() {
            @Override
            public int compare(List<AdItem> a, List<AdItem> b) {
                return byCpm.compare(a.isEmpty() ? null : a.get(0), b.isEmpty() ? null : b.get(0));
            }
        });
        return sorted;
    }
}
