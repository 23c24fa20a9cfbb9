/*
 * Shows a searchable, paged list of the current project's companies and opens an editor to add a
 * company or open an existing one. Every load goes through initData, which waits 500 ms and then
 * calls getCompany. getCompany posts the name filter, the picked type index, the row count and the
 * shared page field to the server, and a successful reply reaches handleMsg as message 1000 and
 * then process. The page field decides what is requested, whether process replaces or extends the
 * list, and which pull indicator is finished on success or failure. An editor that returns
 * RESULT_OK triggers a reload from page 1.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.app.Activity;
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
import belterix.hengxinguotong.com.zhdj.adapter.CompanyAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.RecyclerAdapter;
import belterix.hengxinguotong.com.zhdj.bean.Company;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.Const;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.SpacesItemDecoration;

public class CompanyListActivity extends BaseActivity implements View.OnClickListener, RecyclerAdapter.ClickListener, RecyclerAdapter.ItemClickListener,SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.add_tv)
    TextView addTv;

    @BindView(R.id.refresh_list)
    PullToRefreshLayout refreshList;
    @BindView(R.id.name_label)
    TextView nameLabel;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.type_label)
    TextView typeLabel;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.search_bt)
    TextView searchBt;


    /**
     * Wheel picker built in initType; clicking type_tv shows it.
     */
    private OptionsPickerView pvOptions;
    private List<String> typeList;
    private User user;
    private RecyclerView dataRv;
    private List<Company> companyList;
    private CompanyAdapter adapter;
    /**
     * Index of the chosen entry in typeList, sent as the type filter; 0 is the first entry (all
     * companies). Changing it does not reload by itself: the list is fetched again only on the
     * next search, pull or editor result.
     */
    private int type = 0;
    /**
     * 1-based page to request next; any value other than 1 makes process append rather than
     * replace, and makes it call loadmoreFinish instead of refreshFinish.
     */
    private int page = 1;


    /**
     * Receives the list posted by getCompany's success callback under code 1000; other message
     * codes are ignored.
     */
    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 1000:
                List<Company> datas = (List<Company>) msg.obj;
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
        user = UserUtil.getUser(activity);
        initView();
        initType();
        initData();
    }

    private void initView() {
        // The add button is shown only when hasAdd allows it, and the adapter's edit option
        // likewise follows hasEdit.
        if (hasAdd()) addTv.setVisibility(View.VISIBLE);
        else addTv.setVisibility(View.GONE);
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        // Load-more by pulling up stays off until process receives a full page.
        refreshList.setPullUpEnable(false);
        refreshList.setOnPullListener(pullListener);
        // The RecyclerView is the pull layout's own pullable child, so the list and the pull
        // gestures share one view.
        dataRv = (RecyclerView) refreshList.getPullableView();
        companyList = new ArrayList<Company>();
        adapter = new CompanyAdapter(activity, companyList);
        adapter.setHasEdit(hasEdit());
        dataRv.setAdapter(adapter);
        adapter.setClickListener(this);
        adapter.setItemClickListener(this);
        dataRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        dataRv.setItemAnimator(new DefaultItemAnimator());
        dataRv.addItemDecoration(new SpacesItemDecoration(16));
    }

    @Override
    @OnClick({R.id.return_back, R.id.add_tv, R.id.search_bt, R.id.type_tv})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.return_back:
                finish();
                break;
            case R.id.add_tv:
                intent = new Intent();
                intent.setClass(activity, UpdateCompanyActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.search_bt:
                // A new search restarts at page 1, so its result replaces the current list instead
                // of being appended.
                page = 1;
                initData();
                break;
            case R.id.type_tv:
                pvOptions.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // page is reset before the checks, so even a cancelled editor leaves the next load
        // starting from page 1.
        page = 1;
        // Request code 0 comes from the add button and 1 from a tapped row; RESULT_OK from either
        // reloads the first page.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            initData();
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            initData();
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }

    /**
     * Every load path goes through here; because of the 500 ms delay, getCompany reads the page,
     * name and type values current when it runs, not when initData was called.
     */
    private void initData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCompany("加载中…");
            }
        }, 500);
    }

    /**
     * Builds a JSON body and posts it to company/getCompanyApp through Utils.requestData, passing
     * the alert text as the first argument. A JSON or encoding error is only printed, and the
     * request is still made with whatever was built.
     */
    private void getCompany(String alert) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", user.getProjectId());
            jsonObject.put("name", nameTv.getEditableText().toString());
            jsonObject.put("type", type);
            // rowNum and page are sent as strings, while type goes as a number.
            jsonObject.put("rowNum", Const.ROW_NUM + "");
            jsonObject.put("page", page + "");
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
        Utils.requestData(alert, activity, "company/getCompanyApp", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                ResultArray<Company> companyResult = gson.fromJson(json, new TypeToken<ResultArray<Company>>() {
                }.getType());
                // Status 1 means success; the list is handed to the handler instead of being used
                // here, so process runs through handleMsg.
                if (companyResult.getStatus() == 1) {
                    List<Company> datas = companyResult.getValue();
                    // A missing list becomes an empty one so process can read its size; zero rows
                    // on page 1 clears the list and disables load-more.
                    if (datas == null) {
                        datas = new ArrayList<Company>();
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = 1000;
                    msg.obj = datas;
                    msg.sendToTarget();
                } else {
                    showToast(companyResult.getMsg());
                    // page decides which indicator to stop: 1 means a refresh was running,
                    // anything higher a load-more.
                    if (page == 1) refreshList.refreshFinish(PullToRefreshLayout.FAIL);
                    else refreshList.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }

            @Override
            public void onFailure(String json) {
                if (page == 1) refreshList.refreshFinish(PullToRefreshLayout.FAIL);
                else refreshList.loadmoreFinish(PullToRefreshLayout.FAIL);
            }
        });
    }

    /**
     * Merges a fetched page into companyList and hands the result to the adapter.
     */
    private void process(List<Company> datas) {
        if (page == 1) {
            refreshList.refreshFinish(PullToRefreshLayout.SUCCEED);
            // The first page replaces the reference with the fetched list itself, so later pages
            // are appended to that same list.
            companyList = datas;
        } else {
            refreshList.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            companyList.addAll(datas);
        }
        // A full page means more rows may exist, so load-more is enabled, while a short page ends
        // paging. With a row count of 10, a reply of 10 rows enables it and 7 rows disables it.
        if (datas.size() >= Const.ROW_NUM) {
            refreshList.setPullUpEnable(true);
        } else {
            refreshList.setPullUpEnable(false);
        }
        adapter.setDataList(companyList);
    }

    /**
     * Adapter click callback: opens the editor with isModify true and the tapped company, under
     * request code 1.
     */
    @Override
    public void onClick(Object o) {
        Company company = (Company) o;
        if (company != null) {
            Intent intent = new Intent();
            intent.setClass(activity, UpdateCompanyActivity.class);
            intent.putExtra("isModify", true);
            intent.putExtra("company", company);
            startActivityForResult(intent, 1);
        }
    }

    private PullToRefreshLayout.OnPullListener pullListener = new PullToRefreshLayout.OnPullListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            page = 1;
            initData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // The next page follows from the rows already held: with a row count of 10 and 20 rows
            // loaded, 20 / 10 + 1 = 3.
            page = companyList.size() / Const.ROW_NUM + 1;
            initData();
        }
    };

    /**
     * SwipeRefreshLayout callback; it reloads with whatever page is current, without resetting it.
     */
    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * The order of typeList fixes the type index sent to the server: position 0 is all_company,
     * followed by professional, labor service, leasing, construction, building and construction
     * control.
     */
    private void initType() {
        typeList = new ArrayList<String>();
        typeList.add(getResources().getString(R.string.all_company));
        typeList.add(getResources().getString(R.string.professional_company));
        typeList.add(getResources().getString(R.string.labor_service_company));
        typeList.add(getResources().getString(R.string.leasing_company));
        typeList.add(getResources().getString(R.string.construction_company));
        typeList.add(getResources().getString(R.string.building_company));
        typeList.add(getResources().getString(R.string.construction_control_company));
        pvOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first wheel column is used; its index becomes type and its label is
                // shown in type_tv.
                type = options1;
                typeTv.setText(typeList.get(options1));
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("公司类型")//标题
                .setSubCalSize(14)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setTitleBgColor(0xFFF1F1F1)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setContentTextSize(14)//滚轮文字大小
                .setSelectOptions(0)  //设置默认选中项
                .setLineSpacingMultiplier(1.5f)
                .setOutSideCancelable(true)//点击外部dismiss
                .build();
        pvOptions.setPicker(typeList);
    }

    /**
     * Item click opens the same editor with isModify false instead of true as in onClick(Object);
     * a RESULT_OK still reloads page 1.
     */
    @Override
    public void onItemClick(Object o) {
        Company company = (Company) o;
        if (company != null) {
            Intent intent = new Intent();
            intent.setClass(activity, UpdateCompanyActivity.class);
            intent.putExtra("isModify", false);
            intent.putExtra("company", company);
            startActivityForResult(intent, 1);
        }
    }
}
