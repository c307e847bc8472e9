/*
 * Declares what the ad module asks of its host: an enabled switch, simple long and string storage,
 * an OAID, ad items and listener registration, plus optional JSON for each config part. AdConfig
 * calls getters with these names on the SDK initializer's state, and whenever one returns non-null
 * it uses that in place of the loaded server data.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface AdConfigSource {
    /**
     * A do-nothing source: every getter returns null, false or 0L, and every setter and listener
     * method has no effect.
     */
    public static final AdConfigSource EMPTY = new AdConfigSource() {
        @Override
        public void setEnabled(boolean enabled) {

        }

        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public Map<String, AdConfigEntry> getAdConfigs() {
            return null;
        }

        @Override
        public String getOAID() {
            return null;
        }

        @Override
        public void putString(String key, String value) {

        }

        @Override
        public void putLong(String key, long value) {

        }

        @Override
        public long getLong(String key) {
            return 0L;
        }

        @Override
        public long getLongWithDefault(String key, int defaultValue) {
            return 0L;
        }

        @Override
        public JSONObject getAdExtraConfig() {
            return null;
        }

        @Override
        public JSONObject getAdPosConfig() {
            return null;
        }

        @Override
        public JSONObject getAdTypeConfig() {
            return null;
        }

        @Override
        public JSONObject getGoldAdTypeConfig() {
            return null;
        }

        @Override
        public JSONObject getNewUserAdTypeConfig() {
            return null;
        }

        @Override
        public long getCacheTime() {
            return 0L;
        }

        @Override
        public List<AdItem> getAdItems(String key) {
            return null;
        }

        @Override
        public void addAdListener(AdItemListener callback) {

        }

        @Override
        public void addAdItemListener(AdItemListener adListener) {

        }

        @Override
        public void removeAdListener(AdItemListener callback) {

        }

        @Override
        public void removeAdItemListener(AdItemListener adListener) {

        }
    };

    /** A cached ad was seen, started (clicked) or closed; a source that keeps no records ignores these. */
    default void onExposed(CachedAd ad) {
    }

    default void onStart(CachedAd ad) {
    }

    default void onClose(CachedAd ad) {
    }

    void addAdListener(AdItemListener adListener);

    void addAdItemListener(AdItemListener adListener);

    void removeAdListener(AdItemListener adListener);

    void removeAdItemListener(AdItemListener adListener);

    List<AdItem> getAdItems(String key);

    long getCacheTime();

    JSONObject getNewUserAdTypeConfig();

    JSONObject getAdTypeConfig();

    JSONObject getGoldAdTypeConfig();

    JSONObject getAdExtraConfig();

    JSONObject getAdPosConfig();

    long getLongWithDefault(String key, int defaultValue);

    long getLong(String key);

    void putLong(String key, long value);

    void putString(String key, String value);

    String getOAID();

    /**
     * When this is false on the initializer's state, AdConfig.loadAdAdvance returns without
     * spending its preload budget.
     */
    boolean isEnabled();

    void setEnabled(boolean enabled);

    /**
     * parseAdPosConfig copies these entries first, then lets adPosConfig keys replace any with the
     * same name.
     */
    Map<String, AdConfigEntry> getAdConfigs();
}
