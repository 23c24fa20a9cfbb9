/*
 * Shows a paged list of notices for the current user's project in a pull-to-refresh RecyclerView
 * and opens a tapped notice's URL in ShowActivity. Starting the screen or pulling sets page and
 * calls initData, which runs queryList against notice/queryList after a 500 ms delay. A successful
 * page is posted to handler as message 1000, and handleMsg hands it to process. process either
 * replaces or extends noticeList depending on page, and decides whether pulling up stays enabled.
 * The shared page field therefore decides both what is requested and how the answer is merged.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.NoticeAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.RecyclerAdapter;
import belterix.hengxinguotong.com.zhdj.bean.Notice;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.Const;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;

public class NoticeListActivity extends BaseActivity implements View.OnClickListener, RecyclerAdapter.ItemClickListener {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.refresh_list)
    PullToRefreshLayout refreshList;
    /**
     * Taken from refreshList's pullable view in initView rather than bound by id.
     */
    private RecyclerView dataRv;

    /**
     * Starts as the list given to the adapter. On page 1, process swaps in the returned list and
     * passes it to adapter.setDataList.
     */
    private List<Notice> noticeList;
    private NoticeAdapter adapter;
    private User user;
    /**
     * One-based page to request. It is set to 1 on refresh and derived from the row count on
     * load-more, then read again when the answer arrives.
     */
    private int page = 1;

    private PullToRefreshLayout.OnPullListener pullListener = new PullToRefreshLayout.OnPullListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            page = 1;
            initData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // The next page is derived from the rows already loaded. For example, 20 rows gives 20
            // / 10 + 1 = 3.
            page = noticeList.size() / Const.ROW_NUM + 1;
            initData();
        }
    };

    @OnClick(R.id.return_back)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_back:
                exit();
                break;
        }
    }

    /**
     * The hardware back key takes the same path as the on-screen back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both back paths end here, so the screen always finishes with RESULT_OK.
     */
    private void exit() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list);
        ButterKnife.bind(this);
        // The handler must exist before initData, which posts to it.
        handler = new MyHandler(this);
        // The stored user supplies the projectId sent with every query.
        user = UserUtil.getUser(this);
        initView();
        initData();
    }

    private void initView() {
        titleTv.setText(R.string.notice_list);
        addTv.setVisibility(View.GONE);
        // Pulling up stays off until a full page has arrived, at which point process turns it on.
        refreshList.setPullUpEnable(false);
        refreshList.setOnPullListener(pullListener);
        dataRv = (RecyclerView) refreshList.getPullableView();
        noticeList = new ArrayList<>();
        adapter = new NoticeAdapter(this, noticeList);
        adapter.setItemClickListener(this);
        dataRv.setAdapter(adapter);
        dataRv.setItemAnimator(new DefaultItemAnimator());
        dataRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Delays the query by 500 ms on handler. The first load and both pull gestures all go through
     * here.
     */
    private void initData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryList("加载中…");
            }
        }, 500);
    }

    private void queryList(String alert) {
        // Sends a form body with a fixed type of 2, the user's project, the page and Const.ROW_NUM
        // as the page size.
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "2");
        params.addBodyParameter("projectId", user.getProjectId());
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("rowNum", Const.ROW_NUM + "");
        Utils.requestData(alert, activity, "notice/queryList", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                ResultArray<Notice> noticeResult = gson.fromJson(json, new TypeToken<ResultArray<Notice>>() {
                }.getType());
                if (noticeResult.getStatus() == 1) {
                    List<Notice> datas = noticeResult.getValue();
                    // A success with no value is treated as an empty page, so process still runs
                    // and finishes the refresh, after an empty-list toast.
                    if (datas == null) {
                        datas = new ArrayList<>();
                        showToast("列表为空");
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = 1000;
                    msg.obj = datas;
                    msg.sendToTarget();
                } else {
                    showToast(noticeResult.getMsg());
                    // Which spinner to stop follows page: 1 means the first load or a pull-down
                    // refresh, and anything else means a load-more.
                    if (page == 1) {
                        refreshList.refreshFinish(PullToRefreshLayout.FAIL);
                    } else {
                        refreshList.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                }
            }

            @Override
            public void onFailure(String json) {
                showToast("加载失败");
                if (page == 1) {
                    refreshList.refreshFinish(PullToRefreshLayout.FAIL);
                } else {
                    refreshList.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 1000:
                // The unchecked cast relies on queryList being the only sender of code 1000 with a
                // List<Notice>.
                List<Notice> datas = (List<Notice>) msg.obj;
                process(datas);
                break;
        }
    }

    private void process(List<Notice> datas) {
        // On page 1 the returned list replaces noticeList outright, so later load-more pages are
        // appended to that same list object.
        if (page == 1) {
            refreshList.refreshFinish(PullToRefreshLayout.SUCCEED);
            noticeList = datas;
        } else {
            refreshList.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            noticeList.addAll(datas);
        }
        // A full page of at least Const.ROW_NUM rows keeps pull-up enabled, while a short page,
        // including an empty one, turns it off. With a page size of 10, a page of 10 rows enables
        // it and one of 7 disables it.
        if (datas.size() >= Const.ROW_NUM) {
            refreshList.setPullUpEnable(true);
        } else {
            refreshList.setPullUpEnable(false);
        }
        adapter.setDataList(noticeList);
    }

    /**
     * Item clicks arrive from the adapter as Object and are cast to Notice. Only the notice's url
     * is passed to ShowActivity.
     */
    @Override
    public void onItemClick(Object o) {
        Notice notice = (Notice) o;
        Intent intent = new Intent();
        intent.setClass(activity, ShowActivity.class);
        intent.putExtra("url", notice.getUrl());
        startActivity(intent);
    }
}
