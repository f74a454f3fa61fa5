/*
 * SHA-1 digest of a text (UTF-8) as 40 lower-case hex digits.
 */
package wireless.forum.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA1 {

    public static String encode(String text) {
        try {
            // UTF-8 keeps the digest independent of the platform's default charset.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff makes the signed byte 0..255 and %02x pads it: byte -1 gives "ff" and
                // byte 10 gives "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this is not expected to occur.
            throw new IllegalStateException(e);
        }
    }
}
