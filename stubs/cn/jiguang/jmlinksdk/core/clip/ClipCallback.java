// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.core.clip) ClipCallback, which no registry serves.
package cn.jiguang.jmlinksdk.core.clip;

/** Told what the clipboard held for the SDK, or null. */
public interface ClipCallback {

    void onResult(ClipData data);
}
