/*
 * A stateless hashing helper in which any failure becomes an IllegalStateException.
 */
package belterix.hengxinguotong.com.zhdj.util;

import java.security.MessageDigest;

/**
 * MD5 of a text's UTF-8 bytes as 32 lower-case hex digits.
 */
public class MD5Util {

    public static String getMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps each byte to 0..255, so %02x always writes exactly two
                // digits. For example, byte -1 becomes ff and byte 10 becomes 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
