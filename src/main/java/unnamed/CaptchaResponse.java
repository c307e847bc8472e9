package unnamed;

/**
 * Answer to a sent SMS code: the verify token for the next request and the number to show.
 */
public class CaptchaResponse {
    public String verifyToken;
    public String verifyExtra;
}
