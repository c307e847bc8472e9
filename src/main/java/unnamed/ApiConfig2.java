/*
 * config is set from apiHost at class load, so assigning a new apiHost later leaves config on the
 * old object.
 */
package unnamed;

/**
 * The app's own server: wallet, withdraw and config uploads go to it. Its address is the setting
 * app_server_base_url (see ModuleDataRequest.getUrl).
 */
public class ApiConfig2 {
    public static ServerInfo apiHost = new ModuleDataRequest();
    /** The same server under the name the config upload uses. */
    public static ServerInfo config = apiHost;
}
