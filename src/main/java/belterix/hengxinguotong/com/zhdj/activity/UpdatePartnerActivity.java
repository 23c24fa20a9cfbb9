/*
 * Shows a form for adding, editing or viewing a partner company of the user's current project, and
 * submits it to the server. onCreate reads the User, the optional "partner" extra and the
 * "isModify" flag, then initView fills the fields and locks or unlocks them, and initType builds
 * the type picker. Tapping the add button runs saveOrUpdate, which calls checkContent to copy the
 * fields into the name, contact and contactMobile members before building a JSON body. The int
 * type is shared by the picker callback, the dialog options and the request, with -1 meaning none
 * chosen yet.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.Partner;
import belterix.hengxinguotong.com.zhdj.bean.Result;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.CommUtil;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.CustomPatient;

/**
 * Describe：修改合作方页面
 */
public class UpdatePartnerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.company_name)
    EditText companyName;
    @BindView(R.id.contact_name_et)
    EditText contactNameEt;
    @BindView(R.id.contact_mobile_et)
    EditText contactMobileEt;
    @BindView(R.id.company_type)
    TextView companyType;
    @BindView(R.id.add_tv)
    TextView addTv;

    /**
     * Logged-in user; only its project id and name are read, and both are sent with each save.
     */
    private User user;
    /**
     * Partner passed in by the caller; null means a new partner is being added, and a non-null one
     * also supplies the id that makes the save an update.
     */
    private Partner partner;
    private Intent intent;

    /**
     * Selects edit rather than read-only mode, but is only consulted when a partner was passed;
     * with no partner the page is always in add mode.
     */
    private boolean isModify;

    private String projectId;
    private String projectName;
    private String name;
    private String contact;
    private String contactMobile;
    /**
     * Partner category code: 1 owner, 2 subcontractor, 3 supplier, matching the order of typeList
     * and the switch in initView; it stays -1 until a choice is made, which checkContent rejects.
     */
    private int type = -1;

    /**
     * Dialog built by showDialog; the owner, subcontractor and supplier cases in onClick dismiss
     * it, so those cases need showDialog to have run first.
     */
    private CustomPatient customPatient;

    private List<String> typeList;
    /**
     * Wheel picker created in initType; the type field's click calls show on it, so initType must
     * run in onCreate before any tap.
     */
    private OptionsPickerView pvOptions;

    @Override
    protected void handleMsg(Message message) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_update);
        // Binding must come after setContentView so the annotated views exist before initView
        // touches them.
        ButterKnife.bind(this);
        user = UserUtil.getUser(this);
        intent = getIntent();
        partner = (Partner) intent.getSerializableExtra("partner");
        isModify = intent.getBooleanExtra("isModify", false);
        // initView reads user, partner and isModify, so these assignments have to come first.
        initView();
        initType();
    }

    private void initView() {
        projectId = user.getProjectId();
        projectName = user.getProjectName();
        // The submit button starts visible and is hidden again only in read-only mode below.
        addTv.setVisibility(View.VISIBLE);
        if (partner != null) {
            if (isModify) {
                titleTv.setText(R.string.partner_edit);
                companyName.setEnabled(true);
                contactNameEt.setEnabled(true);
                contactMobileEt.setEnabled(true);
                companyType.setClickable(true);
            } else {
                // Read-only detail: inputs are disabled, the type field's drawables are removed
                // and the submit button is hidden, so nothing can be changed or sent.
                titleTv.setText(R.string.partner_detail);
                companyName.setEnabled(false);
                contactNameEt.setEnabled(false);
                contactMobileEt.setEnabled(false);
                companyType.setClickable(false);
                companyType.setCompoundDrawables(null, null, null, null);
                addTv.setVisibility(View.GONE);
            }

            // The members are filled as well as the views; checkContent re-reads the text fields
            // later, but type has no text field and keeps this value unless the picker changes it.
            name = partner.getName();
            companyName.setText(name);
            contact = partner.getContact();
            contactNameEt.setText(contact);
            contactMobile = partner.getContactMobile();
            contactMobileEt.setText(contactMobile);

            type = partner.getType();
            // A type outside 1 to 3 leaves the label untouched, while type still holds that value
            // and passes checkContent because it is not -1.
            switch (partner.getType()) {
                case 1:
                    companyType.setText(R.string.owner);
                    break;
                case 2:
                    companyType.setText(R.string.subcontractor);
                    break;
                case 3:
                    companyType.setText(R.string.supplier);
                    break;
            }
        } else {
            titleTv.setText(R.string.partner_add);
        }
    }

    /**
     * 初始化分类列表
     */
    private void initType() {
        // Order matters: indices 0, 1 and 2 become type codes 1, 2 and 3 in the selection
        // callback.
        typeList = new ArrayList<>();
        typeList.add(getResources().getString(R.string.owner));
        typeList.add(getResources().getString(R.string.subcontractor));
        typeList.add(getResources().getString(R.string.supplier));
        pvOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The wheel index is zero-based, so picking subcontractor at index 1 stores type
                // 2.
                type = options1 + 1;
                companyType.setText(typeList.get(options1));
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("合作方类型")//标题
                .setSubCalSize(14)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setTitleBgColor(0xFFF1F1F1)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setContentTextSize(14)//滚轮文字大小
                .setSelectOptions(0)
                .setLineSpacingMultiplier(1.5f)
                .setOutSideCancelable(true)//点击外部dismiss
                .build();

        // Loads the three labels as a single column; only options1 is used by the callback.
        pvOptions.setPicker(typeList);
    }

    @OnClick({R.id.return_back, R.id.add_tv, R.id.company_type})
    @Override
    public void onClick(View view) {
        // The first three ids are the annotated click targets; owner, subcontractor and supplier
        // are the dialog views that showDialog wires to this same listener.
        switch (view.getId()) {
            case R.id.return_back:
                finish();
                break;
            case R.id.add_tv:
                saveOrUpdate("提交中…");
                break;
            case R.id.company_type:
                pvOptions.show();
                break;
            case R.id.owner:
                type = 1;
                companyType.setText(R.string.owner);
                customPatient.dismiss();
                break;
            case R.id.subcontractor:
                type = 2;
                companyType.setText(R.string.subcontractor);
                customPatient.dismiss();
                break;
            case R.id.supplier:
                type = 3;
                companyType.setText(R.string.supplier);
                customPatient.dismiss();
                break;
        }
    }

    /**
     * 校验输入的内容
     *
     * @return 是否能够通过
     */
    private boolean checkContent() {
        // Checks fields in order and stops at the first failure, showing one warning per tap; the
        // text members are only refreshed up to the failing field.
        boolean valid = false;
        name = companyName.getText().toString();
        if (CommUtil.isEmpty(name)) {
            showToast(R.string.company_name_warning);
        } else {
            contact = contactNameEt.getText().toString();
            if (CommUtil.isEmpty(contact)) {
                showToast(R.string.contact_name_warning);
            } else {
                contactMobile = contactMobileEt.getText().toString();
                if (CommUtil.isEmpty(contactMobile)) {
                    showToast(R.string.contact_mobile_warning);
                } else if (type == -1) {
                    showToast(R.string.company_type_warning);
                } else {
                    valid = true;
                }
            }
        }
        return valid;
    }

    /**
     * 保存或者更新
     */
    private void saveOrUpdate(String alert) {
        // Nothing is sent when validation fails; checkContent has already shown the reason.
        if (checkContent()) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The id is added only for an existing partner, so the same endpoint either
                // creates or updates.
                if (partner != null) {
                    jsonObject.put("id", partner.getId());
                }
                jsonObject.put("type", type);
                jsonObject.put("name", name);
                jsonObject.put("contact", contact);
                jsonObject.put("contactMobile", contactMobile);
                jsonObject.put("projectId", projectId);
                jsonObject.put("projectName", projectName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestParams params = new RequestParams();
            // The body is the JSON text, encoded as UTF-8 and sent with a JSON content type
            // header.
            params.addHeader("Content-type", "application/json");
            try {
                params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The alert text passed in from onClick goes to requestData together with the path and
            // params.
            Utils.requestData(alert, activity, "partner/saveOrUpdateApp", params, new Utils.ListenerJson() {
                @Override
                public void onSuccess(String res) {
                    Result result = gson.fromJson(res, new TypeToken<Result>() {
                    }.getType());
                    // Status 1 means success: RESULT_OK is returned to the caller and the page
                    // finishes; the server message is shown whether or not the status was 1.
                    if (result.getStatus() == 1) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    showToast(result.getMsg());
                }

                @Override
                public void onFailure(String error) {
                    // The error text is shown as is and the form stays open for another try.
                    showToast(error);
                }
            });
        }
    }

    /**
     * 显示弹窗
     */
    private void showDialog() {
        // Builds a custom dialog from the type list layout and routes its three option views to
        // onClick, which sets type and dismisses the dialog.
        CustomPatient.Builder builder = new CustomPatient.Builder(activity, R.layout.company_type_list);
        customPatient = builder.create();
        customPatient.setCancelable(true);// 返回键和属性同时起作用
        customPatient.show();
        View view = customPatient.getContentView();
        TextView owner = view.findViewById(R.id.owner);
        owner.setOnClickListener(this);
        TextView subcontractor = view.findViewById(R.id.subcontractor);
        subcontractor.setOnClickListener(this);
        TextView supplier = view.findViewById(R.id.supplier);
        supplier.setOnClickListener(this);
        Window window = customPatient.getWindow();
        WindowManager m = this.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();
        // Sizes the dialog to a fifth of the screen height and half its width; on a 1920 by 1080
        // display that gives 384 by 540 pixels.
        p.height = (int) (d.getHeight() * 0.2);
        p.width = (int) (d.getWidth() * 0.5);
        window.setAttributes(p);
    }
}
