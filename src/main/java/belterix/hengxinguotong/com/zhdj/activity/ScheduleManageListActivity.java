/*
 * Shows a read-only schedule plan tree for the user's project, with the add button hidden and only
 * a back action. A load starts on create and on each swipe refresh. initData waits 500 ms, then
 * listScheduledPlanTree posts the project id. A successful reply is stored in schedulePlanList and
 * announced with an empty message, and handleMsg hands that field to the adapter. The swipe
 * spinner is shown for the first load and stopped on every reply, success or failure.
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
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.ScheduleManageListAdapter;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.bean.SchedulePlan;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;

public class ScheduleManageListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.data_rv)
    RecyclerView dataRv;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * This is held in a field so the network callback and handleMsg can share it; the callback
     * stores the reply here before signalling.
     */
    private List<SchedulePlan> schedulePlanList;
    private User user;
    private ScheduleManageListAdapter adapter;

    @OnClick({R.id.return_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_back:
                finish();
                break;
        }
    }

    /**
     * This ignores msg.what and always pushes the current schedulePlanList into the adapter, so
     * any message sent to this handler refreshes the list.
     */
    @Override
    protected void handleMsg(Message msg) {
        adapter.setDataList(schedulePlanList);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list_select);
        ButterKnife.bind(this);
        // The handler is created before initData, because initData posts its delayed load on it.
        handler = new MyHandler(this);
        user = UserUtil.getUser(this);
        initView();
        initData();
    }

    private void initView() {
        String title = getIntent().getStringExtra("title");//标题
        titleTv.setText(title);
        addTv.setVisibility(View.GONE);

        schedulePlanList = new ArrayList<>();
        adapter = new ScheduleManageListAdapter(this, schedulePlanList);
        dataRv.setAdapter(adapter);
        dataRv.setItemAnimator(new DefaultItemAnimator());
        dataRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The spinner is started through post so it is switched on from the view's message queue.
        // That way it is visible while the first load, started in onCreate, is still pending.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        refreshLayout.setOnRefreshListener(this);
    }

    private void initData() {
        // The plan request is delayed by 500 ms. It is always called with null, so only the
        // project id is sent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listScheduledPlanTree(null);
            }
        }, 500);
    }

    /**
     * 获取计划管理
     *
     * @param schedulePlan
     */
    private void listScheduledPlanTree(SchedulePlan schedulePlan) {
        RequestParams params = new RequestParams();
        // An id is added only when a plan is given, which would scope the request to that plan.
        if (schedulePlan != null) {
            params.addBodyParameter("id", schedulePlan.getId());
        }
        params.addBodyParameter("projectId", user.getProjectId());
        Utils.requestData("加载中…", activity, "manage/listScheduledPlanTree", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                // The spinner is stopped before parsing so it never stays on after a reply,
                // whether the status is good or bad.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                ResultArray<SchedulePlan> planResult = gson.fromJson(json, new TypeToken<ResultArray<SchedulePlan>>() {
                }.getType());
                if (planResult.getStatus() == 1) {
                    // The reply's list replaces the field's reference rather than being merged, so
                    // each load shows exactly what the server returned.
                    schedulePlanList = planResult.getValue();
                    handler.sendEmptyMessage(1000);
                } else {
                    showToast(planResult.getMsg());
                }
            }

            @Override
            public void onFailure(String json) {
                // On failure the raw failure text is shown as a toast and the previous list stays
                // on screen.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                showToast(json);
            }
        });
    }

    /**
     * A swipe refresh repeats the same full tree request.
     */
    @Override
    public void onRefresh() {
        initData();
    }
}
