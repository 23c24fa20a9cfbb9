/*
 * Holds one Gson instance shared by callers such as UserUtil.
 */
package belterix.hengxinguotong.com.zhdj.util;

import com.google.gson.Gson;

/**
 *
 * Gson转换工具单例类
 *
 */
public class GsonUtil {
    public static final Gson INSTANCE = new Gson();
}
