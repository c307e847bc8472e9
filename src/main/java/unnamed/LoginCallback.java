/*
 * Lets LoginTask report how a sign-in went; LoginTask.deliver picks exactly one of these methods
 * per request and always calls it on the looper given to the task.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Result of a sign-in request (LoginTask).
 */
public interface LoginCallback {
    /**
     * info is parsed from the response's data object, which can be null when the answer has none.
     */
    void onLoginSuccess(CaptchaResult info);

    /**
     * errorType 10000 is an answer of the service, 10001 a network failure, 10002 a local check.
     */
    void onLoginError(int errorType, int errno, String msg, JSONObject extra);

    /** The typed image captcha was wrong. */
    void onCaptchaError();

    /** The service wants an image captcha with the next try. */
    void onNeedCaptcha();

    /** The e-mail account is not activated yet; url is its mailbox page, when known. */
    void onEmailNotActivated(String account, String url);

    /** The account has to sign in through the security app, which extra names for download. */
    void onNeedDownload(int errno, String msg, JSONObject extra);
}
