/*
 * Hashes byte arrays with MessageDigest and formats the results as upper-case hexadecimal. Null or
 * empty input, and an unknown algorithm name, give null instead of an exception.
 */
package app.util2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String toHex(byte[] bytes) {
        if (bytes == null) return null;
        int length = bytes.length;
        if (length <= 0) return null;
        char[] out = new char[length << 1];
        for (int i = 0, j = 0; i < length; i++) {
            // Each byte becomes two characters, high nibble first; for example, 0x3C becomes '3'
            // then 'C'. The masks stop negative bytes from sign-extending into invalid indexes.
            out[j++] = HEX_DIGITS[(0xF0 & bytes[i]) >>> 4];
            out[j++] = HEX_DIGITS[0x0F & bytes[i]];
        }
        return new String(out);
    }

    public static byte[] sha256(byte[] bytes) {
        return digest(bytes, "SHA256");
    }

    public static String sha256Hex(byte[] bytes) {
        return toHex(sha256(bytes));
    }

    public static byte[] digest(byte[] bytes, String method) {
        if (bytes == null || bytes.length <= 0) return null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(method);
            messageDigest.update(bytes);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

}
