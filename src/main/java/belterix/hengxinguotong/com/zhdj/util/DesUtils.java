/*
 * A thin wrapper. A malformed string surfaces as Algorithm's IllegalStateException.
 */
package belterix.hengxinguotong.com.zhdj.util;

/**
 * 解密服务器下发的 nvrStr：与 Algorithm 相同的 DES，密钥 Const.KEY
 */
public class DesUtils {

    public static String decrypt(String str) {
        return Algorithm.DesDecrypt(str, Const.KEY);
    }
}
