/*
 * Gathers app-wide helpers, chiefly requestData, through which network calls run. requestData
 * checks connectivity and shows the shared loading dialog. It signs the request with token,
 * timestamp and secretKey headers and posts it to the server root kept by setServerUrl and
 * getServerUrl. It then routes the reply by its JSON status to the ListenerJson or to loginOut.
 * progressDialog and typeface are process-wide statics, so only one loading dialog exists at a
 * time and the font is loaded once.
 */
package belterix.hengxinguotong.com.zhdj.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.orhanobut.logger.Logger;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.activity.LoginActivity;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.database.ProjectDAO;

/**
 * 基础方法类
 */
public class Utils   {
    private static final String TAG = "Utils";
    /**
     * The single loading dialog shared by all requests: startLoading creates it, and stopLoading
     * dismisses it and sets the field back to null.
     */
    static Dialog progressDialog;
    // ttf 文件的路径是assets/fonts/sysz.ttf
    private static Typeface typeface;
    /**
     * Default server root. getServerUrl overwrites it with any saved value, and requestData
     * appends the endpoint path to it.
     */
    public static String BASE_URL ="http://10.10.10.11:5100/power/webapi/";
    /**
     * 设置服务器地址
     */
    public static void setServerUrl(Context mContext,String serverurl){
        BASE_URL = serverurl;
        PreferUtil.save(mContext, "BASE_URL", BASE_URL);
    }
    /**
     * 取出服务器地址
     */
    public static String getServerUrl(Context mContext){
        // A saved address replaces the static field, so later direct reads of BASE_URL see it too.
        if (!CommUtil.isEmpty(PreferUtil.query(mContext, "BASE_URL"))) {
            BASE_URL = PreferUtil.query(mContext, "BASE_URL");
        }
        return BASE_URL;
    }
    public static void requestData(final String marked, final Context context, String url, RequestParams params, final ListenerJson listenerJson){
        // When offline, the user only sees a toast and listenerJson is never called, so a caller
        // waiting on a callback stays waiting.
        if(!judgeNetConnected(context)){
            Toast.makeText(context,"网络连接异常!",Toast.LENGTH_LONG).show();
        }else {
            final HttpUtils httpUtils=new HttpUtils();
            // Cached responses from this HttpUtils instance expire after 10,000 ms.
            httpUtils.configCurrentHttpCacheExpiry(10 * 1000);

            // marked doubles as the dialog text; a null marked runs the request without a dialog.
            if(marked!=null) {
                startLoading(marked, context);//开启加载进度条
            }

            if(params==null){
                params = new RequestParams();
            }
            // A logged-in user adds the secretKey header; without a stored user the request goes
            // out without it.
            User user= UserUtil.getUser(context);
            if(user!=null){
                String secretKey =user.getSecretKey();
                params.addHeader("secretKey",secretKey);
            }
            long timestrap=new Date().getTime();
            // The token is the MD5 of the path prefix, the endpoint, the millisecond timestamp and
            // a fixed suffix, and the same timestamp is sent in its own header. Example: url
            // "login" at time 1000 hashes "/power/webapi/login1000" followed by the suffix.
            String token="/power/webapi/"+url +timestrap+"escst";
            params.addHeader("token", MD5Util.getMD5(token));
            params.addHeader("timestamp", timestrap+"");

            Log.e(TAG, "URL:"+ getServerUrl(context)+url);
            try{
                httpUtils.send(HttpRequest.HttpMethod.POST, getServerUrl(context)+url, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if(marked!=null) {
                            stopLoading();//关闭加载进度条
                        }
                        Logger.d("responseInfo.result----"+responseInfo.result);
                        // Replies for a context no longer in ActivityController.activities are
                        // dropped, so a screen closed mid-request gets neither callback.
                        if(ActivityController.activities.contains(context)) {
                            try {
                                JSONObject object = new JSONObject(responseInfo.result);
                                String status = object.getString("status");
                                String msg = object.getString("msg");
                                // Status "-1" shows msg and logs the user out. Status "0" is a
                                // business failure and passes msg to onFailure. Any other status
                                // hands the raw reply text to onSuccess for the caller to parse.
                                if ("-1".equals(status)) {

                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                    loginOut(context);

                                } else if("0".equals(status)){ // 业务逻辑处理
                                    listenerJson.onFailure(msg);
                                }else {
                                    listenerJson.onSuccess(responseInfo.result);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A reply without status and msg is a failure, so the caller does not wait on.
                                listenerJson.onFailure("");
                            }
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if(marked!=null) {
                            stopLoading();//关闭加载进度条
                        }
                        listenerJson.onFailure(s);
                        Log.i("test",e.getExceptionCode()+":"+ s);
                        // Only a timeout reported with exception code 0 gets its own toast; other
                        // transport errors reach only the listener.
                        if(e.getExceptionCode()==0 && s.equals("java.net.SocketTimeoutException")){
                            Toast.makeText(context,"网络超时，请稍后重试！",Toast.LENGTH_LONG).show();
                        }
                    }
                });}catch (Exception e){
                // Reached when send throws before any callback runs. The dialog closes and the
                // listener still gets exactly one failure call.
                if(marked!=null) {
                    stopLoading();//关闭加载进度条
                }
                Toast.makeText(context,"提交失败！",Toast.LENGTH_LONG).show();
                e.printStackTrace();
                listenerJson.onFailure("");
            }
        }
    }
    public interface ListenerJson{
        void onFailure(String error);
        void onSuccess(String responseInfo);
    }

