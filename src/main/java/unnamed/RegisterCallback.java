/*
 * Extends progress reporting with a finish notification and a result callback that carries a
 * captcha response and a boolean flag.
 */
package unnamed;

public interface RegisterCallback extends ProgressCallback {
    void notifyFinished();

    void notifyResult(CaptchaResponse captchaResponse, boolean flag);
}
