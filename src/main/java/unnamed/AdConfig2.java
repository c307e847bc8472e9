/*
 * Turns an ad configuration JSON object into public fields: seven string app ids plus two optional
 * nested content configs. Missing id keys become empty strings, while a null input leaves every
 * field null. Each nested config is built only when its key holds a JSON object, and it keeps the
 * raw object so toString can echo it.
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
    public String ttAppId;
    public String gdtAppId;
    public String ksAppId;
    public String bdAppId;
    public String fsAppId;
    public String ykyAppId;
    public String s360AppId;
    /**
     * Stays null unless "tt_content" is a JSON object, since optJSONObject returns null when the
     * key is absent or holds another type.
     */
    public TtContentConfig ttContentConfig;
    public KsContentConfig ksContentConfig;

    public AdConfig2(JSONObject config) {
        // Returning early means a null config leaves the ids null, not empty strings, so callers
        // must handle both.
        if (config == null) {
            return;
        }
        ttAppId = config.optString("tt_app_id", "");
        gdtAppId = config.optString("gdt_app_id", "");
        ksAppId = config.optString("ks_app_id", "");
        bdAppId = config.optString("bd_app_id", "");
        fsAppId = config.optString("fs_app_id", "");
        ykyAppId = config.optString("yky_app_id", "");
        s360AppId = config.optString("s360_app_id", "");
        JSONObject ttContent = config.optJSONObject("tt_content");
        if (ttContent != null) {
            ttContentConfig = new TtContentConfig(ttContent);
        }
        JSONObject ksContent = config.optJSONObject("ks_content");
        if (ksContent != null) {
            ksContentConfig = new KsContentConfig(ksContent);
        }
    }

    public static class KsContentConfig {
        public JSONObject json;
        /**
         * Both ids fall back to 0 when the key is missing or cannot be read as a number.
         */
        public long contentId;
        public long entryElementId;

        public KsContentConfig(JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            }
            // Keeping the source object lets toString return it unchanged; with null input json
            // stays null and toString gives "".
            this.json = jsonObject;
            contentId = jsonObject.optLong("content_id", 0);
            entryElementId = jsonObject.optLong("entry_element_id", 0);
        }

        @Override
        public String toString() {
            return this.json == null ? "" : this.json.toString();
        }
    }

    public static class TtContentConfig {
        public JSONObject json;
        public String dpSdkAppId;
        public String logAppId;
        public String dpSdkPartner;
        public String dpSdkSecureKey;
        public String adSlotNewList;
        public String adSlotDetailPageTop;

        public TtContentConfig(JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            }
            this.json = jsonObject;
            // The one-argument optString also defaults to "", so this field behaves like the
            // others.
            dpSdkAppId = jsonObject.optString("dp_sdk_app_id");
            logAppId = jsonObject.optString("log_app_id", "");
            dpSdkPartner = jsonObject.optString("dp_sdk_partner", "");
            dpSdkSecureKey = jsonObject.optString("dp_sdk_secure_key", "");
            adSlotNewList = jsonObject.optString("ad_slot_news_list", "");
            adSlotDetailPageTop = jsonObject.optString("ad_slot_detail_page_top", "");
        }

        @Override
        public String toString() {
            return this.json == null ? "" : this.json.toString();
        }
    }
}