    public static boolean judgeNetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null and so false. Only mobile and Wi-Fi count, so any other
        // connection type reports offline.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        boolean netConnected=false;
        if(info!=null){
            int type = info.getType();
            switch (type) {
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_WIFI:
                    netConnected=true;
                    break;
            }
        }
        return netConnected;
    }

    /**
     * 开启加载进度条
     */
    public static void startLoading(String marked,Context context){
        // If a dialog is already showing, this call changes nothing, not even its text. A dialog
        // that exists but no longer shows, for example after the back key cancelled it, is dropped
        // and rebuilt. The recursive call then finds null, so the recursion stops after one level.
        if(progressDialog==null){
            progressDialog = createLoadingDialog(context,marked);
            progressDialog.show();
        }else if(!progressDialog.isShowing()){
            stopLoading();
            startLoading(marked,context);
        }
    }
    /**
     * 关闭加载的进度条
     */
    public static void stopLoading(){
        if(progressDialog!=null){
            // Nulling the field lets the next startLoading build a fresh dialog for its own
            // context.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * 得到自定义的progressDialog
     *
     * @param context
     */
    @SuppressLint("InflateParams")
    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent, the root's layout parameters are ignored; the size is set by
        // setContentView below.
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = v.findViewById(R.id.iv_loading);
        TextView tipTextView = v.findViewById(R.id.tv_tip);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        if(msg!=null) {
            tipTextView.setText(msg);
        }
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        // Touches outside the dialog do not close it, but the back key does, and startLoading
        // detects that through isShowing.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;
    }

    /**
     * 获取当前版本名称
     *
     * @param context 上下文
     * @return 版本名称
     */
    public static String getVersionName(Context context) {
        PackageInfo pi = getPackageInfo(context);
        return pi.versionName;
    }

    /**
     * 获取当前版本号
     *
     * @param context
     * @return 当前版本号
     */
    public static int getVersionCode(Context context) {
        PackageInfo pi = getPackageInfo(context);
        return pi.versionCode;
    }

    /**
     * 获取包信息
     *
     * @param context
     * @return
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Any exception is printed and swallowed, leaving null as the result that both version
            // getters read.
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * 判断是否是调试版本
     *
     * @param context
     * @return
     */
    public static boolean isDebugVersion(Context context) {
        boolean debug = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Reads the debuggable bit from the installed app's flags, so the result is fixed by
            // the build, not switched at runtime.
            if ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                debug = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return debug;
    }

    public static Typeface getTypeface(Context context){
        // Loaded from assets on the first call and cached for the process; later calls return the
        // same Typeface whatever context they pass.
        if(typeface==null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/sysz.ttf");
        }
        return typeface;
    }

    public static void loginOut(Context context) {
        // Removes only the stored user and the locally saved projects; the server address and
        // other preferences stay.
        PreferUtil.remove(context, UserUtil.USER);
        new ProjectDAO(context).deletAllProjects();
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the task so that LoginActivity becomes its
        // only screen, and NEW_TASK also lets a context that is not an activity start it.
        // finishAll then closes the activities that ActivityController still tracks.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("logout", "logout");
        context.startActivity(intent);
        ActivityController.finishAll();
    }
}
