/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters, or logs the
 * exception and returns null if MD5 is unavailable.
 */
package works.jubilee.timetree.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    public static String md5(String value) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(value.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // OR-ing with 0x100 forces three hex digits, and the substring keeps the last two,
                // so small bytes are zero-padded; e.g. 0x0A gives "10a", which becomes "0a".
                sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.e(e);
        }
        return null;
    }
}
