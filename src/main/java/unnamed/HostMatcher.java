/*
 * Hostname verifier tied to one host. It runs the platform default verifier against the stored
 * host instead of the hostname argument. Two matchers are equal only when both hold the same
 * non-empty host.
 */
package unnamed;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HostMatcher implements HostnameVerifier {

    public String host;

    public HostMatcher(String host) {
        this.host = host;
    }

    @Override
    public boolean equals(Object o) {
        if (TextUtils.isEmpty(host) || !(o instanceof HostMatcher)) {
            return false;
        }
        String host2 = ((HostMatcher) o).host;
        if (TextUtils.isEmpty(host2)) {
            return false;
        }
        return host.equals(host2);
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
