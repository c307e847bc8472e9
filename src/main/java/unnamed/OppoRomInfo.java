/*
 * Reports ROM type 4, and reads the version name from the ro.build.version.opporom system
 * property.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * Oppo系统信息
 */

public class OppoRomInfo extends BaseRomInfo {

    @Override
    public int getRomType() {
        return 4;
    }

    @Nullable
    @Override
    public String getVersionName() {
        // The version is cached after the first read. A null result is queried again on the next
        // call.
        if (version == null) {
            version = AppContext2.getSystemProperty("ro.build.version.opporom");
        }
        return version;
    }
}
