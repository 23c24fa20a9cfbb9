/*
 * Lets the user add a company, edit one, or view one read-only, depending on whether a Company
 * extra is passed and on the isModify flag. onCreate reads the logged-in user and the intent
 * extras, initView sets the title, editability and the loaded name and type, and initType builds
 * the six-entry type picker. Tapping the add view runs checkContent and then posts the name, type
 * code, project id and name, plus the company id when one was passed, as a JSON body to
 * company/saveOrUpdate. The type field is written by initView and by the picker callback and read
 * when saving, so whichever wrote it last decides the code sent.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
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
import belterix.hengxinguotong.com.zhdj.bean.Company;
import belterix.hengxinguotong.com.zhdj.bean.Result;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.CommUtil;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;

/**
 * 公司新增修改
 */

public class UpdateCompanyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.company_name)
    TextView companyName;
    @BindView(R.id.company_type)
    TextView companyType;

    private Intent intent;
    private Company company; // 公司
    private User user; // 用户
    /**
     * projectId and projectName are copied from the user in initView and sent with every save;
     * name is refreshed from the text view by checkContent just before sending.
     */
    private String projectId, projectName, name;

    /**
     * Only consulted when a company is passed; since it defaults to false, a company passed
     * without the flag opens read-only.
     */
    private boolean isModify = false; // 是否修改
    private List<String> typeList; // 公司类型数据集
    private OptionsPickerView pvOptions; // 公司类型选择器
    /**
     * -1 means no type has been chosen yet. checkContent refuses to submit while type is still -1.
     * Valid type codes run from 1 to 6.
     */
    private int type = -1; // 公司类型

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_update);
        ButterKnife.bind(this);
        // The user must be loaded before initView, which reads the project fields from it.
        user = UserUtil.getUser(this);
        intent = getIntent();
        company = (Company) intent.getSerializableExtra("company");
        isModify = intent.getBooleanExtra("isModify", false);

        initView();
        // The picker is built here during onCreate, so it exists before the user can tap the type
        // row.
        initType();
    }

    private void initView() {
        projectId = user.getProjectId();
        projectName = user.getProjectName();
        addTv.setVisibility(View.VISIBLE);
        // Three modes: no company means add, a company with isModify means edit, and a company
        // without it means detail.
        if (company != null) {
            if (isModify) {
                titleTv.setText(R.string.company_edit);
                companyName.setEnabled(true);
                companyType.setClickable(true);
            } else {
                titleTv.setText(R.string.company_detail);
                addTv.setVisibility(View.GONE);
                companyName.setEnabled(false);
                companyType.setClickable(false);
                // Removing the row's compound drawables keeps the type row from looking selectable
                // in detail mode.
                companyType.setCompoundDrawables(null, null, null, null);
            }
        } else {
            titleTv.setText(R.string.company_add);
            // Add mode returns before any name or type is loaded, so type stays -1 and the user
            // must pick from the wheel before submitting.
            return;
        }
        name = company.getName();
        companyName.setText(name);
        // Copying the stored code lets an unchanged edit resend the same type; a code outside the
        // switch leaves the label as laid out but still passes the -1 check.
        type = company.getType();
        // Codes map to labels in the same order initType fills typeList, so code 3 shows the
        // leasing company label, matching picker index 2.
        switch (company.getType()) {
            case 1:
                companyType.setText(R.string.professional_company);
                break;
            case 2:
                companyType.setText(R.string.labor_service_company);
                break;
            case 3:
                companyType.setText(R.string.leasing_company);
                break;
            case 4:
                companyType.setText(R.string.construction_company);
                break;
            case 5:
                companyType.setText(R.string.building_company);
                break;
            case 6:
                companyType.setText(R.string.construction_control_company);
                break;
        }
    }

    /**
     * ButterKnife routes these three ids to this method, which also serves as the
     * View.OnClickListener implementation.
     */
    @OnClick({R.id.return_back, R.id.add_tv, R.id.company_type})
    @Override
    public void onClick(View view) {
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
            default:
                break;
        }
    }

    // 检查内容
    private boolean checkContent() {
        // The name is read from the view here, so text typed after loading is what gets sent;
        // checks stop at the first failure and show one toast.
        boolean flag = false;
        name = companyName.getText().toString();
        if (CommUtil.isEmpty(name)) {
            showToast(R.string.company_name_warning);
        } else if (type == -1) {
            showToast(R.string.company_type_warning);
        } else {
            flag = true;
        }
        return flag;
    }

    // 更新/增加
    private void saveOrUpdate(String alert) {
        // Nothing is sent when validation fails; checkContent has already shown the reason.
        if (checkContent()) {
            // 封装数据
            JSONObject jsonObject = new JSONObject();
            try {
                // Only an existing company contributes its id, so add mode sends a body without
                // one.
                if (company != null) {
                    jsonObject.put("id", company.getId());
                }
                jsonObject.put("type", type);
                jsonObject.put("name", name);
                jsonObject.put("projectId", projectId);
                jsonObject.put("projectName", projectName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestParams params = new RequestParams();
            params.addHeader("Content-type", "application/json");
            try {
                // The JSON text is sent UTF-8 encoded to match the content type header set above;
                // if encoding fails, no body is set.
                params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Utils.requestData shows the alert text while posting to the relative path and hands
            // the raw reply to one of the two callbacks.
            Utils.requestData(alert, activity, "company/saveOrUpdate", params, new Utils.ListenerJson() {
                @Override
                public void onSuccess(String json) {
                    Result<?> result = gson.fromJson(json,
                            new TypeToken<Result<?>>() {
                            }.getType());
                    // Status 1 is success: RESULT_OK tells the caller to refresh before the screen
                    // closes; the server message is toasted in both cases.
                    if (result.getStatus() == 1) {
                        setResult(RESULT_OK);
                        finish();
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

    // 初始化公司类型选择器
    private void initType() {
        // Label order must match the switch in initView, because the selected index plus one
        // becomes the type code.
        typeList = new ArrayList<String>();
        typeList.add(getResources().getString(R.string.professional_company));
        typeList.add(getResources().getString(R.string.labor_service_company));
        typeList.add(getResources().getString(R.string.leasing_company));
        typeList.add(getResources().getString(R.string.construction_company));
        typeList.add(getResources().getString(R.string.building_company));
        typeList.add(getResources().getString(R.string.construction_control_company));
        // 实例化选择器
        pvOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                type = options1 + 1;
                companyType.setText(typeList.get(options1));
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("公司类型")//标题
                .setSubCalSize(14)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setTitleBgColor(0xFFF1F1F1)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setContentTextSize(14)//滚轮文字大小
                .setSelectOptions(0)  //设置默认选中项
                .setLineSpacingMultiplier(1.5f) // 行间距
                .setOutSideCancelable(true)//点击外部dismiss
                .build();

        // The data is attached after build as a single-level list.
        pvOptions.setPicker(typeList);//添加数据源

    }
}
