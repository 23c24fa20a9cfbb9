/*
 * Lists safety knowledge entries for the user's project, optionally filtered by a type chosen in a
 * picker, with pull-to-refresh and paged loading. The title comes from the "title" intent extra,
 * and the add button and name row are hidden. getSafeKnowledge sends page, row count, project id
 * and an optional type after a 500 ms delay. On success the rows go to handleMsg as a message with
 * what 1000, and process replaces or appends them. Tapping a row opens UpdateSafeKnowledgeActivity
 * with that entry.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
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
import belterix.hengxinguotong.com.zhdj.adapter.RecyclerAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.SafeKnowledgeAdapter;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.bean.SafeKnowledge;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.Const;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.SpacesItemDecoration;

/**
 * 安全常识列表
 */
public class SafeKnowledgeListActivity extends BaseActivity implements View.OnClickListener, RecyclerAdapter.ClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.type_rl)
    RelativeLayout typeRl;
    @BindView(R.id.name_rl)
    RelativeLayout nameRl;
    RecyclerView dataRv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    private List<SafeKnowledge> knowledgeList;
    private User user;
    /**
     * -1 means no filter and the type key is left out of the request; picking sets it to 1, 2 or
     * 3.
     */
    private int type = -1;
    private SafeKnowledgeAdapter adapter;
    /**
     * 1-based page asked for next; the callbacks also read it to pick which indicator to close.
     */
    private int page = 1;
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
            // Integer division gives the next page: with a row count of 10 and 25 rows held, page
            // = 25 / 10 + 1 = 3.
            page = knowledgeList.size() / Const.ROW_NUM + 1;
            initData();
        }
    };
    private OptionsPickerView pvOptions;
    private List<String> typeList;

    @Override
    @OnClick({R.id.return_back, R.id.add_tv, R.id.search_bt, R.id.type_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_back:
                finish();
                break;
            // Search reruns the query with the chosen type, from page 1.
            case R.id.search_bt:
                page = 1;
                initData();
                break;
            case R.id.type_tv:
                // Opens the type picker; the choice only takes effect at the next search or
                // reload.
                pvOptions.show();
                break;
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 1000:
                List<SafeKnowledge> datas = (List<SafeKnowledge>) msg.obj;
                process(datas);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list_search);
        ButterKnife.bind(this);
        handler = new MyHandler(this);
        user = UserUtil.getUser(this);
        initView();
        initType();
        initData();
    }

    private void initView() {
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        addTv.setVisibility(View.GONE);
        nameRl.setVisibility(View.GONE);
        refreshList.setPullUpEnable(false);
        refreshList.setOnPullListener(pullListener);
        dataRv = (RecyclerView) refreshList.getPullableView();
        // The list starts empty; unlike the project screen there is no cached data to show.
        knowledgeList = new ArrayList<>();
        adapter = new SafeKnowledgeAdapter(this, knowledgeList);
        dataRv.setAdapter(adapter);
        dataRv.setItemAnimator(new DefaultItemAnimator());
        dataRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dataRv.addItemDecoration(new SpacesItemDecoration(10));
        adapter.setClickListener(this);
    }

    private void initType() {
        // The order of these three labels decides the type number each one sends.
        typeList = new ArrayList<>();
        typeList.add(getResources().getString(R.string.safe_investigate));
        typeList.add(getResources().getString(R.string.danger_warning));
        typeList.add(getResources().getString(R.string.emergency_plan));
        //条件选择器
        pvOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Picker index 0, 1 or 2 becomes type 1, 2 or 3; for example, the second entry
                // sends type 2.
                type = options1 + 1;
                typeTv.setText(typeList.get(options1));
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("安全常识类型")//标题
                .setSubCalSize(14)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setTitleBgColor(0xFFF1F1F1)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setContentTextSize(14)//滚轮文字大小
                .setSelectOptions(0)
                .setLineSpacingMultiplier(1.5f)
                .setOutSideCancelable(true)//点击外部取消
                .build();
        // Gives the picker its one column of labels.
        pvOptions.setPicker(typeList);//添加数据
    }

    private void initData() {
        // The request starts 500 ms after the call.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSafeKnowledge("加载中…");
            }
        }, 500);
    }

    /**
     * 获取安全常识
     */
    private void getSafeKnowledge(String alert) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException is only printed, and the request still goes out with the fields
            // already put.
            jsonObject.put("projectId", user.getProjectId());
            // With no type chosen the server gets no type field.
            if (type != -1) {
                jsonObject.put("type", type);
            }
            jsonObject.put("rowNum", Const.ROW_NUM);
            jsonObject.put("page", page);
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
        Utils.requestData(null, activity, "safeKnowledge/getSafeKnowledgeApp", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                ResultArray<SafeKnowledge> resultArray = gson.fromJson(json, new TypeToken<ResultArray<SafeKnowledge>>() {
                }.getType());
                // Status 1 means success; a null value becomes an empty list so process can call
                // size() on it.
                if (resultArray.getStatus() == 1) {
                    List<SafeKnowledge> datas = resultArray.getValue();
                    if (null == datas) {
                        datas = new ArrayList<SafeKnowledge>();
                    }
                    // The list goes to handleMsg through the handler instead of being applied
                    // inside the callback.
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

    private void process(List<SafeKnowledge> datas) {
        // Page 1 replaces the list and later pages append to it; the number of rows returned
        // decides whether load-more stays on.
        if (page == 1) {
            refreshList.refreshFinish(PullToRefreshLayout.SUCCEED);
            knowledgeList = datas;
        } else {
            refreshList.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            knowledgeList.addAll(datas);
        }
        // A full page enables pull-up: with a row count of 10, 10 rows enable it and 4 disable it.
        if (datas.size() >= Const.ROW_NUM) {
            refreshList.setPullUpEnable(true);
        } else {
            refreshList.setPullUpEnable(false);
        }
        adapter.setDataList(knowledgeList);
    }

    @Override
    public void onClick(Object item) {
        // Only a non-null item opens the detail screen, with the entry in the "safeKnowledge"
        // extra and request code 1.
        SafeKnowledge safeKnowledge = (SafeKnowledge) item;
        if (safeKnowledge != null) {
            Intent intent = new Intent();
            intent.setClass(activity, UpdateSafeKnowledgeActivity.class);
            intent.putExtra("safeKnowledge", safeKnowledge);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }
}
