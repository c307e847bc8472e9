// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.models.response) ReplyResponse, which no registry serves.
package cn.jiguang.jmlinksdk.models.response;

/** The server's answer to a replay: the link opened before the app started, or empty. */
public class ReplyResponse extends BaseResponse {

    public String url;

    @Override
    public String toString() {
        return "ReplyResponse{url='" + url + "'}";
    }
}
