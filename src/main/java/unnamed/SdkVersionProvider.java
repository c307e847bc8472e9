/*
 * Reports version 2 for every context, ignoring the argument.
 */
package unnamed;

import android.content.Context;

public class SdkVersionProvider implements VersionProvider {
    @Override
    public int getVersion(Context context) {
        return 2;
    }
}
