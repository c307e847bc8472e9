// Stand-in for the JUnion SDK's (cn.jiguang.junion.common.net) RequestCallback, which no registry serves.
package cn.jiguang.junion.common.net;

/** Told how a request ended. */
public interface RequestCallback<T> {

    void onSuccess(T result);

    void onFailure(int statusCode, String message, String content);

    void onError(int serverStatusCode, String serverStatusMsg, String message, String reason, String content);
}
