// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.models.response) JMLinkCodeResponse, which no registry serves.
package cn.jiguang.jmlinksdk.models.response;

/** The server's answer to a link code: allowed (1) and the link it stands for. */
public class JMLinkCodeResponse extends BaseResponse {

    public int allow;
    public String url;

    @Override
    public String toString() {
        return "JMLinkCodeResponse{code=" + code + ", allow=" + allow + ", url='" + url + "'}";
    }
}
