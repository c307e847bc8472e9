// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk) route callback interface, which no registry serves.
package cn.jiguang.jmlinksdk.api;

import android.net.Uri;

import java.util.Map;

/** Runs a route: gets the link's parameters and the real link. */
public interface JMLinkCallback {

    void execute(Map<String, String> params, Uri uri);
}
