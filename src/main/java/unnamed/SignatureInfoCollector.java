/*
 * Header loader that adds the app's signing certificate hash to a JSON object. It reads the
 * package's signatures, digests the first one's bytes with MD5 and stores HexUtil's text under
 * sig_hash. A missing package, an empty signature list or any digest error leaves the key out.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureInfoCollector extends BaseHeaderLoader {

    public final Context context;

    public SignatureInfoCollector(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public boolean appendTo(JSONObject json) throws JSONException {

        String hash = null;
        final PackageManager pm = context.getPackageManager();
        PackageInfo pinfo = null;
        try {
            // GET_SIGNATURES fills the signatures array read below. A missing package is logged
            // and leaves pinfo null.
            pinfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.log("U SHALL NOT PASS!", e);
        }

        if (pinfo != null && pinfo.signatures != null && pinfo.signatures.length > 0) {
            try {
                // Only the first signature is hashed, even when several are present.
                Signature signature = pinfo.signatures[0];
                byte[] bytes = signature.toByteArray();
                if (bytes != null && bytes.length != 0) {
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.update(bytes);
                    byte[] digest = md.digest();
                    hash = HexUtil.toHex(digest);
                }
            } catch (Exception ignore) {
            }
        }
        if (hash != null) {
            json.put("sig_hash", hash);
        }
        // True is returned whether or not a hash was added.
        return true;
    }
}
