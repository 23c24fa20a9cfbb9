/*
 * Shows a paged, filterable list of safety-study records for the current user's project and opens
 * an editor for new or existing records. Every load, whether first open, pull-down, pull-up,
 * search or return from the editor, goes through the same path: initData waits 500 ms, then
 * listSafetyStudy posts the filters and page number. A successful reply is sent to handleMsg as
 * message 1000, and process then merges it into safetyStudyList. The shared page field decides
 * whether a reply replaces the list or is appended to it, and which pull indicator is finished.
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
import android.widget.EditText;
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
import belterix.hengxinguotong.com.zhdj.adapter.RecyclerAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.SafetyStudyAdapter;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.bean.SafetyStudy;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.Const;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.SpacesItemDecoration;

/**
 * 安全学习清单
 */
public class SafetyStudyListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.ClickListener {

    @BindView(R.id.refresh_list)
    PullToRefreshLayout refreshList;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.theme_et)
    EditText themeEt;
    @BindView(R.id.trainer_et)
    EditText trainerEt;
    private User user;
    private SafetyStudyAdapter adapter;
    private List<SafetyStudy> safetyStudyList;
    /**
     * page is the 1-based page the next request asks for. type goes to the server and to the
     * editor, and defaults to Const.SAFETY_STUDY when the intent has no "type" extra.
     */
    private int page = 1, type;
    private String title;
    /**
     * Pull-down starts again from page 1, which makes process replace the list. Pull-up works out
     * the next page from how many rows are already loaded.
     */
    private PullToRefreshLayout.OnPullListener pullListener = new PullToRefreshLayout.OnPullListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            page = 1;
            initData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // For example, with a page size of 10 and 20 rows loaded, this gives 20 / 10 + 1 = 3.
            // A short last page such as 25 rows also gives 3, but pull-up is already disabled
            // after a short page.
            page = safetyStudyList.size() / Const.ROW_NUM + 1;
            initData();
        }
    };
    RecyclerView dataRv;

    /**
     * Message 1000 always carries a non-null list, because listSafetyStudy swaps a missing value
     * for an empty list before sending it.
     */
    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 1000:
                List<SafetyStudy> datas = (List<SafetyStudy>) msg.obj;
                process(datas);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_study_list);
        ButterKnife.bind(this);
        // The handler must exist before initData runs, because initData posts its delayed load on
        // it.
        handler = new MyHandler(this);
        user = UserUtil.getUser(activity);
        type = getIntent().getIntExtra("type", Const.SAFETY_STUDY);
        title = getIntent().getStringExtra("title");
        initView();
        initData();
    }

    private void initView() {
        titleTv.setText(title);
        // Pull-up stays off until process receives a full page, so the user cannot ask for page 2
        // before page 1 has arrived.
        refreshList.setPullUpEnable(false);
        refreshList.setOnPullListener(pullListener);

        // The RecyclerView is taken from the pull layout rather than bound by id, so it must be
        // set up after ButterKnife.bind has filled refreshList.
        dataRv = (RecyclerView) refreshList.getPullableView();
        safetyStudyList = new ArrayList<>();
        adapter = new SafetyStudyAdapter(activity, safetyStudyList);
        dataRv.setAdapter(adapter);
        adapter.setClickListener(this);
        dataRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        dataRv.setItemAnimator(new DefaultItemAnimator());
        dataRv.addItemDecoration(new SpacesItemDecoration(16));
    }

    private void initData() {
        // The list call is delayed by 500 ms and passes a null alert to Utils.requestData.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listSafetyStudy(null);
            }
        }, 500);
    }

    /**
     * 安全学习 列表接口
     */
    private void listSafetyStudy(String alert) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("projectId", user.getProjectId());
        params.addBodyParameter("type", type + "");
        // The search filters are read from the two inputs at request time, so text typed before a
        // refresh or a pull-up also filters that load.
        params.addBodyParameter("theme", themeEt.getText().toString());
        params.addBodyParameter("contactPerson", trainerEt.getText().toString());
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("rowNum", Const.ROW_NUM + "");
        Utils.requestData(alert, activity, "safeStudy/listSafetyStudy", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                ResultArray<SafetyStudy> studyResultArray = gson.fromJson(json, new TypeToken<ResultArray<SafetyStudy>>() {
                }.getType());
                if (studyResultArray.getStatus() == 1) {
                    List<SafetyStudy> datas = studyResultArray.getValue();
                    // A successful reply with no value becomes an empty list, so process can still
                    // call size() and finish the indicator.
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = 1000;
                    msg.obj = datas;
                    msg.sendToTarget();
                } else {
                    showToast(studyResultArray.getMsg());
                    // A status other than 1 must still end the animation that started this load:
                    // the refresh indicator for page 1, the load-more indicator for later pages.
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
     * 处理返回数据
     *
     * @param datas
     */
    private void process(List<SafetyStudy> datas) {
        // Page 1 replaces the list reference with the reply's list, and later pages append to it.
        // The indicator is finished with SUCCEED in both cases.
        if (page == 1) {
            refreshList.refreshFinish(PullToRefreshLayout.SUCCEED);
            safetyStudyList = datas;
        } else {
            refreshList.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            safetyStudyList.addAll(datas);
        }
        // A batch at least as long as Const.ROW_NUM suggests more rows may exist, so pull-up is
        // enabled. A shorter batch, including an empty one, disables it.
        if (datas.size() >= Const.ROW_NUM) {
            refreshList.setPullUpEnable(true);
        } else {
            refreshList.setPullUpEnable(false);
        }

        adapter.setDataList(safetyStudyList);
    }

    @OnClick({R.id.return_back, R.id.add_tv, R.id.search_bt})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_back://返回
                finish();
                break;
            case R.id.add_tv://新增
                Intent intent = new Intent(activity, UpdateSafetyStudyActivity.class);
                intent.putExtra("type", type);
                startActivityForResult(intent, 1001);
                break;
            case R.id.search_bt:
                // A search resets to page 1 so the filtered results replace the old list instead
                // of being appended to it.
                page = 1;
                initData();
                break;
        }
    }

    /**
     * The swipe-refresh callback reloads using whatever page is currently set.
     */
    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Tapping a row opens the editor with the record and the current type. Request code 1001 ties
     * its result back to onActivityResult.
     */
    @Override
    public void onClick(Object o) {
        SafetyStudy safetyStudy = (SafetyStudy) o;
        Intent intent = new Intent(activity, UpdateSafetyStudyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("safetyStudy", safetyStudy);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads from page 1 only when the editor, opened for adding or editing, returns
        // RESULT_OK.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                page = 1;
                initData();
            }
        }
    }
}
