// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk) replay callback interface, which no registry serves.
package cn.jiguang.jmlinksdk.api;

/** Told whether a replay (deferred deep link) request found a link. */
public interface ReplayCallback {

    void onSuccess();

    void onFailed();
}
