/*
 * Starts the Kuaishou ad SDK with the application context. Its SdkConfig is built from the app id,
 * app name, notification switch and debug flag of AdSdkParams; every call to load runs the init
 * again.
 */
package unnamed;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

/**
 * Starts the Kuaishou ad SDK from the app's ad SDK params.
 */
public class KsSdkHelper {
    /** Read before an SDK start so that this class is set up first. */
    public static final Object shared = new Object();

    public void load(AdSdkParams config) {
        KsAdSDK.init(AppContext2.application, new SdkConfig.Builder()
                .appId(config.ksAppId)
                .appName(config.appName)
                .showNotification(config.showNotification)
                .debug(config.debug)
                .build());
    }

    /** The marker of a request made by the ad SDK starter. */
    public static class DefaultListenerMarker implements ListenerMarker {
    }
}
