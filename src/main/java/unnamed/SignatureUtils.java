/*
 * Checks an RSA signature over a byte array using an X.509-encoded public key and the MD5withRSA
 * scheme, and also computes MD5 digests.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public final class SignatureUtils {
    /**
     * Failures after the key spec is built, such as an unavailable algorithm, key bytes that do
     * not decode or a malformed signature, all return false. A false result therefore covers both
     * a mismatch and a check that could not run.
     */
    public static boolean verifySignature(byte[] plainText, byte[] publicKey, byte[] signature) {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pk = keyFactory.generatePublic(keySpec);
            Signature signatureInstance = Signature.getInstance("MD5withRSA");
            signatureInstance.initVerify(pk);
            signatureInstance.update(plainText);
            return signatureInstance.verify(signature);
        } catch (NoSuchAlgorithmException e) {
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Returns the 16-byte MD5 digest, or null after printing the stack trace when the MD5
     * algorithm is unavailable.
     */
    public static byte[] md5Digest(byte[] plainText) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (digest != null) {
            digest.update(plainText);
            return digest.digest();
        }
        return null;
    }
}
