/*
 * Holds ParamException, an unchecked exception that carries only a message, so callers need not
 * declare it.
 */
package unnamed;

/**
 * Shared parts of the registration requests.
 */
public class RegisterBase {

    /** A required registration parameter is missing. */
    public static class ParamException extends RuntimeException {
        public ParamException(String message) {
            super(message);
        }
    }
}
