/*
 * Builds and signs the form requests of the sign-in service. A caller adds the common fields with
 * addCommonParams, then gets the list to send, with its sig field, from signParams. getUri gives
 * the address and parseResponse passes the answer text on. defaultConfig is the shared instance.
 */
package unnamed;

import android.content.Context;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Client settings of the sign-in service: the client id and keys (the app sets none of its own,
 * so these are the values the sign-in pages get in their arguments), the service address, the
 * common form fields and the request signature.
 */
public class ApiConfig {
    public static final ApiConfig defaultConfig = new ApiConfig("YOUR_CLIENT_FROM", "YOUR_SIGN_KEY",
            "YOUR_CRYPT_KEY");

    public final String clientId;
    public final String signKey;
    public final String cryptKey;
    public String baseUrl = "https://login.provider.example/intf.php";
    /** Web page where a password is reset for an e-mail or user-name account. */
    public String findPasswordUrl = "http://i.360.cn/findpwd";

    public ApiConfig(String clientId, String signKey, String cryptKey) {
        this.clientId = clientId;
        this.signKey = signKey;
        this.cryptKey = cryptKey;
    }

    /** Appends the method name and the fields every request carries. */
    public void addCommonParams(Context context, String method, List<NameValuePair> params) {
        // The method name goes in as a form field, "from" carries the client id, and "mid" comes
        // from CryptoUtils for the given context.
        params.add(new BasicNameValuePair("method", method));
        params.add(new BasicNameValuePair("from", clientId));
        params.add(new BasicNameValuePair("format", "json"));
        params.add(new BasicNameValuePair("mid", CryptoUtils.getMid(context)));
    }

    /** A copy of params with "sig": the MD5 of the fields sorted by name, then the sign key. */
    public List<NameValuePair> signParams(List<NameValuePair> params) {
        // Two copies are made: signed keeps the caller's order and gets sig at its end, while
        // sorted only feeds the signature; the caller's list is not changed.
        List<NameValuePair> signed = new ArrayList<NameValuePair>(params);
        List<NameValuePair> sorted = new ArrayList<NameValuePair>(params);
        Collections.sort(sorted, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair a, NameValuePair b) {
                // Names are compared with String.compareTo, by UTF-16 code units, so upper case
                // sorts before lower case; equal names keep their order, since the sort is stable.
                return a.getName().compareTo(b.getName());
            }
        });
        StringBuilder text = new StringBuilder();
        for (NameValuePair pair : sorted) {
            // Pairs are joined with no separator: b=2 and a=1 give "a=1b=2", and the hash is taken
            // over "a=1b=2" followed by the sign key.
            text.append(pair.getName()).append('=').append(pair.getValue());
        }
        // sig is computed before it is added, so it never takes part in its own hash.
        signed.add(new BasicNameValuePair("sig", CryptoUtils.md5(text.append(signKey).toString())));
        return signed;
    }

    public URI getUri() {
        // URI.create throws IllegalArgumentException when baseUrl is not a valid URI.
        return URI.create(baseUrl);
    }

    /** The answer text; answers come unencrypted, so it is returned as it is. */
    public String parseResponse(String response) {
        return response;
    }
}
