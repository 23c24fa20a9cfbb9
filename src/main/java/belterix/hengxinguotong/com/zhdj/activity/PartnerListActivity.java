/*
 * Lists the current project's partners with a name search and a type picker, in a pull-to-refresh
 * RecyclerView, and opens UpdatePartnerActivity to add, edit or view one. getPartner builds a JSON
 * body from the project, the selected type index, the name field's text, page and Const.ROW_NUM,
 * and posts it to partner/getPartnerApp. Results travel to handleMsg as message 1000 and on to
 * process, which replaces or extends partnerList by page and switches pull-up loading. A search, a
 * pull-down refresh and a RESULT_OK return from the editor all reload from page 1 through
 * initData's 500 ms delayed call.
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
import belterix.hengxinguotong.com.zhdj.adapter.PartnerAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.RecyclerAdapter;
import belterix.hengxinguotong.com.zhdj.bean.Partner;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.Const;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.SpacesItemDecoration;

public class PartnerListActivity extends BaseActivity implements View.OnClickListener,
        RecyclerAdapter.ClickListener, RecyclerAdapter.ItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.search_bt)
    TextView searchBt;
    @BindView(R.id.refresh_list)
    PullToRefreshLayout refreshList;

    private RecyclerView dataRv;
    private List<Partner> partnerList;
    private PartnerAdapter adapter;
    /**
     * Built in initType and shown when the type button is tapped.
     */
    private OptionsPickerView pvOptions;
    private List<String> typeList;
    private User user;
    /**
     * Position picked in pvOptions, sent unchanged as the type field. Position 0 is the first
     * entry, the "all" option.
     */
    private int type = 0;
    /**
     * One-based page used to build the request and, when the answer arrives, to choose between
     * replacing and appending.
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
            // Same derivation as the notice list. For example, 30 rows loaded asks for page 4.
            page = partnerList.size() / Const.ROW_NUM + 1;
            initData();
        }
    };

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 1000:
                // The cast relies on getPartner being the only sender of code 1000 with a
                // List<Partner>.
                List<Partner> datas = (List<Partner>) msg.obj;
                process(datas);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list_search);
        ButterKnife.bind(this);
        // handler must be set before initData posts to it.
        handler = new MyHandler(this);
        user = UserUtil.getUser(activity);
        initView();
        initData();
        initType();
    }

    private void initView() {
        // The inherited hasAdd and hasEdit decide whether the add button shows and what setHasEdit
        // is given for the adapter.
        if (hasAdd()) {
            addTv.setVisibility(View.VISIBLE);
        } else {
            addTv.setVisibility(View.GONE);
        }
        // The title comes from the launching intent's title extra.
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        refreshList.setPullUpEnable(false);
        refreshList.setOnPullListener(pullListener);
        dataRv = (RecyclerView) refreshList.getPullableView();

        partnerList = new ArrayList<>();
        adapter = new PartnerAdapter(activity, partnerList);
        adapter.setHasEdit(hasEdit());
        dataRv.setAdapter(adapter);
        adapter.setClickListener(this);
        adapter.setItemClickListener(this);
        dataRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        dataRv.setItemAnimator(new DefaultItemAnimator());
        dataRv.addItemDecoration(new SpacesItemDecoration(16));
    }

    private void initData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Passes a null alert, unlike the notice list, which passes a loading text.
                getPartner(null);
            }
        }, 500);
    }

    private void getPartner(String alert) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", user.getProjectId());
            jsonObject.put("type", type);
            // The name filter is the raw text of nameTv, so an empty field sends an empty name.
            jsonObject.put("name", nameTv.getEditableText().toString());
            jsonObject.put("page", page);
            jsonObject.put("rowNum", Const.ROW_NUM);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        // The body is sent as a UTF-8 JSON string entity with a JSON content type, rather than as
        // form fields.
        params.addHeader("Content-type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utils.requestData(alert, activity, "partner/getPartnerApp", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                ResultArray<Partner> partnerResult = gson.fromJson(json, new TypeToken<ResultArray<Partner>>() {
                }.getType());
                if (partnerResult.getStatus() == 1) {
                    List<Partner> datas = partnerResult.getValue();
                    // A null value becomes an empty page, so process still finishes the spinner
                    // and disables pull-up.
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = 1000;
                    msg.obj = datas;
                    msg.sendToTarget();
                } else {
                    showToast(partnerResult.getMsg());
                    if (page == 1) {
                        refreshList.refreshFinish(PullToRefreshLayout.FAIL);
                    } else {
                        refreshList.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                }
            }

            @Override
            public void onFailure(String json) {
                // On transport failure no toast is shown. Only the spinner for the current page is
                // stopped with FAIL.
                if (page == 1) {
                    refreshList.refreshFinish(PullToRefreshLayout.FAIL);
                } else {
                    refreshList.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

    private void process(List<Partner> datas) {
        // Page 1 replaces the list object, and later pages append to it.
        if (page == 1) {
            refreshList.refreshFinish(PullToRefreshLayout.SUCCEED);
            partnerList = datas;
        } else {
            refreshList.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            partnerList.addAll(datas);
        }
        // Load-more stays available only while each page comes back full.
        if (datas.size() >= Const.ROW_NUM) {
            refreshList.setPullUpEnable(true);
        } else {
            refreshList.setPullUpEnable(false);
        }
        adapter.setDataList(partnerList);
    }

    @OnClick({R.id.return_back, R.id.add_tv, R.id.search_bt, R.id.type_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_back:
                finish();
                break;
            case R.id.add_tv:
                Intent intent = new Intent();
                // Adding uses request code 0 and sends no extras.
                intent.setClass(activity, UpdatePartnerActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.search_bt:
                // Search resets to page 1, so process replaces the list with results for the
                // current name and type.
                page = 1;
                initData();
                break;
            case R.id.type_tv:
                pvOptions.show();
                break;
        }
    }

    /**
     * Edit click from the adapter opens the editor with the partner and isModify set to true,
     * under request code 1.
     */
    @Override
    public void onClick(Object o) {
        Partner partner = (Partner) o;
        if (partner != null) {
            Intent intent = new Intent();
            intent.setClass(activity, UpdatePartnerActivity.class);
            intent.putExtra("partner", partner);
            intent.putExtra("isModify", true);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // page is reset in every case. Each of the three request codes (0 add, 1 edit, 2 view)
        // reloads only when the editor returns RESULT_OK.
        page = 1;
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                initData();
            }
        }

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                initData();
            }
        }

        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                initData();
            }
        }
    }

    /**
     * SwipeRefreshLayout callback. It reloads using the current page value without resetting it.
     */
    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Entries go in the order all, owner, subcontractor, supplier, and the chosen position is
     * stored directly as type. Reordering this list therefore changes which type value is sent for
     * each label.
     */
    private void initType() {
        typeList = new ArrayList<>();
        typeList.add(getResources().getString(R.string.all));
        typeList.add(getResources().getString(R.string.owner));
        typeList.add(getResources().getString(R.string.subcontractor));
        typeList.add(getResources().getString(R.string.supplier));
        pvOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first level is used, and options2 and options3 are ignored. The label
                // updates at once, but nothing reloads until search is pressed.
                type = options1;
                //返回的分别是三个级别的选中位置
                typeTv.setText(typeList.get(options1));
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("合作方类型")
                .setSubCalSize(14)
                .setTitleSize(16)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .setTitleBgColor(0xFFF1F1F1)
                .setBgColor(Color.WHITE)
                .setContentTextSize(14)
                .setSelectOptions(0)
                .setLineSpacingMultiplier(1.5f)
                .setOutSideCancelable(true)
                .build();
        pvOptions.setPicker(typeList);
    }

    /**
     * A plain item click opens the same editor with the partner but without isModify, under
     * request code 2.
     */
    @Override
    public void onItemClick(Object o) {
        Partner partner = (Partner) o;
        if (partner != null) {
            Intent intent = new Intent();
            intent.setClass(activity, UpdatePartnerActivity.class);
            intent.putExtra("partner", partner);
            startActivityForResult(intent, 2);
        }
    }
}
