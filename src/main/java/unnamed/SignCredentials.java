/*
 * Immutable pair; both values are set once in the constructor and may be null.
 */
package unnamed;

/**
 * An image captcha's id (sc) and the code typed for it (uc), sent together.
 */
public class SignCredentials {
    public final String sc;
    public final String uc;

    public SignCredentials(String sc, String uc) {
        this.sc = sc;
        this.uc = uc;
    }
}
