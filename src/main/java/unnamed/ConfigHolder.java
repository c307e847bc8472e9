/*
 * Holds a PreferenceStore built from the SDK app context, and FACTORY's create builds the
 * instances.
 */
package unnamed;

public class ConfigHolder {
    public static final Singleton<ConfigHolder> FACTORY = new Singleton<ConfigHolder>() {
        @Override
        public ConfigHolder create() {
            return new ConfigHolder();
        }
    };

    public final PreferenceStore prefs = new PreferenceStore(SdkEnv.getAppContext());
}
