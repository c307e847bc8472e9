package unnamed;

/**
 * The app's own server: wallet, withdraw and config uploads go to it.
 */
public class ApiConfig2 {
    public static ServerInfo apiHost = new ModuleDataRequest();
    /** The same server under the name the config upload uses. */
    public static ServerInfo config = apiHost;

    /** Points the server calls at another address; on this machine, the local replacement in stubs/. */
    public static void setServerUrl(String url) {
        apiHost = new ModuleDataRequest(url);
        config = apiHost;
    }
}
