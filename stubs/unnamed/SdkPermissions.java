// Stands in for the game SDK's permission list, which no registry serves.
package unnamed;

import android.Manifest;

import java.util.Arrays;
import java.util.List;

/** Permissions the game SDK needs the host to declare. */
public class SdkPermissions {
    public static final List<String> required = Arrays.asList(Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE);
}
