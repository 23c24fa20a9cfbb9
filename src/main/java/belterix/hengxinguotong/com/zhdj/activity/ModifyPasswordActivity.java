/*
 * Lets the signed-in user change their password. The confirm button runs modifyPassword, which
 * first calls checkContent to read and validate the three fields into oldPwd, newPwd and okNewPwd.
 * Only when that passes are the old and new values, each passed through MD5Util.getMD5, posted to
 * user/modifyPassword. A status of 1 then chains into Logout, which calls the logout endpoint. Any
 * other status, or a failed request, shows the returned message as a toast.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.Result;
import belterix.hengxinguotong.com.zhdj.util.CommUtil;
import belterix.hengxinguotong.com.zhdj.util.MD5Util;
import belterix.hengxinguotong.com.zhdj.util.Utils;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_ok_new_password)
    EditText etOkNewPassword;
    /**
     * Filled by checkContent and read by modifyPassword afterwards, so modifyPassword must run
     * checkContent before it reads them.
     */
    private String oldPwd;
    private String newPwd;
    private String okNewPwd;

    /**
     * The submit string resource becomes the alert text for the request, while the back button
     * only closes the screen.
     */
    @OnClick({R.id.return_back, R.id.bt_ok})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_back:
                finish();
                break;
            case R.id.bt_ok:
                modifyPassword(getResources().getString(R.string.submit));
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleTv.setText(R.string.modify_pwd);
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    /**
     * Checks the fields in a fixed order and stops at the first problem, showing one toast: empty
     * old, empty new, empty confirmation, new differing from the confirmation, then new equal to
     * old. For example, old "a1", new "b2" and confirm "b3" fails at the mismatch step and never
     * compares old with new. Emptiness is decided by CommUtil.isEmpty, and text is compared
     * exactly as typed, with no trimming.
     */
    private boolean checkContent() {
        oldPwd = etOldPassword.getText().toString();
        if (CommUtil.isEmpty(oldPwd)) {
            showToast(R.string.input_pwd);
        } else {
            newPwd = etNewPassword.getText().toString();
            if (CommUtil.isEmpty(newPwd)) {
                showToast(R.string.input_new_pwd);
            } else {
                okNewPwd = etOkNewPassword.getText().toString();
                if (CommUtil.isEmpty(okNewPwd)) {
                    showToast(R.string.input_confirm_pwd);
                } else {
                    if (!newPwd.equals(okNewPwd)) {
                        showToast(R.string.pwd_donot_same);
                    } else {
                        if (oldPwd.equals(newPwd)) {
                            showToast(R.string.pwd_cannot_same);
                        } else {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private void modifyPassword(String alert) {
        if (checkContent()) {
            RequestParams params = new RequestParams();
            // Both the old and new password are sent as MD5Util.getMD5 results. The confirmation
            // is not sent, since checkContent has already matched it to the new one.
            params.addBodyParameter("password", MD5Util.getMD5(oldPwd));
            params.addBodyParameter("newPassword", MD5Util.getMD5(newPwd));
            Utils.requestData(alert, activity, "user/modifyPassword", params, new Utils.ListenerJson() {
                @Override
                public void onSuccess(String json) {
                    Result userResult = gson.fromJson(json, new TypeToken<Result>() {
                    }.getType());
                    // Only status 1 counts as success. The logout call then carries the success
                    // message as its alert text.
                    if (userResult.getStatus() == 1) {
                        Logout(getResources().getString(R.string.modify_pwd_success));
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
     * Posts to logout with no parameters. Only a status of 400 makes it call Utils.loginOut, but
     * the server's message is toasted for every successful response whatever the status.
     */
    private void Logout(String alert) {

        Utils.requestData(alert, activity, "logout", null, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                Result result = gson.fromJson(json, new TypeToken<Result>() {
                }.getType());
                if (result.getStatus() == 400) {
                    Utils.loginOut(activity);
                }
                showToast(result.getMsg());
            }

            @Override
            public void onFailure(String json) {
                showToast(json);
            }
        });
    }
}
