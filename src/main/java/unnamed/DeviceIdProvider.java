/*
 * Supplies a per-install id kept in shared preferences under "cdid" and creates it on first use.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceIdProvider {
    public static AsyncTaskFunction<String> deviceIdLoader = new AsyncTaskFunction<String>() {
        @Override
        public String compute(Object[] args) {
            // args[0] must be the SharedPreferences.
            SharedPreferences sharedPreferences = (SharedPreferences) args[0];
            String string = sharedPreferences.getString("cdid", "");
            // An empty or missing value is replaced by a random UUID that is saved, so later calls
            // return the same string.
            if (TextUtils.isEmpty(string)) {
                string = UUID.randomUUID().toString();
                StringUtils.putString(sharedPreferences, "cdid", string);
            }
            return string;
        }
    };
}
