/*
 * Parses one slot entry with the opt getters, so missing keys give a null id and a zero sdk and
 * cpm instead of throwing; toString serves logs.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One SDK ad slot of a cache loader group, read from the ad type config: {"id": slot id, "sdk": SDK type
 * (1 toutiao, 2 gdt, 4 kshou, ...), "cpm": price}. A missing object gives an empty entry.
 */
public class AdItem {
    public String id;
    public int sdk;
    public int cpm;

    public AdItem(JSONObject json) {
        if (json == null) {
            return;
        }
        // The null fallback keeps a missing id null rather than turning it into an empty string.
        id = json.optString("id", null);
        sdk = json.optInt("sdk", 0);
        cpm = json.optInt("cpm", 0);
    }

    @Override
    public String toString() {
        return "AdItem{id=" + id + ", sdk=" + sdk + ", cpm=" + cpm + '}';
    }
}
