/*
 * Shared constants: the log tag, request and result codes for the camera, image picker and update
 * prompt, the two safety list types and the page size.
 */
package belterix.hengxinguotong.com.zhdj.util;

public class Const {

    public static final String TAG = "ZHDJ";
    public static final String ADDPIC = "addpic";
    /**
     * UserUtil passes this to Algorithm both when saving and when reading the user, so both sides
     * always use the same value.
     */
    public static final String KEY = "xXO00o1=";

    public static final int REQUEST_CODE = 1001; //摄像头的请求码
    public static final int RESULT_CODE = 1002; //摄像头的返回码

    public static final int UPDATE = 1000; //调整程序更新提示
    public static final int REQUEST_IMAGE = 1003;   //选择图片的请求码

    public static final int SAFETY_STUDY = 1;   //安全培训
    public static final int SAFETY_PLAN = 2;    //安全规划

    public static final int ROW_NUM = 10;   //一次加载的行数

}
