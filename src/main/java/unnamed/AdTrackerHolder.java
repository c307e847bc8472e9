package unnamed;

/**
 * Address of the red-envelope task server: the setting app_server_base_url (default file), read per
 * request, as ModuleDataRequest.getUrl reads it. With none set it is empty and requests to it are
 * not sent.
 */
public class AdTrackerHolder {
    /**
     * Reads the address anew on every call, so a changed setting applies to the next request.
     */
    public static String getUrl() {
        return SpHelper.getString("app_server_base_url", "");
    }
}
