/*
 * Lists the signed-in user's projects a page at a time; tapping one stores it as the user's
 * project and finishes with RESULT_OK. Loads go through initData, which waits 500 ms and calls
 * getProject with the current page. A status-1 reply sends that page's items in message 1000.
 * process then replaces the list for page 1 or appends to it, ends the matching pull animation and
 * decides whether pulling up may load more. The page field is shared state: the pull listener sets
 * it before each load, and every callback reads it to choose which animation to close.
 */
package belterix.hengxinguotong.com.zhdj.activity;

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
import belterix.hengxinguotong.com.zhdj.adapter.ProjectAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.RecyclerAdapter;
import belterix.hengxinguotong.com.zhdj.bean.Project;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.database.ProjectDAO;
import belterix.hengxinguotong.com.zhdj.util.Const;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.SpacesItemDecoration;

/**
 * 功能：项目部列表
 */
public class ProjectListActivity extends BaseActivity implements View.OnClickListener,RecyclerAdapter.ClickListener,SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.refresh_list)
    PullToRefreshLayout refreshList;
    /**
     * Not bound by annotation; initView takes it from refreshList's pullable view.
     */
    RecyclerView dataRv;

    private ProjectAdapter adapter;
    private List<Project> projectList;
    private Project project;

    private User user;
    private ProjectDAO projectDAO;
    /**
     * A value of 1 means a fresh load that replaces the list; higher values append to it.
     */
    private int page = 1;

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what){
            case 1000:
                // getProject is the only sender of 1000, and it always attaches a non-null
                // List<Project>.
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

    private void initView(){
        addTv.setVisibility(View.GONE);
        addTv.setText(R.string.confirm);
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        // Pull-up starts disabled, and only process enables it, once a full page arrives.
        refreshList.setPullUpEnable(false);
        refreshList.setOnPullListener(pullListener);
        dataRv = (RecyclerView) refreshList.getPullableView();
        projectList = new ArrayList<Project>();
        adapter = new ProjectAdapter(activity, projectList);
        adapter.setClickListener(this);
        // Marks the user's current project in the adapter before any data arrives.
        adapter.setId(user.getProjectId());
        dataRv.setAdapter(adapter);
        dataRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false));
        dataRv.setItemAnimator(new DefaultItemAnimator());
        dataRv.addItemDecoration(new SpacesItemDecoration(16));
    }

    private void initData(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getProject("加载中…");
            }
        },500);
    }

    /**
     * 获取项目部列表
     * @param msg
     */
    private void getProject(String msg){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page",page);
            // The body is {page, rowNum, userId}, sent as UTF-8 JSON to project/getProjectApp.
            jsonObject.put("rowNum",Const.ROW_NUM);
            jsonObject.put("userId",user.getId());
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
        Utils.requestData(msg,activity,"project/getProjectApp",params,new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                ResultArray<Project> resultArray = gson.fromJson(json,new TypeToken<ResultArray<Project>>(){}.getType());
                if (resultArray.getStatus() == 1){
                    List<Project> datas = resultArray.getValue();
                    // A missing value becomes an empty list, so process can call size and addAll
                    // without a null check.
                    if (datas == null){
                        datas = new ArrayList<Project>();
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = 1000;
                    msg.obj = datas;
                    msg.sendToTarget();
                }else {
                    showToast(resultArray.getMsg());
                    // page decides which animation to end: the refresh for page 1, otherwise the
                    // load-more.
                    if (page == 1){
                        refreshList.refreshFinish(PullToRefreshLayout.FAIL);
                    }else {
                        refreshList.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }

                }
            }

            @Override
            public void onFailure(String json) {
                // A failure shows no toast; it only ends the pending animation as failed.
                if (page == 1){
                    refreshList.refreshFinish(PullToRefreshLayout.FAIL);
                }else {
                    refreshList.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

    private void process(List<Project> datas){
        if (page == 1){
            refreshList.refreshFinish(PullToRefreshLayout.SUCCEED);
            // Page 1 swaps in the received list object, and later pages add to it in place.
            projectList = datas;
        }else {
            refreshList.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            projectList.addAll(datas);
        }
        // A full page suggests that more rows exist. A page of exactly ROW_NUM items enables
        // pull-up, and one item fewer disables it.
        if (datas.size() >= Const.ROW_NUM){
            refreshList.setPullUpEnable(true);
        }else {
            refreshList.setPullUpEnable(false);
        }
        // The adapter is given the list again because page 1 replaced the object it was built
        // with.
        adapter.setDataList(projectList);
    }

    @OnClick({R.id.return_back,R.id.add_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.return_back:
                finish();
                break;
            case R.id.add_tv:
                user.setProject(project);
                UserUtil.saveUser(activity,user);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onClick(Object item) {
        // Null items are ignored. Otherwise the tapped project is saved into the stored user, and
        // the caller gets RESULT_OK with no extras.
        project = (Project) item;
        if (project != null){
            adapter.setId(project.getId());
            user.setProject(project);
            UserUtil.saveUser(activity,user);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 下拉刷新,上拉加载
     */
    private PullToRefreshLayout.OnPullListener pullListener = new PullToRefreshLayout.OnPullListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Resetting to 1 makes process replace the list and end the refresh animation.
            page = 1;
            initData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // The next page comes from the number of rows held. If ROW_NUM is 20 and 40 rows are
            // held, 40/20+1 = 3. With 45 rows, integer division also gives page 3.
            page = projectList.size()/Const.ROW_NUM+1;
            initData();
        }
    };

    @Override
    public void onRefresh() {
        initData();
    }
}
