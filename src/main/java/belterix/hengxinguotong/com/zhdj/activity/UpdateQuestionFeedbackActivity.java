/*
 * Shows a form for creating a new question feedback record, or for viewing and editing an existing
 * one, and sends it to the server. onCreate reads an optional QuestionFeedback and an isModify
 * flag from the intent. For an existing record, initView asks the server for its detail; the reply
 * goes through handler to handleMsg, and process fills the form from it. The assignor is chosen in
 * UserSelectActivity and comes back through onActivityResult. The add button runs checkContent and
 * then saveOrUpdate, and exit returns RESULT_OK to the caller.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import belterix.hengxinguotong.com.zhdj.bean.QuestionFeedback;
import belterix.hengxinguotong.com.zhdj.bean.Result;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.CommUtil;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;

public class UpdateQuestionFeedbackActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.assignor_tv)
    TextView assignorTv;
    @BindView(R.id.contact_name_et)
    EditText contactNameEt;
    @BindView(R.id.contact_mobile_et)
    EditText contactMobileEt;
    @BindView(R.id.question_description_et)
    EditText questionDescriptionEt;
    @BindView(R.id.create_by_rl)
    RelativeLayout createByRl;
    @BindView(R.id.create_by_tv)
    TextView createByTv;
    @BindView(R.id.time_rl)
    RelativeLayout timeRl;
    @BindView(R.id.create_time_tv)
    TextView createTimeTv;
    @BindView(R.id.add_tv)
    TextView addTv;

    /**
     * Logged-in user from UserUtil. It gives the default project for a new record and the createBy
     * id sent on save.
     */
    private User user;
    /**
     * Null means a new record. Otherwise it first holds the intent's copy, and the fetched detail
     * replaces it when the server returns status 1.
     */
    private QuestionFeedback questionFeedback;

    private String assignor; // 问题指派人id
    private String assignorName; // 问题指派人name
    private String contactName; // 问题联系人
    private String contactMobile; // 联系人电话
    private String problemDesc; // 问题描述
    private String projectId; // 项目id
    private String projectName; // 项目名称
    /**
     * Read from the intent and defaulting to false. Only process reads it, so it only matters for
     * existing records; when false, the loaded form is read-only.
     */
    private boolean isModify = false; // 是否可编辑

    @Override
    protected void handleMsg(Message msg) {
        process(questionFeedback);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_feedback_update);
        ButterKnife.bind(this);
        handler = new MyHandler(this);
        user = UserUtil.getUser(this);
        questionFeedback = (QuestionFeedback) getIntent().getSerializableExtra("questionFeedback");
        // Both extras are optional: with no "questionFeedback" the screen creates a new record,
        // and with no "isModify" an existing one opens read-only.
        isModify = getIntent().getBooleanExtra("isModify", false);
        initView();
    }

    private void initView() {
        titleTv.setText(R.string.question_feedback);
        // New record: the project comes from the logged-in user, the add button is shown, and the
        // create time and creator rows are hidden because there is nothing to show yet.
        if (questionFeedback == null) {
            projectId = user.getProjectId();
            projectName = user.getProjectName();
            addTv.setVisibility(View.VISIBLE);
            timeRl.setVisibility(View.GONE);
            createByRl.setVisibility(View.GONE);
        } else {
            // The project id and name are taken from the intent's copy here. process does not copy
            // them from the fetched detail, so these values are what saveOrUpdate sends.
            getQuestionFeedbackDetail(questionFeedback.getId());
            projectId = questionFeedback.getProjectId();
            projectName = questionFeedback.getProjectName();
            timeRl.setVisibility(View.VISIBLE);
            createByRl.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.return_back, R.id.add_tv, R.id.assignor_tv})
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.return_back:
                exit();
                break;
            case R.id.add_tv:
                saveOrUpdate("提交中…");
                break;
            case R.id.assignor_tv:
                intent = new Intent();
                intent.setClass(activity, UserSelectActivity.class);
                // Request code 2 must match the check in onActivityResult, or the chosen user is
                // ignored.
                startActivityForResult(intent, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the user picker is handled. Cancelling leaves any earlier
        // assignor as it was.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                User mUser = (User) data.getSerializableExtra("user");
                // Both the id and the name must be set, because checkContent rejects the form if
                // either is empty.
                assignor = mUser.getId();
                assignorName = mUser.getName();
                assignorTv.setText(assignorName);
            }
        }
    }

    /**
     * 判断用户输入
     *
     * @return 是否可以继续
     */
    private boolean checkContent() {
        // Checks fields in a fixed order and stops at the first gap, showing one toast for it.
        // Each text field is copied into its member only once the earlier checks pass. Example:
        // with an assignor chosen and an empty contact name, the toast asks for the name, false is
        // returned, and contactMobile keeps its old value.
        boolean valid = false;
        if (CommUtil.isEmpty(assignor) || CommUtil.isEmpty(assignorName)) {
            showToast(R.string.select_assignor);
        } else {
            contactName = contactNameEt.getEditableText().toString();
            if (CommUtil.isEmpty(contactName)) {
                showToast(R.string.input_contact_name);
            } else {
                contactMobile = contactMobileEt.getEditableText().toString();
                if (CommUtil.isEmpty(contactMobile)) {
                    showToast(R.string.input_contact_mobile);
                } else {
                    problemDesc = questionDescriptionEt.getEditableText().toString();
                    if (CommUtil.isEmpty(problemDesc)) {
                        showToast(R.string.question_description_hint);
                    } else {
                        valid = true;
                    }
                }
            }
        }
        return valid;
    }

    /**
     * 新增修改问题反馈
     *
     * @param alert 提示语
     */
    private void saveOrUpdate(String alert) {
        // Nothing is sent unless checkContent passes; it also fills contactName, contactMobile and
        // problemDesc from the inputs used below.
        if (checkContent()) {
            RequestParams params = new RequestParams();
            // "id" is sent only when editing an existing record; a new record omits it.
            if (questionFeedback != null) {
                params.addBodyParameter("id", questionFeedback.getId());
            }
            params.addBodyParameter("projectId", projectId);
            params.addBodyParameter("projectName", projectName);
            params.addBodyParameter("contactName", contactName);
            params.addBodyParameter("contactMobile", contactMobile);
            params.addBodyParameter("problemDesc", problemDesc);
            params.addBodyParameter("assignor", assignor);
            // createBy is always the current user, including when an existing record is edited.
            params.addBodyParameter("createBy", user.getId());
            Utils.requestData(alert, activity, "questionFeedback/saveOrUpdate", params, new Utils.ListenerJson() {
                @Override
                public void onSuccess(String json) {
                    Result result = gson.fromJson(json, new TypeToken<Result>() {
                    }.getType());
                    // Only status 1 closes the screen. The server message is shown in both cases,
                    // and finish does not stop the toast from appearing.
                    if (result.getStatus() == 1) {
                        exit();
                    }
                    showToast(result.getMsg());
                }

                @Override
                public void onFailure(String json) {
                    // On failure the screen stays open with the entered values intact, so the user
                    // can submit again.
                    showToast(json);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // The hardware back key goes through exit, like the return button, so the caller gets
        // RESULT_OK either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void exit() {
        // RESULT_OK is set on every exit, whether or not anything was saved.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 获取问题反馈详情
     *
     * @param id 问题反馈id
     */
    private void getQuestionFeedbackDetail(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            // If building the JSON fails, the error is only printed and the request is still sent
            // with whatever the object holds.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        // Unlike saveOrUpdate, which posts form parameters, this request sends a JSON body with
        // only the id.
        params.addHeader("Content-type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A null alert is passed here, unlike the "提交中…" text passed by saveOrUpdate.
        Utils.requestData(null, activity, "questionFeedback/getQuestionFeedbackDetail", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                Result<QuestionFeedback> feedbackResult = gson.fromJson(json, new TypeToken<Result<QuestionFeedback>>() {
                }.getType());
                // If the status is not 1, no message is sent, so process never runs and the form
                // stays empty.
                if (feedbackResult.getStatus() == 1) {
                    questionFeedback = feedbackResult.getValue();
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailure(String json) {
                // On failure the form is still filled, from the intent's copy, and the error text
                // is shown.
                handler.sendEmptyMessage(0);
                showToast(json);
            }
        });
    }

    /**
     * Copies the record into both the member fields and the inputs, so checkContent passes without
     * re-picking an assignor. The creation time and creator are shown only; they are never sent
     * back.
     */
    private void process(QuestionFeedback questionFeedback) {
        assignor = questionFeedback.getAssignor();
        assignorName = questionFeedback.getAssignorName();
        assignorTv.setText(assignorName);

        contactName = questionFeedback.getContactName();
        contactNameEt.setText(contactName);

        contactMobile = questionFeedback.getContactMobile();
        contactMobileEt.setText(contactMobile);

        problemDesc = questionFeedback.getProblemDesc();
        questionDescriptionEt.setText(problemDesc);

        createTimeTv.setText(questionFeedback.getCreateTime());
        createByTv.setText(questionFeedback.getCreateName());
        // For read-only viewing, the picker arrow is removed, the assignor view stops taking
        // clicks, the inputs are disabled and the add button is hidden.
        if (!isModify) {
            assignorTv.setCompoundDrawables(null, null, null, null);
            assignorTv.setClickable(false);
            contactNameEt.setEnabled(false);
            contactMobileEt.setEnabled(false);
            questionDescriptionEt.setEnabled(false);
            addTv.setText(R.string.submit);
            addTv.setVisibility(View.GONE);
        }
    }

}
