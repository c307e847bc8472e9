/*
 * Turns a Base64 public key, optionally wrapped in PEM header and footer lines, into a PublicKey
 * for the named algorithm through an X.509 key spec.
 */
package unnamed;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * 公钥解析
 * 
 *
 */
public class PublicKeyParser {

    public static PublicKey parsePublicKey(String mKeyAlgorithm, String pKey) throws Exception {
        String publicKey = pKey;

        if (publicKey != null && publicKey.contains("-BEGIN")) {
            // 去除公钥文件的开始和结尾标识
            publicKey = publicKey.substring(publicKey.indexOf("\n") + 1,
                    publicKey.lastIndexOf("\n"));
            publicKey = publicKey.substring(0, publicKey.lastIndexOf("\n"));
        }

        byte[] keyBytes;
        // 解码key
        keyBytes = Base64.decode(publicKey, 0);

        // 创建X509EncodedKeySpec对象
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);

        // 按指定算法创建KeyFactory
        KeyFactory keyFactory = KeyFactory.getInstance(mKeyAlgorithm);

        // 生成公钥对象
        return keyFactory.generatePublic(keySpec);
    }
}
