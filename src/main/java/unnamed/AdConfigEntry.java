/*
 * A subclass that adds nothing: it parses the JSON exactly as AdConfig3 does.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A slot configuration as AdConfig stores it; the same data as {@link AdConfig3}.
 */
public class AdConfigEntry extends AdConfig3 {
    public AdConfigEntry(JSONObject json) {
        super(json);
    }
}
