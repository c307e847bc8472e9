/*
 * Callbacks by which sign-in pages pass the CaptchaResult of a sign-in to their host.
 */
package unnamed;

/**
 * Host of the sign-in pages that takes the signed-in user.
 */
public interface AccountInfoHandler {
    void forwardAccountInfo(CaptchaResult result);

    void submitAccountInfo(CaptchaResult result);
}
