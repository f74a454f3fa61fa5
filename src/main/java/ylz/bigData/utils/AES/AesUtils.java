/*
 * AES used for gateway parameters and answers: AES/ECB/PKCS5Padding with the key's UTF-8 bytes
 * (16, 24 or 32 of them) as the key, UTF-8 text and Base64 on the wire. A wrong key or damaged
 * text raises IllegalArgumentException.
 */
package ylz.bigData.utils.AES;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /** 加密并转为Base64 */
    public static String encodeToBase64(String content, String key) {
        try {
            return Base64.getEncoder().encodeToString(
                    cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("AES加密失败", e);
        }
    }

    /** Base64解码后解密为字符串 */
    public static String decryptBase64ToString(String base64, String key) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(base64)),
                    StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("AES解密失败", e);
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
