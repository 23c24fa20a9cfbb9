/*
 * Lists the project's schedule plan tree and lets users change a plan's progress, either by typing
 * a percentage or by marking it finished. Loading follows the same path on create and on swipe
 * refresh: initData waits 500 ms, listScheduledPlanTree stores the reply in schedulePlanList, and
 * handleMsg hands it to the adapter. hasEdit and hasFinish decide whether the header button is
 * shown and which row actions the adapter offers. Row actions call onModifyClick, which opens a
 * number dialog or sends 100. updatePercent then changes the progress on the server and patches
 * the local item without reloading.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.RecyclerAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.SchedulePlanListAdapter;
import belterix.hengxinguotong.com.zhdj.bean.Result;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.bean.SchedulePlan;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;

public class SchedulePlanListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.ModifyClickListener {


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.data_rv)
    RecyclerView dataRv;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private List<SchedulePlan> schedulePlanList;
    private User user;
    private SchedulePlanListAdapter adapter;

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
     * This ignores msg.what and shows whatever list the last successful load stored.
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
        handler = new MyHandler(this);
        user = UserUtil.getUser(this);
        initView();
        initData();
    }

    private void initView() {
        String title = getIntent().getStringExtra("title");//标题
        titleTv.setText(title);
        addTv.setText(R.string.left_to_edit);
        // The same hasEdit result decides the header button's visibility and is also passed to the
        // adapter, so the header and the rows agree.
        if (hasEdit()) {
            addTv.setVisibility(View.VISIBLE);
        } else {
            addTv.setVisibility(View.GONE);
        }

        schedulePlanList = new ArrayList<>();
        adapter = new SchedulePlanListAdapter(this, schedulePlanList);
        adapter.setHasEdit(hasEdit());
        adapter.setHasFinish(hasFinish());
        // The adapter calls onModifyClick with the row's plan and the tapped view, and the view id
        // picks the action.
        adapter.setModifyClickListener(this);
        dataRv.setAdapter(adapter);
        dataRv.setItemAnimator(new DefaultItemAnimator());
        dataRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The spinner is started from the view's queue so it shows during the first load that
        // onCreate starts.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        refreshLayout.setOnRefreshListener(this);
    }

    private void initData() {
        // The 500 ms delayed load always asks for the whole tree, because it passes no plan id.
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
        if (schedulePlan != null) {
            params.addBodyParameter("id", schedulePlan.getId());
        }
        params.addBodyParameter("projectId", user.getProjectId());
        Utils.requestData("加载中…", activity, "manage/listScheduledPlanTree", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                // The spinner is stopped on every reply, before the status is checked.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                ResultArray<SchedulePlan> planResult = gson.fromJson(json, new TypeToken<ResultArray<SchedulePlan>>() {
                }.getType());
                if (planResult.getStatus() == 1) {
                    schedulePlanList = planResult.getValue();
                    handler.sendEmptyMessage(1000);
                } else {
                    showToast(planResult.getMsg());
                }
            }

            @Override
            public void onFailure(String json) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                showToast(json);
            }
        });
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onModifyClick(Object o, View view) {
        // This relies on the adapter passing a SchedulePlan; any other type would fail at this
        // cast.
        final SchedulePlan schedulePlan = (SchedulePlan) o;//修改进度
        switch (view.getId()) {
            case R.id.modify_tv:
                //修改
                EdittextDialog(schedulePlan);
                break;
            case R.id.finish_tv:
                //完成
                updatePercent(schedulePlan, 100);
                break;
        }
    }

    /**
     * EditText弹框
     *
     * @param schedulePlan
     */
    private void EdittextDialog(final SchedulePlan schedulePlan) {
        // The dialog is inflated without a parent because AlertDialog attaches the view itself.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_edittext, null);
        final EditText edit = view.findViewById(R.id.percent_et);

        AlertDialog.Builder build = new AlertDialog.Builder(this)
                .setTitle("请修改进度")
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //编辑结束后 获取输入框的内容
                        float percent;
                        try {
                            // Empty or non-numeric text throws NumberFormatException and closes
                            // the dialog without sending anything. For example, "45.5" becomes
                            // 45.5f and is sent, and no range check is applied.
                            percent = Float.parseFloat(edit.getEditableText().toString());
                        } catch (NumberFormatException e) {
                            // empty or non-numeric input: leave the progress unchanged
                            return;
                        }
                        updatePercent(schedulePlan, percent);
                    }
                })
                .setNegativeButton("取消", null);
        build.create().show();
    }

    /**
     * 修改进度
     */
    private void updatePercent(final SchedulePlan schedulePlan, final float percent) {
        RequestParams params = new RequestParams();
        // isLeaf is sent as the string form of the plan's value, alongside the id and project id
        // that identify the row.
        params.addBodyParameter("isLeaf", schedulePlan.getIsLeaf() + "");
        // The float is turned into text with Java formatting, so 100 is sent as "100.0" and 45.5f
        // as "45.5".
        params.addBodyParameter("percent", percent + "");//进度百分比
        params.addBodyParameter("id", schedulePlan.getId());
        params.addBodyParameter("projectId", user.getProjectId());
        Utils.requestData(null, activity, "manage/updatePercent", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                Result result = gson.fromJson(json, new TypeToken<Result>() {
                }.getType());
                // Only a status of 1 updates the in-memory plan and redraws the rows, so the
                // screen follows the server without a reload. The server message is shown as a
                // toast either way.
                if (result.getStatus() == 1) {
                    schedulePlan.setPercent(percent);
                    adapter.notifyDataSetChanged();
                }
                showToast(result.getMsg());
            }

            @Override
            public void onFailure(String json) {
                // A failed request leaves the local percentage unchanged and shows the raw failure
                // text.
                showToast(json);
            }
        });
    }
}
