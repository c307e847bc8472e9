// Stand-in for the JPush SDK's (cn.jpush.android.api) JThirdPlatFormInterface, which no registry serves: the base of vendor-channel plugins and their way back into the push core.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.security.MessageDigest;

/** Base of a vendor push plugin; doAction hands a plugin event (token, message) to the push core. */
public abstract class JThirdPlatFormInterface {

    /** Hands the plugin's action and its data to the push core as an in-app broadcast. */
    public static void doAction(Context context, String action, Bundle bundle) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.sendBroadcast(intent);
    }

    /** Lower-case hex MD5 of the UTF-8 text, or null when it can't be computed. */
    public static String toMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public abstract void clearNotification(Context context, int notificationId);

    public abstract String getAppId(Context context);

    public abstract String getAppkey(Context context);

    public abstract byte getRomType(Context context);

    public abstract String getRomName();

    public abstract String getToken(Context context);

    public abstract void init(Context context);

    public abstract boolean isNeedClearToken(Context context);

    public abstract boolean isSupport(Context context);

    public abstract boolean needSendToMainProcess();

    public abstract void register(Context context);
}
