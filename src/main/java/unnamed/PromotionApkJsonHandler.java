/*
 * Config handler for the promotionApk type. Given the silence flag and a non-null JSON object, it
 * saves the JSON and the current pull time to preferences. It then clears the manager's needPull
 * flag and hands the object to parseConfig. It returns true only in that case and false otherwise.
 */
package unnamed;

import org.json.JSONObject;

public class PromotionApkJsonHandler extends ConfigHandler {

    @Override
    public String getTypeName() {
        return "promotionApk";
    }

    @Override
    public boolean saveSilenceApk(boolean isSilenceApk, JSONObject object) {
        if (isSilenceApk && object != null) {
            // save remote config object
            SilenceApkManager manager = SilenceApkManager.Holder.INSTANCE;
            if (manager == null) {
                throw null;
            }
            Prefs.putString("sp_silence_apk_json", object.toString(), null);
            Prefs.putLong("sp_silence_apk_pull_time", System.currentTimeMillis(), null);
            manager.needPull = false;
            manager.parseConfig(object);
            return true;
        }
        return false;
    }

}
