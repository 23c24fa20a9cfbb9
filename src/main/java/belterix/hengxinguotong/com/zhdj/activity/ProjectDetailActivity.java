/*
 * Shows the details of the stored user's project. onCreate reads the user and at once requests
 * project/getProjectDetail with the user's project id. On status 1 the parsed Project is stored
 * and message 1000 is sent; handleMsg then fills the text views and loads the chart image through
 * Glide. The back button is the only click handled, and it finishes the activity.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.Project;
import belterix.hengxinguotong.com.zhdj.bean.Result;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;

/**
 * 功能：显示项目部详细信息
 */
public class ProjectDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.project_introduce)
    TextView projectIntroduce;
    @BindView(R.id.project_name)
    TextView projectName;
    @BindView(R.id.project_volumes)
    TextView projectVolumes;
    @BindView(R.id.project_site)
    TextView projectSite;
    @BindView(R.id.construction_time_node)
    TextView constructionTimeNode;
    @BindView(R.id.construction_period)
    TextView constructionPeriod;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.person_chart_path)
    ImageView personChartPath;

    /**
     * Read once in onCreate; its project id is the only request parameter.
     */
    private User user;
    /**
     * Null until a load succeeds. initView dereferences it, so initView may run only after project
     * has been set.
     */
    private Project project;

    @Override
    protected void handleMsg(Message msg) {
        initView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        ButterKnife.bind(this);
        user = UserUtil.getUser(this);
        // Created before the request starts, so the success callback has a handler to message.
        handler = new MyHandler(this);
        getProjectDetail("加载中…");
    }

    private void initView(){
        projectName.setText(project.getName());
        projectVolumes.setText(project.getVolumes());
        projectSite.setText(project.getSite());
        constructionTimeNode.setText(project.getConstructionTime());
        constructionPeriod.setText(project.getConstructionPeriod());
        startTime.setText(project.getStartTime());
        endTime.setText(project.getEndTime());
        // Glide shows default_image until the chart at the project's path has loaded.
        Glide.with(activity).load(project.getPersonChartPath())
                .placeholder(R.mipmap.default_image).into(personChartPath);
    }

    /**
     * 获取项目部详细信息
     */
    private void getProjectDetail(String alert){
        JSONObject jsonObject = new JSONObject();
        try {
            // The body is {"id": projectId}, sent as UTF-8 JSON.
            jsonObject.put("id",user.getProjectId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addHeader("Content-type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(jsonObject.toString(),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utils.requestData(alert, activity, "project/getProjectDetail", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                Result<Project> projectResult = gson.fromJson(json,new TypeToken<Result<Project>>(){}.getType());
                // Status 1 stores the project and triggers the redraw. Any other status only shows
                // the server's msg.
                if (projectResult.getStatus() == 1){
                    project = projectResult.getValue();
                    handler.sendEmptyMessage(1000);
                }else {
                    showToast(projectResult.getMsg());
                }
            }

            @Override
            public void onFailure(String json) {
                // On failure only a toast appears, and the views keep what the layout defines.
                showToast(json);
            }
        });
    }

    @Override
    @OnClick({R.id.return_back})
    public void onClick(View view) {
        // Only return_back is wired to this method, through the @OnClick binding.
        switch (view.getId()){
            case R.id.return_back:
                finish();
                break;
        }
    }
}
