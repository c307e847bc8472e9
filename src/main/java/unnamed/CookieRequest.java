/*
 * Adapts an ApiConfig into a RequestInfo. The constructor copies the extra parameters, takes the Q
 * and T tokens from the headers and lets the config prepare the parameter list. After that, the
 * URI, the final parameters and value encoding all come from the config.
 */
package unnamed;

import android.content.Context;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class CookieRequest implements RequestInfo {
    public final Context context;
    public final ApiConfig config;
    public String qToken;
    public String tToken;
    public ArrayList<NameValuePair> params;

    public CookieRequest(Context context, ApiConfig config, String serviceType,
            ArrayList<NameValuePair> others, Map<String, String> headers) {
        this.context = context;
        this.config = config;
        this.params = new ArrayList<>();
        // prepare receives this new list, not the caller's list.
        this.params.addAll(others);
        Map<String, String> headers2 = headers;
        // Without a header map, both tokens stay null.
        if (headers2 != null) {
            this.qToken = headers2.get("Q");
            this.tToken = headers2.get("T");
        }
        this.config.prepare(this.context, serviceType, this.params);
    }

    @Override
    public String buildCookieHeader(Map<String, String> cookies) {
        // The cookies argument is ignored; with no headers at construction this returns "Q=null;
        // T=null".
        return "Q=" + this.qToken + "; " + "T=" + this.tToken;
    }

    @Override
    public URI getUri() {
        try {
            return this.config.buildUri();
        } catch (Exception e) {
            // Any failure while building the URI becomes a null result instead of an exception.
            return null;
        }
    }

    @Override
    public List<NameValuePair> getParams() {
        return this.config.buildParams(this.params);
    }

    @Override
    public String encodeValue(String raw) {
        return this.config.encode(raw);
    }
}
