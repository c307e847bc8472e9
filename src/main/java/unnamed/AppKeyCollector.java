/*
 * Reads this app's own manifest meta-data and copies the string stored under UMENG_APPKEY into the
 * JSON as "appkey". It reports true on every path, including when the package lookup fails.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppKeyCollector extends BaseDeviceInfo {

    public Context context;

    public AppKeyCollector(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public boolean appendTo(JSONObject json) throws JSONException {
        String pkgName = context.getPackageName();
        try {
            // GET_META_DATA is required here, because without it the returned ApplicationInfo
            // carries no metaData bundle.
            Bundle metaData = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA).metaData;
            if (metaData == null) {
                return true;
            }
            String umengAppKey = "UMENG_APPKEY";
            if (TextUtils.isEmpty(umengAppKey)) {
                return true;
            }
            // If the entry is absent, getString yields null, and JSONObject.put with a null value
            // removes "appkey" rather than storing it.
            json.put("appkey", metaData.getString("UMENG_APPKEY"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
