/*
 * DES text encryption to lower-case hex and back. Both directions share one cipher setup, and any
 * failure, such as a bad key, malformed hex or wrong padding, surfaces as an IllegalStateException
 * wrapping the cause.
 */
package belterix.hengxinguotong.com.zhdj.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) of a text with an 8-byte key; the cipher text is kept as lower-case hex.
 */
public class Algorithm {

    public static String DesEncrypt(String plain, String key) {
        try {
            // The text is encoded as UTF-8 and padded to a multiple of 8 bytes. For example, 5
            // plain bytes give 8 cipher bytes, which become 16 hex digits.
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String DesDecrypt(String hex, String key) {
        try {
            // Each byte takes two hex digits. An odd trailing digit is dropped by the integer
            // division, and a non-hex pair throws NumberFormatException, which is wrapped below.
            byte[] in = new byte[hex.length() / 2];
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec uses the first 8 bytes of the key's UTF-8 form, so a shorter key throws
        // InvalidKeyException.
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        return cipher;
    }
}
