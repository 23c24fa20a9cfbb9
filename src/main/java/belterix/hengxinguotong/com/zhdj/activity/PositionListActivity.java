/*
 * Lists the positions of the current user's project page by page, searchable by name and
 * filterable by a company chosen in the picker screen. Loads are funnelled through initData, which
 * schedules getPosition on the handler. A successful response comes back as message 1000 into
 * handleMsg and then process, which replaces or extends positionList and hands it to the adapter.
 * The page field ties these together by choosing the requested page and whether results replace or
 * append. Returning with RESULT_OK from the add, edit, view or picker screen resets page to 1 and
 * reloads.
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
import belterix.hengxinguotong.com.zhdj.adapter.PositionAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.RecyclerAdapter;
import belterix.hengxinguotong.com.zhdj.bean.Position;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.Const;
import belterix.hengxinguotong.com.zhdj.util.CommUtil;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.SpacesItemDecoration;

public class PositionListActivity extends BaseActivity implements View.OnClickListener, RecyclerAdapter.ClickListener,
        RecyclerAdapter.ItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.name_label)
    TextView nameLabel;
    @BindView(R.id.search_bt)
    TextView searchBt;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.type_label)
    TextView typeLabel;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.refresh_list)
    PullToRefreshLayout refreshList;
    /**
     * Not bound by ButterKnife; initView fetches it from refreshList, whose pullable view must be
     * a RecyclerView for the cast to hold.
     */
    RecyclerView dataRv;
    private List<Position> positionList;
    private PositionAdapter adapter;
    /**
     * Set only from the picker result; until then no companyId goes into the request.
     */
    private String companyId;
    private String companyName;

    private User user;

    /**
     * Starts at 1; a value above 1 means the pending request is a load-more.
     */
    private int page=1;


    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            // Receives the non-null list sent from getPosition's success branch; any other what
            // value is ignored.
            case 1000: {
                List<Position> datas = (List<Position>) msg.obj;
                process(datas);
                break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list_search);
        ButterKnife.bind(this);
        handler = new MyHandler(this);
        user = UserUtil.getUser(activity);
        initView();
        // The first load comes after initView, so the adapter and pull listener exist by the time
        // process runs.
        initData();
    }


    private void initView() {
        if (hasAdd())
            addTv.setVisibility(View.VISIBLE);
        else addTv.setVisibility(View.GONE);
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        typeLabel.setText(R.string.company);
        nameLabel.setText(R.string.name);
        refreshList.setPullUpEnable(false);
        refreshList.setOnPullListener(pullListener);
        dataRv = (RecyclerView) refreshList.getPullableView();
        positionList = new ArrayList<>();

        // Created on the empty list; process later hands it each new list through setDataList.
        adapter = new PositionAdapter(activity, positionList);
        adapter.setHasEdit(hasEdit());
        dataRv.setAdapter(adapter);
        adapter.setClickListener(this);
        adapter.setItemClickListener(this);
        dataRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        dataRv.setItemAnimator(new DefaultItemAnimator());
        dataRv.addItemDecoration(new SpacesItemDecoration(16));
    }

    private PullToRefreshLayout.OnPullListener pullListener = new PullToRefreshLayout.OnPullListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Pull-down always restarts at page 1, so its result replaces the list.
            page = 1;
            initData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // With a page size of 10 and 30 positions shown, 30 / 10 + 1 gives page 4 as the next
            // one.
            page = positionList.size() / Const.ROW_NUM + 1;
            initData();
        }
    };


    @Override
    @OnClick({R.id.return_back, R.id.add_tv, R.id.search_bt, R.id.type_tv})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.return_back:
                finish();
                break;
            case R.id.add_tv:
                intent.setClass(activity, UpdatePositionActivity.class);
                // Request code 0 is the add screen; a RESULT_OK return reloads the list.
                startActivityForResult(intent, 0);
                break;
            case R.id.search_bt:
                page = 1;
                initData();
                break;
            case R.id.type_tv:
                intent.setClass(activity, CompanySelectActivity.class);
                // Request code 3 is the company picker, answered with companyId and companyName
                // extras.
                startActivityForResult(intent, 3);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set before the checks so the reload in any branch asks for the first page.
        page = 1;
        if (requestCode == 1 && resultCode == RESULT_OK) {
            initData();
        } else if (requestCode == 0 && resultCode == RESULT_OK) {
            initData();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            initData();
        } else if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            companyId = data.getStringExtra("companyId");
            companyName = data.getStringExtra("companyName");
            typeTv.setText(companyName);
            initData();
        }
    }

    private void initData() {
        // Defers the request by 500 ms on the handler; several quick calls post several runnables
        // and so several requests.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPosition(null);
            }
        }, 500);
    }


    /**
     * Posts the filter as a JSON body.
     */
    private void getPosition(String alert) {
        // companyId is added only when non-empty, so without a pick the company filter is dropped;
        // JSON errors are printed and the body keeps whatever was put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", user.getProjectId());
            jsonObject.put("name", nameTv.getEditableText().toString());
            if (!CommUtil.isEmpty(companyId)) {
                jsonObject.put("companyId", companyId);
            }
            jsonObject.put("page", page);
            jsonObject.put("rowNum", Const.ROW_NUM);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams();
        params.addHeader("Content-type", "application/json");
        try {
            // The body is the JSON text in UTF-8, matching the content-type header above; an
            // encoding error is only printed and the request still goes out.
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utils.requestData(alert, activity, "position/getPositionApp", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                ResultArray<Position> positionResult = gson.fromJson(json, new TypeToken<ResultArray<Position>>() {
                }.getType());
                // Status 1 means success. Otherwise the server message is shown and the pull
                // indicator is closed with FAIL.
                if (positionResult.getStatus() == 1) {
                    List<Position> datas = positionResult.getValue();
                    // A null value is treated as an empty page, so process can always call size on
                    // it.
                    if (datas == null) datas = new ArrayList<>();
                    Message msg = handler.obtainMessage();
                    msg.what = 1000;
                    msg.obj = datas;
                    msg.sendToTarget();
                } else {
                    showToast(positionResult.getMsg());
                    // Page 1 closes the pull-down indicator; any later page closes the pull-up
                    // one.
                    if (page == 1) {
                        refreshList.refreshFinish(PullToRefreshLayout.FAIL);
                    } else {
                        refreshList.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                }
            }

            @Override
            public void onFailure(String json) {
                // Network failures close the indicator the same way, but no message is shown.
                if (page == 1) {
                    refreshList.refreshFinish(PullToRefreshLayout.FAIL);
                } else {
                    refreshList.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

    private void process(List<Position> datas) {
        // The first page swaps in the response list; later pages are added to the end of the
        // existing one.
        if (page == 1) {
            refreshList.refreshFinish(PullToRefreshLayout.SUCCEED);
            positionList = datas;
        } else {
            refreshList.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            positionList.addAll(datas);
        }
        // A batch of at least ROW_NUM rows keeps pull-up on because another page may exist; with a
        // page size of 10, a batch of 4 turns it off.
        if (datas.size() >= Const.ROW_NUM) {
            refreshList.setPullUpEnable(true);
        } else {
            refreshList.setPullUpEnable(false);
        }
        // Required after page 1 because positionList now refers to the response list, not the one
        // the adapter was created with.
        adapter.setDataList(positionList);
    }


    @Override
    public void onClick(Object o) {
        Position position = (Position) o;
        if (position != null) {
            Intent intent = new Intent();
            intent.setClass(activity, UpdatePositionActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("isModify", true);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onItemClick(Object o) {
        Position position = (Position) o;
        if (position != null) {
            Intent intent = new Intent();
            intent.setClass(activity, UpdatePositionActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("isModify", false);
            startActivityForResult(intent, 2);
        }
    }
}
