/*
 * Adds the SIM provider's country code from TelephonyManager to the JSON under "sim_region". It
 * always returns true.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

/**
 * 收集SIM区域，不包括SIM卡的序列号等具有唯一性的数据
 */
public class SimRegionCollector extends BaseDeviceInfo {
    public final Context context;

    public SimRegionCollector(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public boolean appendTo(JSONObject json) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // This is an ISO 3166-1 alpha-2 code and can be empty when no SIM is available.
        String simCountryIso = tm.getSimCountryIso();
        JsonHelper.put(json, "sim_region", simCountryIso);
        return true;
    }
}
