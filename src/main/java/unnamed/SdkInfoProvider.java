package unnamed;

import android.content.Context;

public interface SdkInfoProvider {

    boolean isAvailable(Context context);

    SdkInfo getSdkInfo(Context context);

    /**
     * Plain mutable holder whose fields stay false and null until set.
     */
    class SdkInfo {
        public boolean enabled;
        public String name;
    }
}
