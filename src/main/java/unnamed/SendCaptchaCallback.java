/*
 * Callback for an SMS-code send: success carrying whether it was a resend, a numbered error, or
 * one of two image-captcha outcomes.
 */
package unnamed;

/**
 * Result of sending an SMS code (SmsSender).
 */
public interface SendCaptchaCallback {
    void onSuccess(CaptchaResponse response, boolean resent);

    void onError(int errorType, int errno, String msg);

    /** The service wants an image captcha with the next try. */
    void onNeedCaptcha();

    /** The typed image captcha was wrong. */
    void onWrongCaptcha();
}
