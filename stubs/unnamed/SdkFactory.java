// Stands in for the chat-clean SDK's client factory (cleanwx), which no registry serves.
package unnamed;

import android.content.Context;

/** Makes chat-clean clients. */
public class SdkFactory {
    public static CleanClient create(Context context, int type, String configName) {
        return new CleanClient(type, configName);
    }
}
