/*
 * Receives either the parsed captcha or an error code for each fetch.
 */
package unnamed;

/**
 * Result of an image-captcha request (CaptchaFetcher).
 */
public interface CaptchaCallback {
    void onCaptchaLoaded(CaptchaInfo info);

    void onCaptchaError(int errorCode);
}
