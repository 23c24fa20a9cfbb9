/*
 * Lists the materials of the current user's project in a pull-to-refresh list, with a name search
 * box and page-by-page loading. initData waits 500 ms and then calls queryMaterial, whose success
 * callback posts message 1000 carrying the rows. handleMsg passes the rows to process, which
 * replaces or extends materialList according to page and then finishes the pull. The page field is
 * set by the pull listener, the search button and onActivityResult, and the callbacks read it to
 * choose between refresh and load-more completion. Adding, editing and viewing a row each open
 * UpdateMaterialActivity, and returning from any of them reloads page 1.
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
import android.widget.RelativeLayout;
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
import belterix.hengxinguotong.com.zhdj.adapter.MaterialAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.RecyclerAdapter;
import belterix.hengxinguotong.com.zhdj.bean.Material;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.Const;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.SpacesItemDecoration;

public class MaterialListActivity extends BaseActivity implements View.OnClickListener, RecyclerAdapter.ClickListener, RecyclerAdapter.ItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView dataRv;
    private List<Material> materialList;
    private MaterialAdapter adapter;

    private User user;

    /**
     * One-based page number sent to the server; 1 means the list is replaced, and higher values
     * mean the new rows are appended.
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
            // Works out the next page from the rows already held. For example, with ROW_NUM of 10
            // and 20 rows loaded, this requests page 3.
            page = materialList.size() / Const.ROW_NUM + 1;
            initData();
        }
    };


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.name_tv)
    EditText nameTv;
    @BindView(R.id.type_rl)
    RelativeLayout typeRl;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.refresh_list)
    PullToRefreshLayout refreshList;
    @BindView(R.id.add_tv)
    TextView addTv;

    @OnClick({R.id.return_back, R.id.add_tv, R.id.search_bt, R.id.type_rl})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_back:
                finish();
                break;
            case R.id.add_tv:
                Intent intent = new Intent();
                intent.setClass(this, UpdateMaterialActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.search_bt:
                // Search resets to page 1, so the name filter applies to a fresh list.
                page = 1;
                initData();
                break;
            case R.id.type_rl:
                break;
        }
    }


    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 1000:
                // The cast relies on queryMaterial being the only sender of message 1000, and
                // queryMaterial never sends a null list.
                List<Material> datas = (List<Material>) msg.obj;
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
        // The user supplies the projectId for every query, so it must be loaded before initData
        // runs.
        user = UserUtil.getUser(this);
        initView();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 0, 1 and 2 come from add, edit and view respectively; each reloads from
        // page 1 whatever the result code.
        switch (requestCode) {
            case 0:
            case 1:
            case 2:
                page = 1;
                initData();
                break;
        }
    }

    private void initView() {
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        // The add button shows only when hasAdd() is true, and the type filter row is always
        // hidden on this screen.
        if (hasAdd()) {
            addTv.setVisibility(View.VISIBLE);
        } else {
            addTv.setVisibility(View.GONE);
        }
        typeRl.setVisibility(View.GONE);

        // Load-more stays off until process receives a full page.
        refreshList.setPullUpEnable(false);
        refreshList.setOnPullListener(pullListener);
        // The pullable child of the layout is the RecyclerView. materialList starts empty so the
        // adapter has a list before the first response.
        dataRv = (RecyclerView) refreshList.getPullableView();
        materialList = new ArrayList<>();
        adapter = new MaterialAdapter(this, materialList);
        adapter.setHasEdit(hasEdit());
        dataRv.setAdapter(adapter);
        dataRv.setItemAnimator(new DefaultItemAnimator());
        dataRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dataRv.addItemDecoration(new SpacesItemDecoration(10));
        adapter.setClickListener(this);
        adapter.setItemClickListener(this);
    }

    private void initData() {
        // Runs queryMaterial on the handler 500 ms later rather than at once; every reload goes
        // through this delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryMaterial("加载中…");
            }
        }, 500);
    }

    private void queryMaterial(String alert) {
        RequestParams params = new RequestParams();
        // Sends the project id, the search text (an empty string when nothing is typed), the page
        // size and the page number as body fields.
        params.addBodyParameter("projectId", user.getProjectId());
        params.addBodyParameter("name", nameTv.getEditableText().toString());
        params.addBodyParameter("rowNum",Const.ROW_NUM+"");
        params.addBodyParameter("page",page+"");
        Utils.requestData(null, activity, "material/queryMaterial", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                ResultArray<Material> resultArray = gson.fromJson(json, new TypeToken<ResultArray<Material>>() {
                }.getType());
                if (resultArray.getStatus() == 1) {
                    List<Material> datas = resultArray.getValue();
                    // A missing value becomes an empty list, so process can read its size and
                    // append it.
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = 1000;
                    msg.obj = datas;
                    msg.sendToTarget();
                } else {
                    showToast(resultArray.getMsg());
                    // Finishes whichever pull started the load with FAIL; process uses SUCCEED on
                    // success.
                    if (page == 1) {
                        refreshList.refreshFinish(PullToRefreshLayout.FAIL);
                    } else {
                        refreshList.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                }
            }

            @Override
            public void onFailure(String json) {
                // On a failed request no message is posted; the pull is only ended with FAIL,
                // chosen by page in the same way as in process.
                if (page == 1) {
                    refreshList.refreshFinish(PullToRefreshLayout.FAIL);
                } else {
                    refreshList.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

    private void process(List<Material> datas) {
        // Page 1 replaces the list reference with the new rows, later pages append to it, and then
        // the adapter is given the combined list.
        if (page==1) {
            refreshList.refreshFinish(PullToRefreshLayout.SUCCEED);
            materialList = datas;
        } else {
            refreshList.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            materialList.addAll(datas);
        }

        // A full page (at least ROW_NUM rows) suggests there is more data, so pull-up is enabled.
        // Fewer rows mean the end was reached; for example, 7 rows with ROW_NUM of 10 turns
        // load-more off.
        if (datas.size() >= Const.ROW_NUM) {
            refreshList.setPullUpEnable(true);
        } else {
            refreshList.setPullUpEnable(false);
        }

        adapter.setDataList(materialList);
    }


    /**
     * 点击进入修改
     */
    @Override
    public void onClick(Object obj) {
        // Edit button: opens the editor with isModify true under request code 1.
        Material material = (Material) obj;
        if (material != null) {
            Intent intent = new Intent();
            intent.setClass(activity, UpdateMaterialActivity.class);
            intent.putExtra("material", material);
            intent.putExtra("isModify", true);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onRefresh() {
        // A SwipeRefreshLayout refresh reloads with whatever page is current, without resetting it
        // to 1.
        initData();
    }

    @Override
    public void onItemClick(Object object) {
        // Row tap: opens the same screen with isModify false under request code 2, so returning
        // from it also reloads page 1.
        Material material = (Material) object;
        if (material != null) {
            Intent intent = new Intent();
            intent.setClass(activity, UpdateMaterialActivity.class);
            intent.putExtra("material", material);
            intent.putExtra("isModify", false);
            startActivityForResult(intent, 2);
        }
    }
}
