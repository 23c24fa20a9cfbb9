/*
 * Keeps the logged-in User in preferences under the key USER. saveUser turns the User into Gson
 * JSON, encrypts it through Algorithm with Const.KEY, and stores the text; getUser reverses those
 * steps.
 */
package belterix.hengxinguotong.com.zhdj.util;

import android.content.Context;
import android.text.TextUtils;

import belterix.hengxinguotong.com.zhdj.bean.User;

/**
 *
 * 存储user信息
 *
 */
public class UserUtil {

    protected static final String USER = "user";
    public static int version = 1;

    public static User getUser(Context context){
        User user = null;
        String userInfo = PreferUtil.query(context,USER);
        // With nothing stored, this returns null, which requestData treats as no logged-in user.
        if(!TextUtils.isEmpty(userInfo)) {
            String str = Algorithm.DesDecrypt(userInfo, Const.KEY);
            user = GsonUtil.INSTANCE.fromJson(str, User.class);
        }
        return user;
    }

    public static void saveUser(Context context,User user){
        String userInfo = Algorithm.DesEncrypt(GsonUtil.INSTANCE.toJson(user), Const.KEY);
        PreferUtil.save(context, USER,userInfo);
    }
    public static void removeUser(Context context){
        PreferUtil.remove(context,USER);
    }

}
