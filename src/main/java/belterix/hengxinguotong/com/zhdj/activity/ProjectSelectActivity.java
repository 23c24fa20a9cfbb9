/*
 * Lets the user pick one project from a paged list and returns its id and name to the calling
 * screen with RESULT_OK. The list first shows projects cached by ProjectDAO, then getProject posts
 * a page request for the current user half a second after initData is called. On success the rows
 * go to handleMsg as a message with what 1000, and process merges them into projectList, refreshes
 * the adapter and rewrites the cache. The page field is shared by the pull listener, the request
 * body and both callbacks, so it must be set before initData runs.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.ProjectSelecteAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.RecyclerAdapter;
import belterix.hengxinguotong.com.zhdj.bean.Project;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.database.ProjectDAO;
import belterix.hengxinguotong.com.zhdj.util.Const;
import belterix.hengxinguotong.com.zhdj.util.CommUtil;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.SpacesItemDecoration;

/**
 * 选择标段
 */
public class ProjectSelectActivity extends BaseActivity implements View.OnClickListener, RecyclerAdapter.ClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Rows on screen and the ones selection works on; it starts as the DAO cache, is replaced when
     * page 1 arrives and is appended to for later pages.
     */
    private List<Project> projectList;
    private User user;
    private ProjectSelecteAdapter adapter;
    /**
     * Set together with projectName by the item click; empty until a row is tapped, which makes
     * submit refuse to finish.
     */
    private String projectId;
    private String projectName;
    /**
     * 1-based page asked for next; the callbacks also read it to decide whether to close the
     * refresh or the load-more indicator.
     */
    private int page = 1;
    private RecyclerView dataRv;
    private ProjectDAO projectDAO;
    @BindView(R.id.refresh_list)
    PullToRefreshLayout refreshList;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.add_tv)
    TextView addTv;

    private PullToRefreshLayout.OnPullListener pullListener = new PullToRefreshLayout.OnPullListener() {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            page = 1;
            initData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Next page follows from the rows already held, with integer division: with a row
            // count of 10 and 20 rows held, page becomes 20 / 10 + 1 = 3.
            page = projectList.size() / Const.ROW_NUM + 1;
            initData();
        }
    };

    @Override
    @OnClick({R.id.return_back, R.id.add_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_back:
                finish();
                break;
            case R.id.add_tv:
                // Submitting without a selection only shows a toast and keeps the screen open.
                if (CommUtil.isEmpty(projectId)) {
                    showToast(R.string.select_project);
                    return;
                }
                // The caller reads the choice from the "projectId" and "projectName" extras.
                Intent intent = new Intent();
                intent.putExtra("projectId", projectId);
                intent.putExtra("projectName", projectName);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            // Carries the list that getProject's success callback puts in msg.obj.
            case 1000:
                List<Project> datas = (List<Project>) msg.obj;
                process(datas);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list);
        ButterKnife.bind(this);
        handler = new MyHandler(this);
        user = UserUtil.getUser(activity);
        projectDAO = new ProjectDAO(this);
        initView();
        initData();
    }

    private void initView() {
        titleTv.setText(R.string.select_project);
        addTv.setText(R.string.submit);
        // Load-more stays off until process sees a full page.
        refreshList.setPullUpEnable(false);
        refreshList.setOnPullListener(pullListener);
        dataRv = (RecyclerView) refreshList.getPullableView();
        // Cached projects fill the list before the first response arrives.
        projectList = projectDAO.findAllProjects();
        adapter = new ProjectSelecteAdapter(activity, projectList);
        dataRv.setAdapter(adapter);
        adapter.setClickListener(this);
        dataRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        dataRv.setItemAnimator(new DefaultItemAnimator());
        dataRv.addItemDecoration(new SpacesItemDecoration(10));
    }

    private void initData() {
        // The request starts 500 ms after the call, not at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getProject("加载中…");
            }
        }, 500);
    }

    /**
     * 获取标段
     */
    private void getProject(String alert) {
        // A JSONException is only printed, and the request is still sent with whatever fields were
        // put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("rowNum", Const.ROW_NUM);
            jsonObject.put("userId", user.getId());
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
        Utils.requestData(alert, activity, "project/getProjectApp", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                ResultArray<Project> resultArray = gson.fromJson(json, new TypeToken<ResultArray<Project>>() {
                }.getType());
                // Status 1 means success; a null value becomes an empty list so process can call
                // size() on it.
                if (resultArray.getStatus() == 1) {
                    List<Project> datas = resultArray.getValue();
                    if (null == datas) {
                        datas = new ArrayList<Project>();
                    }
                    // The list goes to handleMsg through the activity's handler instead of being
                    // applied inside the callback.
                    Message msg = handler.obtainMessage();
                    msg.what = 1000;
                    msg.obj = datas;
                    msg.sendToTarget();
                } else {
                    showToast(resultArray.getMsg());
                    // Any status other than 1 closes whichever indicator the current page opened,
                    // marked as failed.
                    if (page == 1) {
                        refreshList.refreshFinish(PullToRefreshLayout.FAIL);
                    } else {
                        refreshList.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                }
            }

            @Override
            public void onFailure(String json) {
                if (page == 1) {
                    refreshList.refreshFinish(PullToRefreshLayout.FAIL);
                } else {
                    refreshList.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

    /**
     * Page 1 replaces the list and later pages append to it; the number of rows returned decides
     * whether load-more stays on.
     */
    private void process(List<Project> datas) {
        if (page == 1) {
            refreshList.refreshFinish(PullToRefreshLayout.SUCCEED);
            projectList = datas;
        } else {
            refreshList.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            projectList.addAll(datas);
        }
        // A full page suggests more rows may follow: with a row count of 10, 10 rows enable
        // pull-up and 7 disable it.
        if (datas.size() >= Const.ROW_NUM) {
            refreshList.setPullUpEnable(true);
        } else {
            refreshList.setPullUpEnable(false);
        }
        adapter.setDataList(projectList);
        // The cache is overwritten with the whole merged list, so the next start shows every page
        // loaded so far.
        projectDAO.rebuildAllProjects(projectList);
    }

    @Override
    public void onClick(Object item) {
        Project project = (Project) item;
        if (project != null) {
            for (Project p : projectList) {
                if (p.getId().equals(project.getId())) {
                    p.setSelected(true);
                } else {
                    p.setSelected(false);
                }
            }
            adapter.setDataList(projectList);
            projectId = project.getId();
            projectName = project.getName();
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }
}
