/*
 * Installs the new ad loader's app-side holder and the SDK start parameters at application start.
 * init must run before start, because start reads the listenerHolder that init assigns and would
 * hit a null reference otherwise.
 */
package unnamed;

import android.app.Application;

import com.power.sjsdzj1sdlja.R;

/**
 * Sets up the ad loader at app start: {@link #init} installs the app side of the loader and the params the ad SDKs
 * start with before any page exists, {@link #start} records the user's first start, which decides the new-user ad
 * groups.
 */
public class AdInitializer {

    public static void init(Application application) {
        AdManager2.Holder.INSTANCE.listenerHolder = new AdManager2.ListenerHolder();
        // The app's ad ids are not in this build; the SDKs start with its name alone.
        AdSdkParams params = new AdSdkParams();
        params.appName = application.getString(R.string.app_name);
        AdSdkManager.SingletonHolder.INSTANCE.config = params;
    }

    public static void start() {
        // recordFirstTime writes only when nothing is stored yet, so calling start on every launch
        // keeps the first value.
        AdManager2.Holder.INSTANCE.listenerHolder.recordFirstTime();
    }
}
