package unnamed;

/**
 * Host of the sign-in pages that takes the signed-in user.
 */
public interface AccountInfoHandler {
    void onLoginSuccess(CaptchaResult result);

    void onLoginFinished(CaptchaResult result);
}
