// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.core) LinkParser, which no registry serves.
package cn.jiguang.jmlinksdk.core;

import android.net.Uri;

import cn.jiguang.jmlinksdk.config.JMLinkConfig;
import cn.jiguang.jmlinksdk.models.JMLinkResult;
import cn.jiguang.jmlinksdk.models.PreDealResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Splits and matches links. A JMLink link carries its own parameters with the "mw_" prefix: mw_dp
 * the real deep link (else the link itself without its mw_ parameters), mw_cp_NAME custom
 * parameters and mw_dynp_NAME dynamic parameters.
 */
public class LinkParser {

    private static final String CP_PREFIX = "mw_cp_";
    private static final String DYNP_PREFIX = "mw_dynp_";

    /** Fills result with the real link and the custom and dynamic parameters of uri. */
    public static void preDeal(Uri uri, PreDealResult result) {
        Map<String, String> cpParams = new HashMap<>();
        Map<String, String> dynpParams = new HashMap<>();
        if (uri == null || !uri.isHierarchical()) {
            result.realUri = uri;
            result.cpParams = cpParams;
            result.dynpParams = dynpParams;
            return;
        }
        Uri.Builder stripped = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            if (name.startsWith(CP_PREFIX)) {
                cpParams.put(name.substring(CP_PREFIX.length()), value);
            } else if (name.startsWith(DYNP_PREFIX)) {
                dynpParams.put(name.substring(DYNP_PREFIX.length()), value);
            } else if (!name.startsWith("mw_")) {
                for (String each : uri.getQueryParameters(name)) {
                    stripped.appendQueryParameter(name, each);
                }
            }
        }
        String dp = uri.getQueryParameter("mw_dp");
        result.realUri = dp != null && dp.length() > 0 ? Uri.parse(dp) : stripped.build();
        result.cpParams = cpParams;
        result.dynpParams = dynpParams;
    }

    /** A link that can be read (hierarchical) matches, with its query parameters. */
    public static JMLinkResult parseResult(Uri realUri) {
        boolean readable = realUri != null && realUri.isHierarchical();
        return new JMLinkResult(readable, parseQuery(readable ? realUri.getEncodedQuery() : null));
    }

    /** Decoded parameters of an encoded query ("a=1&b=x%20y"); null gives an empty map. */
    public static Map<String, String> parseQuery(String encodedQuery) {
        Map<String, String> params = new HashMap<>();
        if (encodedQuery == null || encodedQuery.length() == 0) {
            return params;
        }
        for (String pair : encodedQuery.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(Uri.decode(name), Uri.decode(value));
        }
        return params;
    }

    /**
     * Matches realUri against a deep-link pattern such as "app://item/:id": same scheme, host and
     * number of path segments, ":name" segments taken as parameters; the query parameters come too.
     */
    public static JMLinkResult matchDpl(Uri realUri, Uri pattern, String linkKey, String dplKey) {
        Map<String, String> params = parseQuery(realUri.getEncodedQuery());
        boolean matched = eq(realUri.getScheme(), pattern.getScheme()) && eq(realUri.getHost(), pattern.getHost());
        List<String> real = realUri.getPathSegments();
        List<String> wanted = pattern.getPathSegments();
        if (matched && real.size() == wanted.size()) {
            for (int i = 0; i < wanted.size(); i++) {
                String segment = wanted.get(i);
                if (segment.startsWith(":")) {
                    params.put(segment.substring(1), real.get(i));
                } else if (!segment.equals(real.get(i))) {
                    matched = false;
                    break;
                }
            }
        } else {
            matched = false;
        }
        JMLinkConfig.getInstance().debug("LinkParser", "matchDpl key=" + linkKey + "/" + dplKey + " matched=" + matched, null);
        return new JMLinkResult(matched, params);
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
