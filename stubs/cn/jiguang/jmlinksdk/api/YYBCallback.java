// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk) app-store check callback interface, which no registry serves.
package cn.jiguang.jmlinksdk.api;

/** Told whether the app-store (YYB) check found a link. */
public interface YYBCallback {

    void onSuccess();

    void onFailed();
}
