// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.models) JMLinkResult, which no registry serves.
package cn.jiguang.jmlinksdk.models;

import java.util.HashMap;
import java.util.Map;

/** The outcome of parsing a link: whether it matched, its parameters and its dynamic parameters. */
public class JMLinkResult {

    public boolean flag;
    public Map<String, String> params;
    public Map<String, String> dynpParams;

    /** A null parameter map becomes an empty one. */
    public JMLinkResult(boolean flag, Map<String, String> params) {
        this.flag = flag;
        this.params = params != null ? params : new HashMap<String, String>();
    }
}
