// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.core.network) Callback, which no registry serves.
package cn.jiguang.jmlinksdk.core.network;

/** Told a request's parsed answer or its failure, on the main thread. */
public interface Callback<T> {

    void onSuccess(T result);

    void onFailure(Exception e);
}
