// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.models.response) DplsConfigResponse, which no registry serves.
package cn.jiguang.jmlinksdk.models.response;

import java.util.List;

/** The configured deep links: each link key (k) with its deep-link pattern (dp). */
public class DplsConfigResponse extends BaseResponse {

    public List<DPLsData> dpls;

    public List<DPLsData> getDPLs() {
        return dpls;
    }

    /** One link key and its deep-link pattern, e.g. "app://item/:id". */
    public static class DPLsData {
        public String k;
        public String dp;
    }
}
