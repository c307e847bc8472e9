// Stands in for the chat-clean SDK's hash helper (cleanwx), which no registry serves.
package unnamed;

import java.security.MessageDigest;

/** MD5 of bytes. */
public class HashUtils {
    /** The MD5 digest, or null when it can't be computed. */
    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Throwable e) {
            return null;
        }
    }
}
