/*
 * Runs the sign-in screen: onCreate binds the views, fills the fields from saved preferences and
 * makes sure a server address is set before any request. Tapping the login button goes through
 * Login, which checks the fields with checkContent and posts them as a JSON body to the "login"
 * endpoint. On a status of 100 it rebuilds the local project table, builds a User with the
 * returned secret key and first project, saves it with the user name, then opens MainActivity. The
 * text watchers only reveal the clear icons beside each field.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.Project;
import belterix.hengxinguotong.com.zhdj.bean.Result;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.bean.UserBean;
import belterix.hengxinguotong.com.zhdj.database.ProjectDAO;
import belterix.hengxinguotong.com.zhdj.util.CommUtil;
import belterix.hengxinguotong.com.zhdj.util.PreferUtil;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.StatusBarCompat;

/*****************************************************
 * 登录
 * ***************************************************
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LoginActivity";

    @BindView(R.id.forget_tv)
    TextView forgetTv;
    @BindView(R.id.username_et)
    EditText usernameEt;
    @BindView(R.id.username_cancel)
    ImageView usernameCancel;

    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.password_cancel)
    ImageView passwordCancel;
    /**
     * These hold the last values read from the fields: checkContent refreshes them right before a
     * request, and saveUserInfo stores username after a successful login.
     */
    private String username;
    private String password;
    private ProjectDAO projectDAO;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        handler = new MyHandler(this);

        initView();

        // The DAO is created in onCreate, before any click can reach Login, whose success callback
        // depends on it.
        projectDAO = new ProjectDAO(activity);
        // The defaults only fill an empty setting; an address saved in ChangeIPActivity is kept.
        if (CommUtil.isEmpty(PreferUtil.query(this, "BASE_URL"))) {
            // Which default is written depends on Utils.isDebugVersion; the same check gates the
            // ChangeIPActivity shortcut in onClick.
            if (Utils.isDebugVersion(this)) {
                Utils.setServerUrl(this, "http://10.10.10.11:5100/power/webapi/");
            } else {
                Utils.setServerUrl(this, "http://203.0.113.10:5100/power/webapi/");
            }
        }
    }

    private void initView() {
        //给忘记密码加下划线
        Paint paint = forgetTv.getPaint();
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 抗锯齿
        paint.setAntiAlias(true);

        StatusBarCompat.compat(activity, getResources().getColor(R.color.c006cb5));


        // setText runs before the watchers are attached, so prefilled text does not make the clear
        // icons visible; they appear only after the user edits a field.
        username = PreferUtil.query(this, "username");
        usernameEt.setText(username);
        usernameEt.addTextChangedListener(usernameTextWatcher);
        // The clear icons are not in the @OnClick list; registering this activity here is what
        // routes their taps to the username_cancel and password_cancel cases.
        usernameCancel.setOnClickListener(this);
        password = PreferUtil.query(this, "password");
        passwordEt.setText(password);
        passwordEt.addTextChangedListener(passwordTextWatcher);
        passwordCancel.setOnClickListener(this);


    }

    @Override
    protected void handleMsg(Message msg) {

    }

    /**
     * 设置事件
     */
    @OnClick({R.id.logo_rl, R.id.login_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.logo_rl:
                // Outside a debug build a tap on the logo does nothing.
                if (Utils.isDebugVersion(this)) {
                    Intent intent = new Intent();
                    intent.setClass(this, ChangeIPActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.username_cancel:
                // Clearing the user name empties both fields; the icons stay visible afterwards
                // because the watchers only ever set them to VISIBLE.
                usernameEt.setText("");
                passwordEt.setText("");
                break;
            case R.id.password_cancel:
                passwordEt.setText("");
                break;
            case R.id.login_bt:
                // The login_ing string is handed to Utils.requestData as the alert text.
                Login(getResources().getString(R.string.login_ing));
                break;


        }
    }

    /**
     * Returns true only when both fields are non-empty. The password is read only after the user
     * name passes, so an empty name shows just the input_username toast and leaves password at its
     * previous value.
     */
    private boolean checkContent() {
        boolean flag = false;
        username = usernameEt.getText().toString();
        if (CommUtil.isEmpty(username)) {
            showToast(R.string.input_username);
        } else {
            password = passwordEt.getText().toString();
            if (CommUtil.isEmpty(password)) {
                showToast(R.string.input_password);
            } else {
                flag = true;
            }
        }
        return flag;
    }

    private void Login(String alert) {
        if (checkContent()) {

            //json传参
            //新建一个jsonobject对象
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("username", username);
                jsonObject.put("password", password);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestParams params = new RequestParams();
            params.addHeader("Content-type", "application/json");

            try {
                //设置json数据
                params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            // On success the raw text is parsed as Result<UserBean>; on failure the returned text
            // is shown as a toast.
            Utils.requestData(alert, activity, "login", params, new Utils.ListenerJson() {
                @Override
                public void onSuccess(String json) {
                    Result<UserBean> userResult = gson.fromJson(json, new TypeToken<Result<UserBean>>() {
                    }.getType());
                    // Only status 100 goes on; any other status shows the server's msg instead.
                    if (userResult.getStatus() == 100) {
                        UserBean userBean = userResult.getValue();
                        // The local project table is rebuilt from this response first, so
                        // findFirstProject below returns a project of the user who just logged in.
                        projectDAO.rebuildAllProjects(userBean.getProjectList());
                        User user = new User(userBean);
                        user.setSecretKey(userResult.getSecretKey());
                        Project project = projectDAO.findFirstProject();
                        // With an empty project list nothing is saved and the screen stays open,
                        // showing only the toast.
                        if (project != null) {
                            user.setProject(project);
                            UserUtil.saveUser(activity, user);
                            // The user and the name are saved before MainActivity starts.
                            saveUserInfo();
                            startActivity(MainActivity.class);
                        } else {
                            showToast("此用户没有默认项目");
                        }
                    } else {
                        showToast(userResult.getMsg());
                    }

                }

                @Override
                public void onFailure(String json) {
                    showToast(json);
                }
            });
        }
    }

    /**
     * Stores only the user name, taken from the value checkContent last read.
     */
    private void saveUserInfo() {
        Map<String, String> userMap = new HashMap<String, String>();
        userMap.put("username", username);
        PreferUtil.save(this, userMap);
        // The password is not kept on the device; one that an earlier version stored is removed.
        PreferUtil.remove(this, "password");
    }


    private TextWatcher usernameTextWatcher = new TextWatcher() {
        /**
         * s文本，start起始位置，count元素个数，after改变后的个数
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 文本改变之前  start开始索引  count 准备输入的个数
            Log.e(TAG, "beforeTextChangeds=" + s + ", start=" + start + ", count" + count + ", after" + after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 文本改变  before 添加前的个数
            Log.e(TAG, "onTextChangeds=" + s + ", start=" + start + ", before" + before + ", count" + count);
            // Any edit, including one that empties the field, shows the clear icon; nothing here
            // hides it again.
            usernameCancel.setVisibility(View.VISIBLE);

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // 文本改变之后
            Log.e(TAG, "afterTextChangededitable=" + editable.toString());
        }
    };

    private TextWatcher passwordTextWatcher = new TextWatcher() {
        /**
         * s文本，start起始位置，count元素个数，after改变后的个数
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 文本改变之前  start开始索引  count 准备输入的个数
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 文本改变  before 添加前的个数

            passwordCancel.setVisibility(View.VISIBLE);

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // 文本改变之后
        }
    };


}
