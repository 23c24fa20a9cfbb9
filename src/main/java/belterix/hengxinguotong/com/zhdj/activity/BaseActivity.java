/*
 * Shared base for the app's screens: on creation it keeps the application context and the screen
 * itself, calls ActivityController.addActivity, tints the status bar, takes the shared Gson
 * instance and reads an Auth object from the launching Intent's "authority" extra. The has* checks
 * all read that Auth, so a screen started without the extra gets false from every one of them.
 * Subclasses assign handler, typically a MyHandler that forwards to their handleMsg; onDestroy
 * empties and drops it, then calls ActivityController.removeActivity.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.Auth;
import belterix.hengxinguotong.com.zhdj.util.ActivityController;
import belterix.hengxinguotong.com.zhdj.util.Const;
import belterix.hengxinguotong.com.zhdj.util.GsonUtil;
import belterix.hengxinguotong.com.zhdj.widget.StatusBarCompat;

public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;
    protected Activity activity;

    protected Handler handler = null;// 主线程的Handler， 子线程需要回主线程刷新UI的时候需要。
    private Auth authority;

    protected Gson gson ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context outlives this screen; activity is the screen itself and serves
        // as the Intent source in the startActivity helpers.
        context = getApplicationContext();
        activity = this;
        ActivityController.addActivity(this);
        StatusBarCompat.compat(this, getResources().getColor(R.color.cbdbdbd));
        gson = GsonUtil.INSTANCE;
        // Null when the launching Intent has no "authority" extra; each has* method checks for
        // that before reading a flag.
        authority = (Auth) getIntent().getSerializableExtra("authority");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityController.setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        // 释放资源
        if (handler != null) {
            // The null token matches every pending callback and message, so none is delivered
            // after this screen is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
        ActivityController.removeActivity(this);
    }

    public void showToast(final String toastString) {
        Toast.makeText(this, toastString, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int id) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(final Class destination) {
        Intent intent = new Intent(activity, destination);
        startActivity(intent);
    }

    public void startActivityForResult(final Class destination) {
        Intent intent = new Intent(activity, destination);
        // Every screen opened this way shares Const.REQUEST_CODE, so onActivityResult cannot tell
        // two such destinations apart by the code alone.
        startActivityForResult(intent, Const.REQUEST_CODE);
    }

    protected boolean hasSubmit() {
        // A flag counts as granted only when it is exactly 1; a missing Auth or any other value,
        // such as 0 or 2, yields false, and each has* method below follows the same rule.
        return authority != null && authority.getSubmit() == 1;
    }

    protected boolean hasDelete() {
        return authority != null && authority.getDelete() == 1;
    }

    protected boolean hasEdit() {
        return authority != null && authority.getEdit() == 1;
    }

    protected boolean hasFinish() {
        return authority != null && authority.getFinish() == 1;
    }

    protected boolean hasAudit() {
        return authority != null && authority.getAudit() == 1;
    }

    protected boolean hasList() {
        return authority != null && authority.getList() == 1;
    }

    protected boolean hasAdd() {
        return authority != null && authority.getAdd() == 1;
    }

    protected boolean hasAction() {
        return authority != null && authority.getAction() == 1;
    }

    protected boolean hasPrint() {
        return authority != null && authority.getPrint() == 1;
    }

    /**
     * 主线程Handler,用于子线程与主线程通信
     */
    static public class MyHandler extends Handler {
        /**
         * Weak so that messages still queued do not keep a finished screen in memory.
         */
        private WeakReference<BaseActivity> mActivityReference;

        public MyHandler(BaseActivity activity) {
            mActivityReference = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the screen has been collected the reference returns null and the message is
            // dropped without any handling.
            BaseActivity activity = mActivityReference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    //抽象的主线程处理方法，必须重写
    protected abstract void handleMsg(Message msg);
}
