// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.utils) CryptoUtil, which no registry serves: RSA for the request key, AES for bodies, and the validity check of answers.
package cn.jiguang.jmlinksdk.utils;

import android.util.Base64;

import cn.jiguang.jmlinksdk.config.JMLinkConfig;
import cn.jiguang.jmlinksdk.models.response.BaseResponse;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The request crypto: RSA (PKCS#1) wraps each request's AES key; AES (ECB, PKCS#5) encrypts bodies and answers, all Base64. */
public class CryptoUtil {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The server's public key as set in JMLinkConfig, read each time it is used. */
    public static RSAPublicKey getPublicKey() {
        return new ServerKey();
    }

    /** A random key of length letters and digits. */
    public static String randomKey(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /** Null when no server key is set: nothing can be wrapped, and NetworkClient fails the request unsent. */
    public static String rsaEncrypt(String text, RSAPublicKey key) throws Exception {
        if (key instanceof ServerKey && JMLinkConfig.getInstance().getServerPublicKey() == null) {
            return null;
        }
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent()));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String aesEncrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String aesDecrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    /** An answer is valid when present and, for answers with a code, the code is 0. */
    public static boolean isValid(Object answer) {
        if (answer == null) {
            return false;
        }
        return !(answer instanceof BaseResponse) || ((BaseResponse) answer).code == 0;
    }

    /** The server key from the setting (Base64 X.509), parsed when used so a later setting applies. */
    private static final class ServerKey implements RSAPublicKey {

        private RSAPublicKey current() {
            String encoded = JMLinkConfig.getInstance().getServerPublicKey();
            if (encoded == null) {
                throw new IllegalStateException("no server key set");
            }
            try {
                return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(encoded, Base64.NO_WRAP)));
            } catch (Exception e) {
                throw new IllegalStateException("bad server key", e);
            }
        }

        @Override
        public BigInteger getPublicExponent() {
            return current().getPublicExponent();
        }

        @Override
        public BigInteger getModulus() {
            return current().getModulus();
        }

        @Override
        public String getAlgorithm() {
            return "RSA";
        }

        @Override
        public String getFormat() {
            return "X.509";
        }

        @Override
        public byte[] getEncoded() {
            return current().getEncoded();
        }
    }
}
