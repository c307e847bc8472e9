/*
 * Plain holder filled by CaptchaFetcher: the id string and the decoded image bytes.
 */
package unnamed;

/**
 * An image captcha from the sign-in service: its id, sent back with the typed code, and the image.
 */
public class CaptchaInfo {
    public String captchaId;
    public byte[] imageData;
}
