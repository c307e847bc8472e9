/*
 * Sends a request in a fixed order: the subclass builds a JSON body, setBodyParams encrypts it,
 * the subclass timeouts are applied, and only then is the request queued on the shared
 * NetworkClient; a null body goes to handleError instead.
 */
package cn.jiguang.jmlinksdk.core.network.request;

import cn.jiguang.jmlinksdk.api.exceptions.JMLinkException;
import cn.jiguang.jmlinksdk.core.network.Callback;
import cn.jiguang.jmlinksdk.core.network.NetworkClient;

import org.json.JSONObject;

public abstract class EncryptedRequest<T> extends Request<T> {

    public EncryptedRequest(HttpMethod method, String url, Callback<T> cb) {
        // Passing true makes setBodyParams encrypt the body and makes parseBytes decrypt a
        // successful reply.
        super(method, url, cb, true);
    }

    /**
     * 准备请求的body body加密
     */
    private boolean prepareBody() {
        JSONObject jsonObject = buildBodyParams();
        boolean success = true;
        if (jsonObject != null) {
            setBodyParams(jsonObject);
            // A negative value from either timeout method makes the setter throw
            // IllegalArgumentException out of send.
            setConnectTimeout(defaultConnectTimeout());
            setReadTimeout(defaultReadTimeout());
        } else {
            success = false;
            handleError(new JMLinkException("build body failed exception"));
        }
        return success;
    }

    /**
     * 发送请求
     */
    public void send() {

        if (prepareBody()) {
            NetworkClient.getInstance().enqueue(this);
        }
    }

    /**
     * Builds the JSON body of this request, or returns null if it could not be built.
     */
    public abstract JSONObject buildBodyParams();

    public abstract int defaultConnectTimeout();

    public abstract int defaultReadTimeout();


}
