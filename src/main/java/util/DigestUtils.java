/*
 * Produces lowercase hexadecimal digests of strings with the JDK MessageDigest. Each public method
 * names an algorithm, computeDigest hashes the input's bytes, and toHex renders the result, giving
 * 32 hex characters for MD5 and 64 for SHA-256.
 */
package util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class DigestUtils {

    private static byte[] computeDigest(String algorithm, String input) {
        // Empty inputs and unavailable algorithms both yield an empty array, which toHex turns
        // into an empty string instead of an error.
        if (!StringUtils.hasLength(algorithm) || !StringUtils.hasLength(input)) return new byte[0];
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            // getBytes without an argument encodes the text with the platform default charset.
            messageDigest.update(input.getBytes());
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            return new byte[0];
        }
    }

    private static String toHex(byte[] hash) {
        StringBuilder hex = new StringBuilder(2 * hash.length);
        for (byte b : hash) {
            // Masking with 0xff gives values from 0 to 255, so byte -1 prints as "ff", and %02x
            // pads 10 to "0a".
            hex.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static String md5(String input) {
        return StringUtils.hasLength(input) ? toHex(computeDigest("MD5", input)) : "";
    }

    public static String sha1(String input) {
        return StringUtils.hasLength(input) ? toHex(computeDigest("SHA-1", input)) : "";
    }

    public static String sha256(String input) {
        return StringUtils.hasLength(input) ? toHex(computeDigest("SHA-256", input)) : "";
    }

    public static String sha384(String input) {
        return StringUtils.hasLength(input) ? toHex(computeDigest("SHA-384", input)) : "";
    }

    public static String sha512(String input) {
        return StringUtils.hasLength(input) ? toHex(computeDigest("SHA-512", input)) : "";
    }

}
