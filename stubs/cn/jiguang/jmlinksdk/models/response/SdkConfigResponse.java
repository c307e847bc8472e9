// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.models.response) SdkConfigResponse, which no registry serves.
package cn.jiguang.jmlinksdk.models.response;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's config: how http links (linkTag 1-4) and scheme links (schemeTag 1-3) are resolved,
 * the link domains, and whether clipboard reading (clip) and replay (replay) are on (1).
 */
public class SdkConfigResponse extends BaseResponse {

    public int linkTag;
    public int schemeTag;
    public List<String> domains = new ArrayList<>();
    public int clip;
    public int replay;

    @Override
    public String toString() {
        return "SdkConfigResponse{code=" + code + ", linkTag=" + linkTag + ", schemeTag=" + schemeTag
                + ", domains=" + domains + ", clip=" + clip + ", replay=" + replay + "}";
    }
}
