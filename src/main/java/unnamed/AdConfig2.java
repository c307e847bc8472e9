/*
 * Reads an ad configuration JSON object. A null object ends the constructor with nothing read.
 * Otherwise each SDK app id is read as a string that defaults to empty, and the optional
 * "tt_content" and "ks_content" objects are each wrapped in their own nested config class when
 * present. The nested classes keep the JSON they were given so that toString can return it, and
 * they read their own keys with defaults of empty or zero.
 */
package unnamed;

import org.json.JSONObject;

public class AdConfig2 {
    /**
     * Json返回:
     * {
     * "tt_app_id": "",
     * "gdt_app_id": "",
     * "bd_app_id": "",
     * "tt_content": {},
     * "yky_app_id": "",
     * "s360_app_id": "",
     * "ks_app_id": "",
     * "fs_app_id": "",
     * "ks_content": {}
     * }
     */

    public AdConfig2(JSONObject config) {
        // A null config returns at once, so no key is read and no nested config is built.
        if (config == null) {
            return;
        }
        String ttAppId = config.optString("tt_app_id", "");
        String gdtAppId = config.optString("gdt_app_id", "");
        String ksAppId = config.optString("ks_app_id", "");
        String bdAppId = config.optString("bd_app_id", "");
        String fsAppId = config.optString("fs_app_id", "");
        String ykyAppId = config.optString("yky_app_id", "");
        String s360AppId = config.optString("s360_app_id", "");
        // optJSONObject returns null both when the key is absent and when its value is not an
        // object, so either case skips the wrapper.
        JSONObject ttContent = config.optJSONObject("tt_content");
        if (ttContent != null) {
            TtContentConfig ttContentConfig = new TtContentConfig(ttContent);
        }
        JSONObject ksContent = config.optJSONObject("ks_content");
        if (ksContent != null) {
            KsContentConfig ksContentConfig = new KsContentConfig(ksContent);
        }
    }

    public static class KsContentConfig {
        public JSONObject json;

        /**
         * The given object is kept only when it is non-null; content_id and entry_element_id
         * default to 0 when missing or not numeric.
         */
        public KsContentConfig(JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            }
            this.json = jsonObject;
            long contentId = jsonObject.optLong("content_id", 0);
            long entryElementId = jsonObject.optLong("entry_element_id", 0);
        }

        @Override
        public String toString() {
            // When the constructor got null, json stays null and this returns an empty string
            // instead of throwing.
            return this.json == null ? "" : this.json.toString();
        }
    }

    public static class TtContentConfig {
        public JSONObject json;

        public TtContentConfig(JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            }
            this.json = jsonObject;
            // Unlike the other keys this uses the one-argument optString, whose default in
            // org.json is also the empty string.
            String dpSdkAppId = jsonObject.optString("dp_sdk_app_id");
            String logAppId = jsonObject.optString("log_app_id", "");
            String dpSdkPartner = jsonObject.optString("dp_sdk_partner", "");
            String dpSdkSecureKey = jsonObject.optString("dp_sdk_secure_key", "");
            String adSlotNewList = jsonObject.optString("ad_slot_news_list", "");
            String adSlotDetailPageTop = jsonObject.optString("ad_slot_detail_page_top", "");
        }

        @Override
        public String toString() {
            return this.json == null ? "" : this.json.toString();
        }
    }
}
