// Stands in for the chat-clean SDK's options (cleanwx), which no registry serves.
package unnamed;

/** Options of the chat-clean SDK, set once before the first client. */
public class CleanSdkOptions {
    public static String language;
    public static String authCode;
    public static int workerMode;
    public static String uniqueId;
    public static boolean dynamicRegister;
    public static boolean debugMode;
    public static boolean logEnabled;
}
