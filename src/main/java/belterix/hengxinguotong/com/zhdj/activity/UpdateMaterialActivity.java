/*
 * Adds, edits or displays a material record made of a name and four situation texts. onCreate
 * reads the logged-in user and the optional Material and isModify extras; initView fills the
 * fields from the material and either leaves them editable or locks them all and hides the add
 * view. Tapping the add view runs checkContent, which checks the five fields and stores their text
 * in the matching String fields, and then posts them as form parameters, to material/add when no
 * material was passed and to material/update with the material id otherwise. A reply with status 1
 * sets RESULT_OK and closes the screen.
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
import belterix.hengxinguotong.com.zhdj.bean.Material;
import belterix.hengxinguotong.com.zhdj.bean.Result;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.CommUtil;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;

public class UpdateMaterialActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.add_tv)
    TextView addTv;

    @BindView(R.id.material_name_et)
    EditText materialNameEt;
    @BindView(R.id.present_situation_et)
    EditText presentSituationEt;
    @BindView(R.id.inventory_situation_et)
    EditText inventorySituationEt;
    @BindView(R.id.inspection_situation_et)
    EditText inspectionSituationEt;
    @BindView(R.id.acceptance_situation_et)
    EditText acceptanceSituationEt;

    /**
     * Loaded from the material in initView, then overwritten from the fields by checkContent;
     * addMateria and updateMateria read them only after checkContent passes.
     */
    private String materialId, materialName, presentSituation, inventorySituation, inspectionSituation, acceptanceSituation;

    private Material material; // 材料

    /**
     * Supplies the project id and name sent by addMateria; the update request does not use it.
     */
    private User user;

    /**
     * Only consulted when a material is passed; without the flag an existing material opens
     * read-only.
     */
    private boolean isModify = false; // 是否修改


    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_update);
        ButterKnife.bind(this);

        // Loaded in onCreate because addMateria reads the user's project fields when submitting.
        user = UserUtil.getUser(this);

        material = (Material) getIntent().getSerializableExtra("material");
        isModify = getIntent().getBooleanExtra("isModify", false);

        initView();

    }

    private void initView() {
        // A null material means add mode: fields stay blank, the add view stays visible and
        // materialId stays null.
        if (material == null) {
            titleTv.setText(R.string.material_add);
        } else {
            materialId = material.getId();
            materialName = material.getName();
            materialNameEt.setText(materialName);
            presentSituation = material.getPresentSituation();
            presentSituationEt.setText(presentSituation);
            inventorySituation = material.getInventorySituation();
            inventorySituationEt.setText(inventorySituation);
            inspectionSituation = material.getInspectionSituation();
            inspectionSituationEt.setText(inspectionSituation);
            acceptanceSituation = material.getAcceptanceSituation();
            acceptanceSituationEt.setText(acceptanceSituation);
            // Edit mode only changes the title; the fields stay enabled as laid out.
            if (isModify) {
                titleTv.setText(R.string.material_edit);
            } else {
                titleTv.setText(R.string.material_detail);
                addTv.setVisibility(View.GONE);
                materialNameEt.setEnabled(false);
                presentSituationEt.setEnabled(false);
                inventorySituationEt.setEnabled(false);
                inspectionSituationEt.setEnabled(false);
                acceptanceSituationEt.setEnabled(false);
            }
        }
    }

    @OnClick({R.id.return_back, R.id.add_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_back:
                finish();
                break;
            case R.id.add_tv:
                // The endpoint is chosen only by whether a material was passed, not by isModify;
                // in detail mode the add view is hidden.
                if (material == null) {
                    addMateria("提交…");
                } else {
                    updateMateria("提交…");
                }
                break;
            default:
                break;
        }
    }

    // 检查内容
    private boolean checkContent() {
        boolean flag = false;
        // An existing material with an empty id is rejected before any field is read, using the
        // same toast as an empty name.
        if(material != null && CommUtil.isEmpty(materialId)) {
            showToast(R.string.material_name_not_null);
            return false;
        }

        // Fields are checked in screen order and the check stops at the first empty one, so only
        // one toast shows; for example, an empty inventory field leaves the inspection and
        // acceptance strings at their earlier values. The result is true only when all five are
        // non-empty.
        materialName = materialNameEt.getEditableText().toString();
        if (CommUtil.isEmpty(materialName)) {
            showToast(R.string.material_name_not_null);
        } else {
            presentSituation = presentSituationEt.getEditableText().toString();
            if (CommUtil.isEmpty(presentSituation)) {
                showToast(R.string.present_situation_not_null);
            } else {
                inventorySituation = inventorySituationEt.getEditableText().toString();
                if (CommUtil.isEmpty(inventorySituation)) {
                    showToast(R.string.inventory_situation_not_null);
                } else {
                    inspectionSituation = inspectionSituationEt.getEditableText().toString();
                    if (CommUtil.isEmpty(inspectionSituation)) {
                        showToast(R.string.inspection_situation_not_null);
                    } else {
                        acceptanceSituation = acceptanceSituationEt.getEditableText().toString();
                        if (CommUtil.isEmpty(acceptanceSituation)) {
                            showToast(R.string.acceptance_situation_not_null);
                        } else {
                            flag = true;
                        }
                    }
                }
            }
        }
        return flag;
    }

    // 增加
    private void addMateria(String alert) {
        if (checkContent()) {
            // Values go as form body parameters, not as a JSON body.
            RequestParams params = new RequestParams();
            // The project id and name come from the logged-in user and are sent only when adding.
            params.addBodyParameter("projectId", user.getProjectId());
            params.addBodyParameter("projectName", user.getProjectName());
            params.addBodyParameter("name", materialName);
            params.addBodyParameter("presentSituation", presentSituation);
            params.addBodyParameter("inventorySituation", inventorySituation);
            params.addBodyParameter("inspectionSituation", inspectionSituation);
            params.addBodyParameter("acceptanceSituation", acceptanceSituation);

            Utils.requestData(alert, activity, "material/add", params, new Utils.ListenerJson() {
                @Override
                public void onSuccess(String json) {
                    Result<?> result = gson.fromJson(json, new TypeToken<Result<?>>() {
                    }.getType());
                    // Status 1 means success: RESULT_OK lets the caller refresh before the screen
                    // closes; the server message is toasted either way.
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

    // 更新
    private void updateMateria(String alert) {
        if (checkContent()) {
            RequestParams params = new RequestParams();
            // The update sends the material id in place of the project fields.
            params.addBodyParameter("id", materialId);
            params.addBodyParameter("name", materialName);
            params.addBodyParameter("presentSituation", presentSituation);
            params.addBodyParameter("inventorySituation", inventorySituation);
            params.addBodyParameter("inspectionSituation", inspectionSituation);
            params.addBodyParameter("acceptanceSituation", acceptanceSituation);

            Utils.requestData(alert, activity, "material/update", params, new Utils.ListenerJson() {
                @Override
                public void onSuccess(String json) {
                    Result<?> result = gson.fromJson(json, new TypeToken<Result<?>>() {
                    }.getType());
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
}
