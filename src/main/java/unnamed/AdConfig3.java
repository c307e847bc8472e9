/*
 * Parses the JSON once, in the constructor, into plain fields that the getters return; getSlot
 * gives the first kind in array order.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad configuration of one slot, read from its JSON object: {"enabled":bool, "restricted":bool,
 * "slots":[{"type":"feed"}, ...]} with the ad kinds in waterfall order.
 */
public class AdConfig3 {
    public boolean enabled;
    public boolean restricted;
    public final List<AdSlot> slots = new ArrayList<>();

    public AdConfig3(JSONObject json) {
        // A null object leaves a disabled, unrestricted config with no slots, which isValid
        // rejects.
        if (json == null) {
            return;
        }
        enabled = json.optBoolean("enabled", false);
        restricted = json.optBoolean("restricted", false);
        JSONArray array = json.optJSONArray("slots");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not objects are skipped; an object without "type" still adds a
                // slot with an empty type, and that slot counts toward isValid.
                if (item != null) {
                    slots.add(new AdSlot(item.optString("type", "")));
                }
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** A usable config has at least one ad kind. */
    public boolean isValid() {
        return !slots.isEmpty();
    }

    public boolean isRestricted() {
        return restricted;
    }

    public List<AdSlot> getSlots() {
        // The live list is returned, so a caller's changes change this config.
        return slots;
    }

    /** The first ad kind of the waterfall, or null when there is none. */
    public AdSlot getSlot() {
        return slots.isEmpty() ? null : slots.get(0);
    }
}
