/*
 * Shows the signed-in user's profile page, with portrait, name, mobile and a version label, plus
 * rows that open web pages, the password screen, a logout dialog and an update check.
 * onActivityCreated loads the user, fills the views, then asks the server for the latest app
 * version. The update row repeats that same check. Logout goes through a custom dialog whose
 * buttons are routed back into onClick. Accepting an update either opens the download dialog or
 * first asks for storage permission. The user, the dialog and the bound views are fields shared by
 * these callbacks.
 */
package belterix.hengxinguotong.com.zhdj.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.activity.ModifyPasswordActivity;
import belterix.hengxinguotong.com.zhdj.activity.ShowActivity;
import belterix.hengxinguotong.com.zhdj.bean.Result;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.bean.Version;
import belterix.hengxinguotong.com.zhdj.download.AppUpdateDialog;
import belterix.hengxinguotong.com.zhdj.util.PermissionHelper;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.ConfirmDialog;
import belterix.hengxinguotong.com.zhdj.widget.CustomPatient;
import belterix.hengxinguotong.com.zhdj.widget.StatusBarCompat;

public class MyFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.mobile_tv)
    TextView mobileTv;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.version_tv)
    TextView versionTv;
    private User user;
    /**
     * Holds the logout dialog built in showLoginoutDialog so the dialog-button cases in onClick
     * can dismiss it; it is null until that dialog has been shown once.
     */
    private CustomPatient customPatient;


    /**
     * Stores index in the argument bundle under the key "index", so the value travels with the
     * fragment's arguments.
     */
    public static MyFragment getInstance(int index) {
        MyFragment fragment = new MyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler has to exist before any click, because the logout case posts through it; the
        // user has to be loaded before initView reads its fields.
        handler = new MyHandler(this);
        user = UserUtil.getUser(activity);
        initView();
        getAppPath("检测版本…");

    }

    private void initView() {

        StatusBarCompat.compat(activity, getResources().getColor(R.color.cd9e0e5));
        // The default portrait is shown while the image loads and also replaces a failed load.
        Glide.with(activity).load(user.getHeadPortrait()).error(R.mipmap.def_head_portrait)
                .placeholder(R.mipmap.def_head_portrait).into(headImg);
        nameTv.setText(user.getName());
        mobileTv.setText(user.getMobile());
        // Shows "V" plus the version name, for example "V1.2.0"; getAppPath overwrites this text
        // when the server reports a newer version code.
        versionTv.setText("V" + Utils.getVersionName(activity));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The listed ids are bound by ButterKnife; the two dialog-button ids are reached only because
     * showLoginoutDialog sets this fragment as their click listener.
     */
    @OnClick({R.id.logout_bt, R.id.our_guanyu, R.id.our_gengxin, R.id.our_tiaokuan, R.id.modify_pwd})
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.our_tiaokuan:
                intent.setClass(activity, ShowActivity.class);
                intent.putExtra("url", "http://203.0.113.10:3000/app/instructions");
                startActivity(intent);
                break;
            case R.id.modify_pwd:
                intent.setClass(activity, ModifyPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.our_gengxin:
                getAppPath("检测版本…");
                break;

            case R.id.our_guanyu:
                intent.setClass(activity, ShowActivity.class);
                intent.putExtra("url", "http://203.0.113.10:3000/app/about");
                startActivity(intent);
                break;
            case R.id.logout_bt:
                // Posting to the handler runs showLoginoutDialog from the handler's queue instead
                // of directly inside this click callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showLoginoutDialog();
                    }
                });
                break;
            // The positive button only closes the dialog; the negative button sends the logout
            // request and then closes it.
            case R.id.positiveButton:
                customPatient.dismiss();
                break;
            case R.id.negativeButton:
                Logout("请稍候…");
                customPatient.dismiss();
                break;
            default:
                break;
        }
    }

    private void showLoginoutDialog() {
        // Builds a fresh dialog on every logout click and stores it in customPatient, replacing
        // any earlier one.
        CustomPatient.Builder builder = new CustomPatient.Builder(activity, R.layout.dialog_logout);
        customPatient = builder.create();
        customPatient.show();
        View view = customPatient.getContentView();
        TextView content = view.findViewById(R.id.tv_content);
        content.setText("退出登录");

        TextView ok = view.findViewById(R.id.positiveButton);
        ok.setOnClickListener(this);

        TextView cancel = view.findViewById(R.id.negativeButton);
        cancel.setOnClickListener(this);

        Window window = customPatient.getWindow();
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Sizes the dialog from the default display: on a 1080 by 1920 screen it becomes 384
        // pixels high (20%) and 756 wide (70%), with the casts dropping any fraction.
        p.height = (int) (d.getHeight() * 0.2);
        p.width = (int) (d.getWidth() * 0.7);
        window.setAttributes(p);
    }

    private void Logout(String alert) {
        // Sends a "logout" request with no parameters and the given alert text; the reply is
        // parsed as a plain Result.
        Utils.requestData(alert, activity, "logout", null, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                Result result = gson.fromJson(json, new TypeToken<Result>() {
                }.getType());
                // Only status 400 calls Utils.loginOut. In every success case, whatever the
                // status, the server message is toasted.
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

    /**
     * Called from the ConfirmDialog that getAppPath shows when a newer version exists.
     */
    private ConfirmDialog.OnConfirmListener versionListener = new ConfirmDialog.OnConfirmListener<Version>() {
        @Override
        public void onAccept(Version version) {
            // With write-storage permission, it opens the download dialog for the version's file
            // path. Without it, it only requests the permission and does not open the update
            // dialog in this branch.
            if (PermissionHelper.checkPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                AppUpdateDialog appUpdateDialog = new AppUpdateDialog(getActivity(),
                        version.getFilePath());
                appUpdateDialog.show();
            } else {
                PermissionHelper.requestPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        @Override
        public void onCancel() {

        }
    };

    private void getAppPath(String alert) {
        RequestParams params = new RequestParams();
        // Requests the latest version record with body parameter type "1".
        params.addBodyParameter("type", "1");
        Utils.requestData(alert, activity, "app/getAppPath", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                Result<Version> result = gson.fromJson(json, new TypeToken<Result<Version>>() {
                }.getType());
                // Status 1 means a Version value came back; any other status just toasts the
                // server message.
                if (result.getStatus() == 1) {

                    int mVersionNo = Utils.getVersionCode(activity);//当前版本号
                    Version version = result.getValue();
                    // The server sends the version number as a string; a non-numeric value makes
                    // parseInt throw NumberFormatException.
                    int versionNo = Integer.parseInt(version.getVersionNo());//服务器最新版本号

                    // Compares version codes as integers. For example, installed 5 and server "6"
                    // relabels the version text and shows the confirm dialog, while equal or lower
                    // codes change nothing.
                    if (mVersionNo < versionNo) {
                        versionTv.setText(getResources().getString(R.string.mine_version_new));

                        new ConfirmDialog.Builder<>(getActivity()).title(R.string.mine_version_hint)
                                .data(version).listener(versionListener).build().show();
                    }
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(String json) {
                showToast(json);
            }
        });
    }


}
