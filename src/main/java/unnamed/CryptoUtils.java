/*
 * Static helpers: md5 turns text into a 32-character lower-case hex string, and encodePassword and
 * getMid reuse it; isNetworkAvailable reads the state of the active network.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * Hashing and device helpers of the sign-in requests.
 */
public class CryptoUtils {

    /** Lower-case hex MD5 of the UTF-8 text; "" for null. */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            // UTF-8 bytes, so the same text gives the same hash on every device; any exception,
            // including an unknown algorithm, returns "".
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into an int from 0 to 255, e.g. -1 into 255,
                // printed "ff"; %02x pads 10 to "0a". 16 digest bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Passwords are sent as their MD5, never in plain text. */
    public static String encodePassword(String password) {
        return md5(password);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Device id sent as "mid": the MD5 of the Android id. */
    public static String getMid(Context context) {
        // If the Android id is null, md5 returns "".
        return md5(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
