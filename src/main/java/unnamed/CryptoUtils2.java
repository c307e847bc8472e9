/*
 * Static helpers for an in-place keyed byte scramble, MD5 hex digests, DES encryption and Base64
 * text. The hashing, cipher and encoding helpers log failures and return an empty string or null
 * instead of throwing.
 */
package unnamed;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 加密类
 */
public class CryptoUtils2 {

    /**
     * XORs each byte in place with a keystream from a 32-bit shift register seeded by key. Running
     * it again with the same key restores the input, and null or empty arrays are left untouched.
     */
    public static void xorWithKey(byte[] bytes, int key) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        int len = bytes.length;
        int times8 = 64;
        // Warm-up of 64 steps before any byte is processed. Each step shifts the register left and
        // feeds the XOR of bits 3, 7, 15 and 23 back into bit 0.
        for (int i = 0; i < times8; ++i) {
            key = key << 1;
            int bit = (key >> 3 & 1 ^ key >> 15 & 1 ^ key >> 23 & 1 ^ key >> 7 & 1) == 1 ? 1 : 0;
            key = key | bit;
        }
        for (int i = 0; i < len; i++) {
            byte newCharacter = 0;
            // Gathers the register's top bit on each of 8 steps. Because the shift follows the OR,
            // the first bit gathered leaves the byte, and bit 0 of every keystream byte is 0.
            for (int j = 0; j < 8; j++) {
                if ((key >> 31 & 1) == 1) {
                    newCharacter = (byte) (newCharacter | 1);
                }
                newCharacter = (byte) (newCharacter << 1);
                key = key << 1;
                int bit = (key >> 3 & 1 ^ key >> 15 & 1 ^ key >> 23 & 1 ^ key >> 7 & 1) == 1 ? 1 : 0;
                key = key | bit;
            }
            newCharacter = (byte) (newCharacter ^ bytes[i]);
            bytes[i] = newCharacter;
        }
    }

    public static String md5Hex(String value) {
        String result;
        try {
            // The result is the lowercase hex of the UTF-8 bytes, or "" on any failure.
            result = md5(value.getBytes("UTF-8"), false);
        } catch (Throwable e) {
            Logger.log("ii1", e);
            result = "";
        }
        return result;
    }

    public static String md5(byte[] bytes, boolean toUpperCase) {
        String md5Str = "";
        try {
            //1 创建一个提供信息摘要算法的对象,初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            //2 传入待计算的字节数组
            md.update(bytes);
            //3 计算后获得字节数组.16位
            byte[] bs = md.digest();
            //4 把数组每一字节(一个字节占八位)换成16进制连成md5字符串
            StringBuilder buf = new StringBuilder();
            // The 16-byte digest becomes 32 hex characters. Single digits are zero-padded, so 0x0a
            // gives "0a".
            for (byte b : bs) {
                int bt = b & 0xff;
                String s = Integer.toHexString(bt);
                if (s.length() == 1) {
                    buf.append("0").append(s);
                } else {
                    buf.append(s);
                }
            }
            md5Str = buf.toString();
        } catch (Throwable e) {
            Logger.log("ii1", e);
        }
        return toUpperCase ? md5Str.toUpperCase() : md5Str;
    }

    public static byte[] desEncrypt(String plainText, String password) {
        byte[] desValue = null;
        byte[] cipherByte;
        byte[] encryText = plainText.getBytes();
        try {
            // DESKeySpec takes the first 8 password bytes and fails on a shorter password, which
            // ends in a null return.
            DESKeySpec desKey = new DESKeySpec(password.getBytes());
            SecretKey securekey = SecretKeyFactory.getInstance("DES").generateSecret(desKey);
            Cipher encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, securekey);
            // PKCS5 padding rounds up to the next multiple of 8, so 5 bytes encrypt to 8 and 8
            // bytes encrypt to 16.
            cipherByte = encryptCipher.doFinal(encryText);
            desValue = cipherByte;
        } catch (Throwable ex) {
            Logger.log("ii1", new Object[]{ex.getMessage()});
        }
        return desValue;
    }

    public static String base64Encode(byte[] data) {
        String encodeValue = "";
        try {
            encodeValue = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Throwable e) {
            Logger.log("ii1", e);
        }
        return encodeValue;
    }
}
