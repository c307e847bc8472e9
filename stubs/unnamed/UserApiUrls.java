// Stands in for the game SDK's account service addresses, which no registry serves: there is no game account service in this build, so they are empty and the login calls fail with "Invalid URL".
package unnamed;

/** Addresses of the game account calls. */
public class UserApiUrls {
    public static String authLoginUrl = "";
    public static String guestLoginUrl = "";
    public static String refreshTokenUrl = "";
}
