// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.models.response) answer base, which no registry serves.
package cn.jiguang.jmlinksdk.models.response;

/** Base of the server's answers: code 0 means success. */
public class BaseResponse {

    public int code;
}
