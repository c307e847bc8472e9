// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.models) PreDealResult, which no registry serves.
package cn.jiguang.jmlinksdk.models;

import android.net.Uri;

import java.util.Map;

/** A link split by LinkParser.preDeal: the real link, its custom (mw_cp_) and dynamic (mw_dynp_) parameters. */
public class PreDealResult {

    public Uri realUri;
    public Map<String, String> cpParams;
    public Map<String, String> dynpParams;
}
