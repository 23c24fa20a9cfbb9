/*
 * Shows a splash screen for half a second, then opens the login screen when no user is stored or
 * the main screen when one is. The user is read once in onCreate, and the activity finishes after
 * starting the next screen so back does not return to it.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.widget.StatusBarCompat;

public class WelcomeActivity extends BaseActivity {
    @Override
    protected void handleMsg(Message msg) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        StatusBarCompat.compat(activity, getResources().getColor(R.color.cffffff));
        handler = new MyHandler(this);
        final User user = UserUtil.getUser(this);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(MainActivity.class);
                }
                finish();
            }
        }, 500);
    }

}
