// Stands in for the chat-clean SDK's client (cleanwx), which no registry serves.
package unnamed;

/** A chat-clean engine of one type, made by SdkFactory. */
public class CleanClient {
    public final int type;
    public final String configName;

    public CleanClient(int type, String configName) {
        this.type = type;
        this.configName = configName;
    }
}
