// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk) public facade, which no registry serves; it hands each call to the in-tree JMlinkInterfaceImpl.
package cn.jiguang.jmlinksdk.api;

import android.content.Context;
import android.net.Uri;

import cn.jiguang.jmlinksdk.core.JMlinkInterfaceImpl;

/** Entry point of the deep-link SDK: one instance over JMlinkInterfaceImpl. */
public class JMLinkAPI {

    private static final JMLinkAPI INSTANCE = new JMLinkAPI();

    private final JMLinkInterface impl = new JMlinkInterfaceImpl();

    private JMLinkAPI() {
    }

    public static JMLinkAPI getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK; router and replay do their work only after this. */
    public boolean init(Context context) {
        return impl.init(context);
    }

    /** Routes a link the app was opened with. */
    public void router(Uri uri) {
        impl.router(uri);
    }

    /** Asks the server for a link that was opened before the app was installed or started. */
    public void replay(ReplayCallback callback) {
        impl.replay(callback);
    }
}
