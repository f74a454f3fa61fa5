/*
 * RSA with the caller's private key (Base64 PKCS#8): encrypts text for the holder of the public
 * key and decrypts text the public key encrypted. RSA/ECB/PKCS1Padding in blocks that fit the
 * key size, UTF-8 text and Base64 on the wire.
 */
package ylz.bigData.utils.RSA;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class CryptoUtils {

    /** PKCS#1 v1.5 padding takes 11 bytes of each block */
    private static final int PADDING = 11;

    /** 私钥加密 */
    public static String encryptStrByPri(String content, String privateKey) throws Exception {
        RSAPrivateKey key = privateKey(privateKey);
        byte[] out = doBlocks(Cipher.ENCRYPT_MODE, key, content.getBytes(StandardCharsets.UTF_8), blockSize(key) - PADDING);
        return Base64.getEncoder().encodeToString(out);
    }

    /** 私钥解密 */
    public static String decryptStrByPri(String content, String privateKey) throws Exception {
        RSAPrivateKey key = privateKey(privateKey);
        byte[] out = doBlocks(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(content), blockSize(key));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static RSAPrivateKey privateKey(String base64) throws Exception {
        byte[] encoded = Base64.getDecoder().decode(base64);
        return (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encoded));
    }

    private static int blockSize(RSAPrivateKey key) {
        return (key.getModulus().bitLength() + 7) / 8;
    }

    private static byte[] doBlocks(int mode, RSAPrivateKey key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
