/*
 * Shows a form for adding, editing or viewing an employee of the user's project and submits it
 * together with a head portrait image. onCreate reads the optional "person" extra and the
 * "isModify" flag, initView fills or locks the fields, and initSexList builds the sex picker.
 * Company and position are chosen in separate pages started for result with request codes 0 and 1,
 * the portrait comes from an image selector with code 2, and onActivityResult stores what they
 * return. saveOrUpdate validates through checkContent and posts the fields plus the image file as
 * form parameters.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.Person;
import belterix.hengxinguotong.com.zhdj.bean.Result;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.CommUtil;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.CircleImageView;

/**
 * Describe：员工设置页面
 */
public class UpdatePersonActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.head_potrait_img)
    CircleImageView headPotraitImg;
    @BindView(R.id.add_head_portrait_rl)
    RelativeLayout addHeadPortraitRl;
    @BindView(R.id.add_head_portrait_tv)
    TextView addHeadPortraitTv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.company_tv)
    TextView companyTv;
    @BindView(R.id.position_tv)
    TextView positionTv;
    @BindView(R.id.mobile_et)
    EditText mobileEt;
    @BindView(R.id.id_card_et)
    EditText idCardEt;

    private User user;
    private Intent intent;
    /**
     * Person passed in by the caller; null means adding, otherwise its id is sent so the save
     * updates that person.
     */
    private Person person;
    private boolean isModify = false;

    private String name;
    /**
     * Sex code: 1 male, 2 female, matching the order of sexList; it stays -1 until set, which
     * checkContent rejects.
     */
    private int sex = -1;
    /**
     * Company and position ids live only in members, since their views are plain labels; the
     * position picker needs companyId, and choosing another company clears positionId.
     */
    private String companyId;
    private String positionId;
    private String mobile;
    private String idCard;

    private OptionsPickerView pvOptions;
    private List<String> sexList;

    /**
     * Paths returned by the image selector; checkContent requires at least one and the first is
     * uploaded as headFile, so even an edit needs a newly picked portrait.
     */
    private ArrayList<String> paths;// 选中图片的路径


    @Override
    protected void handleMsg(Message message) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_update);
        ButterKnife.bind(this);
        user = UserUtil.getUser(this);
        intent = getIntent();
        person = (Person) intent.getSerializableExtra("person");
        isModify = intent.getBooleanExtra("isModify", false);
        initView();
        initSexList();
    }

    private void initView() {

        if (person != null) {
            // 查看时不可修改
            if (isModify) {
                titleTv.setText(R.string.person_edit);
            } else {
                titleTv.setText(R.string.person_detail);
                addTv.setVisibility(View.GONE);
                addHeadPortraitRl.setClickable(false);
                addHeadPortraitTv.setVisibility(View.GONE);
                nameEt.setEnabled(false);
                sexTv.setClickable(false);
                sexTv.setCompoundDrawables(null, null, null, null);
                companyTv.setClickable(false);
                companyTv.setCompoundDrawables(null, null, null, null);
                positionTv.setClickable(false);
                positionTv.setCompoundDrawables(null, null, null, null);
                mobileEt.setEnabled(false);
                idCardEt.setEnabled(false);
            }
            // 设置显示头像
            Glide.with(this).load(person.getHeadPath()).placeholder(R.mipmap.person)
                    .dontAnimate().error(R.mipmap.person).into(headPotraitImg);

            // Values are copied into members because company and position have no editable text;
            // checkContent reads name, mobile and id card from the views again anyway.
            name = person.getName();
            sex = person.getSex();
            mobile = person.getMobile();
            companyId = person.getCompanyId();
            positionId = person.getPositionId();
            idCard = person.getIdCard();

            nameEt.setText(person.getName());

            // Sex values other than 1 or 2 leave the label unset, though checkContent would still
            // accept them.
            if (sex == 1) {
                sexTv.setText(R.string.male);
            } else if (sex == 2) {
                sexTv.setText(R.string.female);
            }
            companyTv.setText(person.getCompanyName());
            positionTv.setText(person.getPositionName());
            mobileEt.setText(person.getMobile());
            idCardEt.setText(person.getIdCard());

        } else {
            titleTv.setText(R.string.person_add);
        }

    }

    @OnClick({R.id.return_back, R.id.add_tv, R.id.company_tv, R.id.position_tv, R.id.add_head_portrait_rl, R.id.sex_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_back:
                finish();
                break;
            case R.id.add_tv:
                saveOrUpdate("提交中…");
                break;
            case R.id.company_tv:
                // The activity's own launch intent is reused, so its extras such as person and
                // isModify are forwarded to the picker as well.
                intent.setClass(activity, CompanySelectActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.position_tv:
                // Positions are picked within a company, so the company has to be chosen first.
                if (CommUtil.isEmpty(companyId)) {
                    showToast("请选择公司");
                } else {
                    intent.setClass(activity, PositionSelectActivity.class);
                    // companyId is put on the shared launch intent, so it also stays there for
                    // later launches from this page.
                    intent.putExtra("companyId", companyId);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.add_head_portrait_rl:
                // Opens the selector in single-image mode with the camera option and request code
                // 2, which onActivityResult handles.
                MultiImageSelector.create().showCamera(true).count(1).single().start(this, 2);
                break;
            case R.id.sex_tv:
                pvOptions.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data changes nothing.
        if (data != null) {
            if (requestCode == 0 && resultCode == RESULT_OK) {
                // A position belongs to one company: another company clears the position picked before.
                if (!TextUtils.equals(companyId, data.getStringExtra("companyId"))) {
                    positionId = null;
                    positionTv.setText("");
                }
                // companyId is compared above before it is overwritten here, so that check has to
                // stay in front of this line.
                companyId = data.getStringExtra("companyId");
                String companyName = data.getStringExtra("companyName");
                companyTv.setText(companyName);
            } else if (requestCode == 1 && resultCode == RESULT_OK) {
                positionId = data.getStringExtra("positionId");
                String positionName = data.getStringExtra("positionName");
                positionTv.setText(positionName);
            } else if (requestCode == 2) {
                // The image result is taken without a resultCode check; paths is replaced even by
                // a null or empty list, and only a non-empty one updates the picture.
                paths = data.getStringArrayListExtra("select_result");
                if (paths != null && paths.size() > 0) {
                    Glide.with(this).load(paths.get(0)).into(headPotraitImg);
                }
            }
        }
    }

    /**
     * 校验输入的内容
     *
     * @return 是否能够通过
     */
    private boolean checkContent() {
        boolean valid = false;
        // The portrait is checked first, then name, sex, company, position, mobile and id card,
        // stopping at the first missing one with its own warning.
        if (paths != null && paths.size() > 0) {
            name = nameEt.getText().toString();
            if (CommUtil.isEmpty(name)) {
                showToast(R.string.input_name_warning);
            } else if (sex == -1) {
                showToast(R.string.sex_warning);
            } else if (CommUtil.isEmpty(companyId)) {
                showToast(R.string.company_warning);
            } else if (CommUtil.isEmpty(positionId)) {
                showToast(R.string.position_warning);
            } else {
                mobile = mobileEt.getEditableText().toString();
                if (CommUtil.isEmpty(mobile)) {
                    showToast(R.string.mobile_warning);
                } else {
                    idCard = idCardEt.getEditableText().toString();
                    if (CommUtil.isEmpty(idCard)) {
                        showToast(R.string.id_card_warning);
                    } else {
                        valid = true;
                    }
                }
            }
        } else {
            showToast(R.string.head_portrait_warning);
        }
        return valid;
    }

    /**
     * 保存或更新
     */
    private void saveOrUpdate(String alert) {
        if (checkContent()) {
            RequestParams params = new RequestParams();
            // Only an existing person contributes an id, so one endpoint serves both add and
            // update.
            if (person != null) {
                params.addBodyParameter("id", person.getId());
            }
            params.addBodyParameter("projectId", user.getProjectId());
            params.addBodyParameter("projectName", user.getProjectName());
            // The first selected image goes up as a file parameter named headFile alongside the
            // text fields.
            params.addBodyParameter("headFile", new File(paths.get(0)));
            params.addBodyParameter("name", name);
            // sex is sent as its decimal text, so code 2 becomes "2".
            params.addBodyParameter("sex", sex + "");
            params.addBodyParameter("companyId", companyId);
            params.addBodyParameter("positionId", positionId);
            params.addBodyParameter("mobile", mobile);
            params.addBodyParameter("idCard", idCard);
            Utils.requestData(alert, activity, "person/saveOrUpdate", params, new Utils.ListenerJson() {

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

    /**
     * 初始化性别
     */
    private void initSexList() {
        // Order matters: index 0 becomes sex 1 and index 1 becomes sex 2 in the callback below.
        sexList = new ArrayList<>();
        sexList.add(getResources().getString(R.string.male));
        sexList.add(getResources().getString(R.string.female));
        pvOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Adding 1 turns the zero-based wheel index into the sex code, so female at index
                // 1 stores 2.
                sex = options1 + 1;
                sexTv.setText(sexList.get(options1));
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("性别")//标题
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

        pvOptions.setPicker(sexList);
    }
}
