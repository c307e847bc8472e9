/*
 * Supplies an app's version code, name and key to callers.
 */
package unnamed;

public interface AppInfoProvider {

    int getVersionCode();

    String getName();

    String getKey();

}
