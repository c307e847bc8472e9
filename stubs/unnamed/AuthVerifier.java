// Stands in for the chat-clean SDK's licence check (cleanwx), which no registry serves. The stand-in
// holds none of the SDK's keys or trusted certificates, so every code, key and signature is
// refused and the SDK's client is never made: the check stays in force.
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/** Checks the SDK licence: an authorization code, a key, or the app's signing certificate. */
public class AuthVerifier {
    /** MD5 (hex) of the signing certificates the SDK trusts without a code. */
    public static final String[] trustedSignatures = new String[0];

    /** 1 valid, 2 out of date, 0 invalid; without the SDK's keys every code is invalid. */
    public static int verifyCode(Context context, String code) {
        return 0;
    }

    /** Without the SDK's keys no key verifies. */
    public static boolean verifyKey(Context context, byte[] key) {
        return false;
    }

    /** The app's signing certificates, or null when they can't be read. */
    public static Signature[] getSignatures(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return info.signatures;
        } catch (Throwable e) {
            return null;
        }
    }
}
