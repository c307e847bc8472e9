// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.models.response) RemoteResponse, which no registry serves.
package cn.jiguang.jmlinksdk.models.response;

/** The server's answer to a link it resolves: the real link. */
public class RemoteResponse extends BaseResponse {

    public String url;

    @Override
    public String toString() {
        return "RemoteResponse{url='" + url + "'}";
    }
}
