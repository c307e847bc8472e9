// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk) public interface, which no registry serves.
package cn.jiguang.jmlinksdk.api;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

/** The deep-link SDK's operations, implemented by JMlinkInterfaceImpl. */
public interface JMLinkInterface {

    boolean init(Context context);

    void deferredRouter();

    void router(Uri uri);

    void register(String key, JMLinkCallback callback);

    void unregister(String key);

    void registerDefault(JMLinkCallback callback);

    void unregisterDefault();

    void registerWithAnnotation();

    boolean needRouter();

    void replay(ReplayCallback listener);

    void enabledClip(boolean enabled);

    void checkYYB(int timeout, YYBCallback callback);

    void checkYYB(YYBCallback callback);

    void setDebugMode(boolean open);

    Map<String, String> getParams();

    String getParam(String key);
}
