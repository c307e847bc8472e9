/*
 * Writes the carrier name, operator code, a client id and an open id into a JSON parameter object,
 * taking both ids from the OpenUdidManager held by the ParamsBuilder. Each id comes from a static
 * field on OpenUdidManager when one is already set. Otherwise it is read from shared preferences
 * or generated, reconciled with the manager's caches, committed, suffixed with udidSuffix, and
 * stored in the static field so later calls reuse it. appendTo then drops google_aid when
 * PrivacyUtils requires it and returns true.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 提供设备信息
 */
public class DeviceInfoProvider extends BaseDeviceInfo {
    public final Context context;
    public final ParamsBuilder params;

    public DeviceInfoProvider(Context context, ParamsBuilder params) {
        // Needs neither network nor permission and is not optional.
        super(false, false);
        this.context = context;
        this.params = params;
    }

    @Override
    public boolean appendTo(JSONObject json) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The carrier fields are skipped entirely when no telephony service is available.
        if (telephonyManager != null) {
            ParamsBuilder.put(json, "carrier", telephonyManager.getNetworkOperatorName());
            ParamsBuilder.put(json, "mcc_mnc", telephonyManager.getNetworkOperator());
        }
        // The udid source must be an OpenUdidManager. A null source throws NullPointerException,
        // and a source of another type fails the cast.
        OpenUdidManager udidManager = (OpenUdidManager) params.udidSource;
        if (udidManager == null) {
            throw new NullPointerException();
        }
        String clientUdid;
        // A value cached by an earlier call skips all preference and cache work.
        if (!TextUtils.isEmpty(OpenUdidManager.sClientUdid)) {
            clientUdid = OpenUdidManager.sClientUdid;
        } else {
            try {
                SharedPreferences sharedPreferences = udidManager.context.getSharedPreferences("snssdk_openudid", 0);
                clientUdid = sharedPreferences.getString("clientudid", null);
                // An invalid stored id is replaced with a random UUID. A valid id returned by the
                // secondary cache wins over that UUID, and whichever id is chosen is committed to
                // preferences.
                if (!StrUtils.isValidUdid(clientUdid)) {
                    clientUdid = UUID.randomUUID().toString();
                    String stored = OpenUdidManager.readCached("clientudid.dat", null);
                    String synced = udidManager.secondaryCache.syncClientUdid(stored, clientUdid);
                    if (StrUtils.isValidUdid(synced)) {
                        clientUdid = synced;
                    }
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("clientudid", clientUdid);
                    editor.commit();
                } else {
                    // A valid stored id is only handed to the secondary cache, and the return
                    // value is ignored.
                    udidManager.secondaryCache.syncClientUdid(clientUdid, null);
                }
                // The suffix is appended before caching, so the static field already holds the
                // suffixed form.
                if (!TextUtils.isEmpty(clientUdid)) {
                    clientUdid = clientUdid + udidManager.udidSuffix;
                }
                OpenUdidManager.sClientUdid = clientUdid;
            } catch (Exception e) {
                // Any failure yields an empty client id and leaves the static field unset, so the
                // next call tries again.
                LogUtils.error("", e);
                clientUdid = "";
            }
        }
        ParamsBuilder.put(json, "clientudid", clientUdid);
        OpenUdidManager openUdidManager = (OpenUdidManager) params.udidSource;
        if (openUdidManager == null) {
            throw new NullPointerException();
        }
        String openUdid;
        if (!TextUtils.isEmpty(OpenUdidManager.sOpenUdid)) {
            openUdid = OpenUdidManager.sOpenUdid;
        } else {
            Context appContext = openUdidManager.context;
            try {
                // A failure reading android_id is treated the same as a missing id.
                openUdid = Settings.Secure.getString(appContext.getContentResolver(), "android_id");
            } catch (Exception e) {
                e.printStackTrace();
                openUdid = null;
            }
            try {
                // a known shared android_id value is treated like a missing one
                if (StrUtils.isValidUdid(openUdid) && !"9774d56d682e549c".equals(openUdid)) {
                    // A usable android_id is passed through the primary cache, and its result
                    // becomes the open id.
                    openUdid = openUdidManager.primaryCache.syncOpenUdid(null, openUdid);
                } else {
                    SharedPreferences sharedPreferences = openUdidManager.context.getSharedPreferences("snssdk_openudid", 0);
                    String saved = sharedPreferences.getString("openudid", null);
                    if (!StrUtils.isValidUdid(saved)) {
                        SecureRandom random = new SecureRandom();
                        // Eighty random bits in hex give at most 20 characters, and fewer when the
                        // leading bits are zero.
                        saved = new BigInteger(80, random).toString(16);
                        if (saved.charAt(0) == '-') {
                            saved = saved.substring(1);
                        }
                        // pad with 'F' up to 13 characters
                        int missing = 13 - saved.length();
                        // For example, an 11-character value becomes "FF" followed by those 11
                        // characters; values of 13 characters or more are left unchanged.
                        if (missing > 0) {
                            StringBuilder builder = new StringBuilder();
                            for (; missing > 0; missing--) {
                                builder.append('F');
                            }
                            saved = builder.append(saved).toString();
                        }
                        String stored = OpenUdidManager.readCached("openudid.dat", null);
                        // A valid id from the secondary cache replaces the generated one before it
                        // is committed.
                        String synced = openUdidManager.secondaryCache.syncOpenUdid(stored, saved);
                        if (StrUtils.isValidUdid(synced)) {
                            saved = synced;
                        }
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("openudid", saved);
                        editor.commit();
                    } else {
                        openUdidManager.secondaryCache.syncOpenUdid(saved, null);
                    }
                    openUdid = saved;
                }
            } catch (Exception e) {
                // On failure, openUdid keeps the android_id value read earlier, which may be null.
                LogUtils.error("", e);
            }
            if (!TextUtils.isEmpty(openUdid)) {
                openUdid = StrUtils.builderOf(openUdid).append(openUdidManager.udidSuffix).toString();
            }
            // Unlike the client id, an empty open id is never cached, so a later call retries.
            if (!TextUtils.isEmpty(openUdid)) {
                OpenUdidManager.sOpenUdid = openUdid;
            }
        }
        ParamsBuilder.put(json, "openudid", openUdid);
        // Removes any google_aid entry already present in json when the privacy check calls for
        // it.
        if (PrivacyUtils.shouldRemoveGoogleAid(context)) {
            json.remove("google_aid");
        }
        return true;
    }
}
