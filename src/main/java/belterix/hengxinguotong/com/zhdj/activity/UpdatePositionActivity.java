/*
 * Shows a form for adding, editing or viewing a position that belongs to a company, reusing the
 * company edit layout with relabelled fields. The companyName view holds the position name and the
 * companyType view shows the owning company, which is picked from CompanySelectActivity and
 * returned in onActivityResult. saveOrUpdate checks that a name and a company are present, then
 * posts them as JSON, adding the id when an existing position was passed in.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.Position;
import belterix.hengxinguotong.com.zhdj.bean.Result;
import belterix.hengxinguotong.com.zhdj.util.CommUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;

/**
 * Describe：修改岗位页面
 */
public class UpdatePositionActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.name_label)
    TextView nameLabel;
    @BindView(R.id.type_label)
    TextView typeLabel;
    @BindView(R.id.add_tv)
    TextView addTv;
    /**
     * Despite its id, this view holds the position name that is read and sent.
     */
    @BindView(R.id.company_name)
    TextView companyName;
    /**
     * Shows the owning company's name and opens the company picker when tapped.
     */
    @BindView(R.id.company_type)
    TextView companyType;

    private Intent intent;
    private Position position;
    /**
     * Company the position belongs to, taken from the passed position or from the picker, and
     * required by checkContent.
     */
    private String companyId;
    /**
     * Company name sent alongside companyId; it is separate from the companyName view, which holds
     * the position name.
     */
    private String companyname;
    private String name;
    private boolean isModify = false;

    @Override
    protected void handleMsg(Message message) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_update);
        ButterKnife.bind(this);
        intent = getIntent();
        position = (Position) intent.getSerializableExtra("position");
        isModify = intent.getBooleanExtra("isModify", false);
        initView();
    }

    private void initView() {
        // The shared layout's labels are replaced so the company form reads as a position form.
        typeLabel.setText(R.string.position_allow);
        nameLabel.setText(R.string.position_name);

        if (position != null) {
            name = position.getName();
            companyId = position.getCompanyId();
            companyname = position.getCompanyName();
            // Values are filled before the mode branch, so read-only mode still shows them.
            companyName.setText(name);
            companyType.setText(position.getCompanyName());
            if (isModify) {
                titleTv.setText(R.string.position_edit);
            } else {
                // Read-only detail: the name is disabled, the company picker made unclickable with
                // its drawables removed, and the submit button hidden.
                titleTv.setText(R.string.position_detail);
                addTv.setVisibility(View.GONE);
                companyName.setEnabled(false);
                companyType.setClickable(false);
                companyType.setCompoundDrawables(null, null, null, null);
            }
        } else {
            titleTv.setText(R.string.position_add);
        }

    }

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
                // The launch intent is reused, so its extras such as position and isModify go to
                // the picker too.
                intent.setClass(activity, CompanySelectActivity.class);
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data replaces the company; cancelling keeps the previous one.
        if (data != null && requestCode == 0 && resultCode == RESULT_OK) {
            companyId = data.getStringExtra("companyId");
            companyname = data.getStringExtra("companyName");
            companyType.setText(companyname);
        }
    }

    /**
     * 校验输入的内容
     *
     * @return 是否能够通过
     */
    private boolean checkContent() {
        // Name is checked before company, and only the first missing field is reported.
        boolean valid = false;
        name = companyName.getText().toString();
        if (CommUtil.isEmpty(name)) {
            showToast(R.string.input_name_warning);
        } else if (CommUtil.isEmpty(companyId)) {
            showToast(R.string.company_warning);
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 保存或者更新
     */
    private void saveOrUpdate(String alert) {
        if (checkContent()) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The id is added only for an existing position, so the same endpoint either
                // creates or updates.
                if (position != null) {
                    jsonObject.put("id", position.getId());
                }
                jsonObject.put("name", name);
                jsonObject.put("companyId", companyId);
                jsonObject.put("companyName", companyname);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestParams params = new RequestParams();
            params.addHeader("Content-type", "application/json");
            try {
                params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Utils.requestData(alert, activity, "position/saveOrUpdate", params, new Utils.ListenerJson() {
                @Override
                public void onSuccess(String res) {
                    Result result = gson.fromJson(res, new TypeToken<Result>() {
                    }.getType());
                    // Status 1 returns RESULT_OK and finishes; the server message is shown in
                    // either case.
                    if (result.getStatus() == 1) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    showToast(result.getMsg());
                }

                @Override
                public void onFailure(String error) {
                    // The error text is shown and the form stays open for another try.
                    showToast(error);
                }
            });
        }
    }
}
